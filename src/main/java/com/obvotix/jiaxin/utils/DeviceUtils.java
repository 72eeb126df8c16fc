/*
 * Runs shared device requests through a given activity's enqueue. One toggles whether a device is
 * the default and posts a DeviceUpdateEvent on success. The other loads the devices related to a
 * door and hands them to the single-door monitor screen.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.SingleDevMonitorActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.event.DeviceUpdateEvent;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 设备相关的公共请求
 */
public class DeviceUtils {

    /**
     * 设为默认设备，已是默认则取消；成功后通知列表刷新
     */
    public static void setDefaultDevice(TGActionBarActivity activity, RegionDeviceInfo deviceInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", deviceInfo.getId());
        // Sends 0 to clear the default when firstDev is 1, and 1 to set it otherwise; e.g.
        // firstDev 0 sends type 1.
        map.put("type", deviceInfo.getFirstDev() == 1 ? 0 : 1);
        activity.enqueue(XTRetrofit.getTargetService(DeviceService.class).setDefaultDevice(map), new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                ToastUtils.showToast(activity, R.string.mine_set_device_success);
                // The event carries the same deviceInfo object, whose firstDev this code does not
                // change, so the new default state is not in it.
                EventBus.getDefault().post(new DeviceUpdateEvent(deviceInfo));
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                // Relogin handling runs first; a fixed failure text is shown instead of the
                // server's message.
                ToastUtils.showToast(activity, R.string.mine_set_device_failed);
            }
        });
    }

    /**
     * 查询门关联的摄像头，然后让单门监控页切换到该门
     */
    public static void getRelaDeviceList(Context context, RegionDeviceInfo deviceInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", deviceInfo.getId());
        // The context must be a SingleDevMonitorActivity, or this cast throws before any request
        // is sent.
        SingleDevMonitorActivity activity = (SingleDevMonitorActivity) context;
        activity.enqueue(XTRetrofit.getTargetService(DeviceService.class).getRelaDeviceList(map),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(context) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> data) {
                        // A missing wrapper or list is passed on as an empty list, so reset never
                        // gets null. Errors get only the base relogin handling.
                        activity.reset(deviceInfo, data.result != null && data.result.getList() != null
                                ? data.result.getList() : new ArrayList<>());
                    }
                });
    }
}
