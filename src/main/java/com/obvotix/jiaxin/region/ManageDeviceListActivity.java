/*
 * Lists the devices of the area passed in as the serializable "regionInfo" extra, in a
 * pull-to-refresh list of tickable rows. The right navigation button gathers the ticked rows and,
 * once the user confirms, sends their ids to the delete call. A click handler opens the add
 * screen. A successful delete, or a change reported back by the add screen, sets result 100 and
 * reloads the whole list.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.adapter.DeviceSelectViewHolder;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 管理区域内的设备：勾选后移出区域，添加按钮进入设备选择页；有改动时返回 100
 */
public class ManageDeviceListActivity extends BaseActivity {

    /**
     * Each successful load shows this view when the area has no devices and hides it otherwise,
     * always the opposite of refreshRecyclerView.
     */
    RelativeLayout mNoDataContainer;

    PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * Read once in onCreate and needed from then on: its id keys every request, and its name and
     * model feed the title and the add screen.
     */
    private RegionInfo regionInfo;

    private TGRecyclerViewAdapter<RegionDeviceInfo> adapter;

    /**
     * Each row's ticked flag lives on these objects, which is where showDeleteDialog reads it. A
     * reload swaps in fresh server objects, so ticks do not survive a refresh.
     */
    private List<RegionDeviceInfo> deviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_device_list);
        ButterKnife.bind(this);
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        getNavigationBar().setMiddleText(getString(R.string.manage_devices) + "-" + regionInfo.getName());
        // The right navigation button acts as the delete button for ticked rows.
        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setText(R.string.delete);
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // Starts with no data; requestData fills it through updateData.
        adapter = new TGRecyclerViewAdapter<>(this, null, DeviceSelectViewHolder.class);
        refreshRecyclerView.setAdapter(adapter);
        // Only pull-down is enabled, and onPullUpToRefresh does nothing, because requestData
        // always fetches one large page from offset 0.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                requestData();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        requestData();
    }

    /**
     * isControl is true only for an area whose model is 1. onActivityResult checks request code
     * 1001 to know that a reply came from this screen.
     */
    void onClick(View v) {
        Intent intent = new Intent(this, AddDeviceListActivity.class);
        intent.putExtra("areaId", regionInfo.getId());
        intent.putExtra("isControl", regionInfo.getModel() == 1);
        startActivityForResult(intent, 1001);
    }

    private void requestData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionInfo.getId());
        // One page of at most 1000 devices from the start; any beyond that are not loaded.
        params.put("offset", 0);
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(params), new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                dismissLoadingDialog();
                refreshRecyclerView.onRefreshComplete();
                // A missing wrapper or list counts as empty, so the empty view is shown instead of
                // failing.
                deviceList = result.result == null || result.result.getList() == null ? new ArrayList<>() : result.result.getList();
                adapter.updateData(deviceList);
                mNoDataContainer.setVisibility(deviceList.isEmpty() ? View.VISIBLE : View.GONE);
                refreshRecyclerView.setVisibility(deviceList.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                // The base callback runs first, so relogin codes reach the login screen. The list
                // already on screen is kept.
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                showToast(message);
                refreshRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * With nothing ticked it shows a hint and opens no dialog. Otherwise the ids are joined on
     * confirm, e.g. ticked "a1" and "b2" are sent as "a1,b2".
     */
    private void showDeleteDialog() {
        final List<String> ids = new ArrayList<>();
        for (RegionDeviceInfo deviceInfo : deviceList) {
            if (deviceInfo.isSeleted()) {
                ids.add(deviceInfo.getId());
            }
        }
        if (ids.isEmpty()) {
            ToastUtils.showToast(this, R.string.select_device_tips);
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.delete_tips));
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                requestDelete(TextUtils.join(",", ids));
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestDelete(String ids) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionInfo.getId());
        params.put("list", ids);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).deleteRegionDevices(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                // Marks the change for the caller before reloading, so a failed reload still
                // reports the deletion.
                setResult(100);
                requestData();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply from the add screen that reports a change passes the change on and reloads.
        // Backing out changes nothing.
        if (requestCode == 1001 && resultCode == 100) {
            setResult(100);
            requestData();
        }
    }
}
