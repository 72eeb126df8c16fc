/*
 * Lets the user pick which cameras are linked to one door device, given by the devId intent extra.
 * onCreate builds a multi-choice list and starts the load chain. loadCameras fills the list and
 * then calls loadRelated, which ticks the cameras already linked. Only then is the loading dialog
 * dismissed. save sends the checked ids and returns the checked cameras to the caller. List row
 * positions and indexes in cameras must stay aligned, because checked state is read and written by
 * position.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 门关联的摄像头：列出用户的摄像头，勾选后保存关联，返回 100 和 selectedCameraList
 */
public class DoorBindCameraList extends BaseActivity {

    /**
     * The door whose camera links are read and saved; it is null if the caller sent no devId
     * extra.
     */
    private String devId;
    private ListView listView;
    /**
     * Starts empty and is replaced only when the camera list request returns a non-null list. Its
     * order defines row positions for the adapter, loadRelated and save.
     */
    private List<RegionDeviceInfo> cameras = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        devId = getIntent().getStringExtra("devId");
        getNavigationBar().setMiddleText(getString(R.string.door_bind_camera));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().setRightButtonEnabled(true);
        getRightBarButton().setText(getString(R.string.confirm));
        // The confirm button saves straight from the current check marks, even if loadRelated has
        // not finished ticking the linked cameras yet.
        getRightBarButton().setOnClickListener(v -> save());
        listView = new ListView(this);
        // Gives the list a view id; Android saves and restores a view's state only if the view has
        // an id.
        listView.setId(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(listView);
        loadCameras();
    }

    /**
     * 先取用户的全部摄像头，再取已关联的摄像头并勾选
     */
    private void loadCameras() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        // A single page starting at offset 0 with at most 1000 rows, so cameras beyond the first
        // 1000 never appear in the list.
        params.put("rows", 1000);
        params.put("prdType", "CAMERA");
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                        // On a null payload or list, cameras keeps its earlier value (the empty
                        // list at first), and the list is still built and loadRelated still runs.
                        if (result.result != null && result.result.getList() != null) {
                            cameras = result.result.getList();
                        }
                        List<String> names = new ArrayList<>();
                        for (RegionDeviceInfo camera : cameras) {
                            names.add(camera.getPrdName());
                        }
                        // Row i shows the name of cameras.get(i), which is why positions can later
                        // be mapped back to cameras by index.
                        listView.setAdapter(new ArrayAdapter<>(DoorBindCameraList.this, android.R.layout.simple_list_item_multiple_choice, names));
                        // Chained here rather than started in parallel, so the linked cameras are
                        // ticked only after the adapter rows exist. The loading dialog stays up
                        // until this second request ends.
                        loadRelated();
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(code, message, response);
                        dismissLoadingDialog();
                        showToast(message);
                    }
                });
    }

    private void loadRelated() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", devId);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getRelaDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                        // Dismissed first so the dialog closes even when the early return below
                        // skips the ticking.
                        dismissLoadingDialog();
                        if (result.result == null || result.result.getList() == null) {
                            return;
                        }
                        // Compares every linked device with every camera by id. A linked id not in
                        // cameras ticks nothing; for example, linked ids 3 and 9 against cameras
                        // with ids 3, 7 and 9 tick rows 0 and 2.
                        for (RegionDeviceInfo related : result.result.getList()) {
                            for (int i = 0; i < cameras.size(); i++) {
                                if (cameras.get(i).getId().equals(related.getId())) {
                                    listView.setItemChecked(i, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(code, message, response);
                        dismissLoadingDialog();
                        showToast(message);
                    }
                });
    }

    private void save() {
        ArrayList<RegionDeviceInfo> selected = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        // Walks positions of cameras, not of the adapter, so both lists must have the same size
        // and order.
        for (int i = 0; i < cameras.size(); i++) {
            if (listView.isItemChecked(i)) {
                selected.add(cameras.get(i));
                // Joins checked ids with commas and no trailing comma; ids 3 and 9 give "3,9".
                // With nothing checked the list sent is an empty string.
                ids.append(ids.length() > 0 ? "," : "").append(cameras.get(i).getId());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", devId);
        params.put("list", ids.toString());
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(DeviceService.class).setDeviceRela(params),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        dismissLoadingDialog();
                        Intent data = new Intent();
                        // The checked cameras travel as a Serializable ArrayList, which is why
                        // RegionDeviceInfo implements Serializable.
                        data.putExtra("selectedCameraList", selected);
                        // The result is set only after the server accepts the save. On error the
                        // screen stays open with a toast, so the caller gets no result code 100.
                        setResult(100, data);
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
