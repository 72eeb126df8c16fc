/*
 * Static helpers that build a parameter map and enqueue one DeviceService request on the given
 * activity. Bind, on/off and region delete pass the caller's callback through, while unBindTest
 * supplies its own callback that only shows a toast. No method keeps state, so calls can be made
 * in any order.
 */
package com.obvotix.jiaxin.device;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 设备操作：绑定、解绑、开关命令、从区域删除
 */
public class MyDeviceManager {

    /**
     * 绑定设备（主机），摄像头序列号可为空
     */
    public static void bindHostDevice(TGActionBarActivity activity, String id, String prdName, String cameraSn,
                                      SimpleCallback<Result> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Null name and camera serial are sent as empty strings instead of being left out of the
        // map.
        map.put("prdName", prdName == null ? "" : prdName);
        map.put("cameraSn", cameraSn == null ? "" : cameraSn);
        activity.enqueue(XTRetrofit.getTargetService(DeviceService.class).bindDevice(map), callback);
    }

    /**
     * 解除绑定，结果只提示
     */
    public static void unBindTest(TGActionBarActivity activity, String id, String prdSn) {
        Map<String, Object> map = new HashMap<>();
        // The single id is sent under the "list" key, the same key other calls use for
        // comma-joined id lists.
        map.put("list", id);
        activity.enqueue(XTRetrofit.getTargetService(DeviceService.class).unBindDevice(map), new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                // The serial number is used only in the toast text and is not sent with the
                // request.
                ToastUtils.showToast(activity, "unbind success! " + prdSn);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                ToastUtils.showToast(activity, "unbind failed! " + message);
            }
        });
    }

    /**
     * 开关命令：0 开，1 关，2 停
     */
    public static void sendOnOff(TGActionBarActivity activity, String prdSn, int onoff, SimpleCallback<Result> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("prdSn", prdSn);
        // sn is the current time in milliseconds as a decimal string, so calls made in different
        // milliseconds carry different values.
        map.put("sn", System.currentTimeMillis() + "");
        map.put("onoff", onoff);
        activity.enqueue(XTRetrofit.getTargetService(DeviceService.class).sendOnOff(map), callback);
    }

    /**
     * 从区域中删除设备（设备 id 以逗号分隔）
     */
    public static void deleteRegionDevices(TGActionBarActivity activity, String areaId, List<RegionDeviceInfo> list,
                                           SimpleCallback<Result> callback) {
        StringBuilder ids = new StringBuilder();
        // Joins ids with commas, for example ids 5 and 8 give "5,8"; an empty list gives an empty
        // string and is still sent.
        for (RegionDeviceInfo info : list) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(info.getId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", areaId);
        map.put("list", ids.toString());
        activity.enqueue(XTRetrofit.getTargetService(DeviceService.class).deleteRegionDevices(map), callback);
    }
}
