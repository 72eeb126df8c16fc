/*
 * Lists the current user's devices in a pull-to-refresh list. onCreate wires up the list and loads
 * once. A pull from the top reloads, and so does a return from another screen with result code 100
 * or 105. Each load hands the whole returned list to the adapter and shows the empty-state view
 * when the list ends up empty.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.adapter.DeviceManagerViewHolder;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 设备管理：当前用户的设备列表，点击进入设备详情，详情页返回 100 时重新加载
 */
public class DeviceManagerActivity extends BaseActivity {

    private PullToRefreshRecyclerView refreshRecyclerView;
    private View noDataView;
    private TGRecyclerViewAdapter<RegionDeviceInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        getNavigationBar().setMiddleText(getString(R.string.mine_device_manager));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        noDataView = findViewById(R.id.rl_no_data_container);
        refreshRecyclerView = findViewById(R.id.device_list);
        adapter = new TGRecyclerViewAdapter<>(this, null, DeviceManagerViewHolder.class);
        refreshRecyclerView.setAdapter(adapter);
        // Only pulls from the top are enabled; the pull-up handler does nothing.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                loadDevices();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        loadDevices();
    }

    private void loadDevices() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        // One request fetches up to 1000 devices from offset 0, with no further paging.
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params), new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                // The refresh indicator is stopped on both success and error.
                refreshRecyclerView.onRefreshComplete();
                adapter.updateData(result.result.getList());
                // This is checked after updateData, so the empty view tracks the new list: zero
                // items shows it, and any item hides it.
                noDataView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(code, message, response);
                refreshRecyclerView.onRefreshComplete();
                // On error, the previous rows and empty view stay as they were.
                ToastUtils.showToast(getContext(), message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: unbound or moved; 105: renamed or changed in the detail screen
        if (resultCode == 100 || resultCode == 105) {
            loadDevices();
        }
    }
}
