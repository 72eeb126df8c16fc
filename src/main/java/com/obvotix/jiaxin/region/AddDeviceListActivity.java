/*
 * Lets the user pick devices that have no area yet and add them to the area given by the "areaId"
 * extra. requestData loads the candidates. It asks only for cameras when "isMonitor" is set, only
 * for gate controllers when "isControl" is set, and for every type otherwise. The confirm button
 * runs requestAdd, which sends the ids of the ticked rows. On success it returns result 100 and,
 * for monitor areas, the combined camera list. When there are no candidates, tapping the empty
 * view opens AddDevicesActivity, and a result of 100 from there reloads the list.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.AddDevicesActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.adapter.DeviceSelectViewHolder;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 为区域添加设备：列出还未分配区域的设备（一键布防只列门控制器，监控只列摄像头），勾选后添加，返回 100；
 * 监控区域另外带回添加后的摄像头列表 selectedCameraList
 */
public class AddDeviceListActivity extends BaseActivity {

    private String areaId;

    private boolean isMonitor;

    /**
     * Replaced on each load and read by requestAdd for the selection flags, so the selection
     * resets whenever the list reloads.
     */
    private List<RegionDeviceInfo> deviceList = new ArrayList<>();

    private TGRecyclerViewAdapter<RegionDeviceInfo> adapter;

    private RelativeLayout mNoDataContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_list);
        areaId = getIntent().getStringExtra("areaId");
        isMonitor = getIntent().getBooleanExtra("isMonitor", false);
        mNoDataContainer = findViewById(R.id.rl_no_data_container);
        // 没有可添加的设备时，点击去添加新设备，绑定成功返回 100 后刷新列表
        mNoDataContainer.setOnClickListener(v -> startActivityForResult(new Intent(this, AddDevicesActivity.class), 100));
        adapter = new TGRecyclerViewAdapter<>(this, null, DeviceSelectViewHolder.class);
        ((TGRecyclerView) findViewById(R.id.device_list)).setAdapter(adapter);

        getNavigationBar().setMiddleText(getString(R.string.add_devices_list));
        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setText(R.string.confirm);
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAdd();
            }
        });
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100: request 100 marks the AddDevicesActivity launch, and result 100
        // means a device was added there.
        if (requestCode == 100 && resultCode == 100) {
            requestData();
        }
    }

    private void requestData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        // isMonitor is checked first, so when both extras are true only cameras are listed.
        if (isMonitor) {
            params.put("prdType", "CAMERA");
        } else if (getIntent().getBooleanExtra("isControl", false)) {
            params.put("prdType", "GATE_CONTROLLER");
        }
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getNoAreaDeviceList(params), new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                dismissLoadingDialog();
                // A missing result or a missing list becomes an empty list, so the isEmpty check
                // and requestAdd's loop work without null checks.
                deviceList = result.result == null || result.result.getList() == null ? new ArrayList<>() : result.result.getList();
                adapter.updateData(deviceList);
                mNoDataContainer.setVisibility(deviceList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                showToast(message);
            }
        });
    }

    /**
     * Builds two lists in the same pass: the device objects for the returned camera list, and
     * their ids for the request.
     */
    private void requestAdd() {
        final List<RegionDeviceInfo> selected = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (RegionDeviceInfo deviceInfo : deviceList) {
            if (deviceInfo.isSeleted()) {
                selected.add(deviceInfo);
                ids.add(deviceInfo.getId());
            }
        }
        // With nothing ticked, only a tip toast is shown and no request is sent.
        if (ids.isEmpty()) {
            ToastUtils.showToast(this, R.string.select_device_tips);
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        // The ids are sent as one comma-joined field; for example, ids "a1" and "b2" become
        // "a1,b2".
        params.put("list", TextUtils.join(",", ids));
        enqueue(XTRetrofit.getTargetService(DeviceService.class).addRegionDevices(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(AddDeviceListActivity.this, R.string.add_success);
                Intent intent = new Intent();
                if (isMonitor) {
                    // The cameras passed in under "cameraList" come first, then the new selection;
                    // for example, 2 existing cameras plus 1 chosen gives 3 entries in that order.
                    List<RegionDeviceInfo> cameraList = new ArrayList<>();
                    if (getIntent().getSerializableExtra("cameraList") != null) {
                        cameraList.addAll((List<RegionDeviceInfo>) getIntent().getSerializableExtra("cameraList"));
                    }
                    cameraList.addAll(selected);
                    // An ArrayList is Serializable, so the cast lets the list go in as a single
                    // extra.
                    intent.putExtra("selectedCameraList", (Serializable) cameraList);
                }
                // Non-monitor areas get an intent with no extras; the caller should rely only on
                // code 100.
                setResult(100, intent);
                finish();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                showToast(message);
            }
        });
    }
}
