/*
 * Shows the devices whose host id matches the device passed in through the intent under the key
 * "deviceInfo". onCreate binds the views and runs initView, which sets up the list, the adapter
 * and the navigation bar. It then reads the device and calls requestDeviceList. That call asks the
 * device service for one fixed batch of devices. A successful response is stored in listDevices,
 * and updateView filters it into mSubDevicesList before handing it to the adapter. Pulling the
 * list down repeats the same request.
 */
package com.obvotix.jiaxin.region;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class VirtSubDeviceListActivity extends BaseActivity {

    @BindView(R.id.device_list)
    PullToRefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.rl_no_data_container)
    RelativeLayout mNoDataContainer;

    public static final int PAGE_SIZE = 20;

    public static final int UPDATE_TYPE_REFRESH = 1;

    public static final int UPDATE_TYPE_LOAD_MORE = 2;

    /**
     * Starts at 1. updateView shows the no-data container only while it is 1.
     */
    private int currentPage = 1;


    /**
     * Unfiltered list from the last successful response; each success replaces it.
     */
    private List<RegionDeviceInfo> listDevices;

    private SubDeviceRecyclerViewAdapter adapter;

    private RegionDeviceInfo deviceInfo;

    /**
     * Null when initView hands it to the adapter. updateView builds a new filtered list on each
     * non-empty response.
     */
    private List<RegionDeviceInfo> mSubDevicesList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationBarVisible(true);
        setContentView(R.layout.activity_virt_sub_device_list);
        ButterKnife.bind(this);
        initView();
        // Read before the request starts, so updateView can use its id when the response arrives.
        deviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("deviceInfo");
        requestDeviceList();
    }

    private void initView() {
        // initView runs before requestDeviceList, so adapter already exists when updateView calls
        // it.
        adapter = new SubDeviceRecyclerViewAdapter(VirtSubDeviceListActivity.this, mSubDevicesList);
        refreshRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VirtSubDeviceListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setRefreshProgressStyle(22);
        // Only pulling from the start triggers a reload; the pull-up callback below does nothing.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                requestDeviceList();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        getNavigationBar().setMiddleText(getString(R.string.add_devices_list));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports RESULT_CANCELED to the caller and then closes the
                // screen.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(false);
    }

    public void requestDeviceList() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Always asks for the first 100 rows from offset 0, ignoring PAGE_SIZE and currentPage, so
        // each refresh replaces the list rather than appending to it.
        map.put("offset", 0);
        map.put("rows", 100);
        map.put("prdType", "SMART_ROBOT_VIRT");
        Call<Result<RegionDeviceListWrapper>> call = XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(map);
        enqueue(call, new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                // Ends the refresh animation before the body is checked, so it stops even when the
                // response holds no list.
                refreshRecyclerView.onRefreshComplete();
                // A null result or null list leaves listDevices and the screen as they were.
                if (result.result != null && result.result.getList() != null) {
                    VirtSubDeviceListActivity.this.listDevices = result.result.getList();
                    updateView();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result<RegionDeviceListWrapper>> response) {
                // After the base error handling, the loading dialog is dismissed through the
                // context cast to TGActionBarActivity.
                super.onRequestError(errorCode, errorMsg, response);
                ((TGActionBarActivity)getContext()).dismissLoadingDialog();
            }
        });
    }

    private void updateView() {
        // An empty list on page 1 hides the list and shows the no-data container; the adapter
        // keeps its earlier data.
        if (listDevices == null || listDevices.size() == 0) {
            if (currentPage == 1) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // keep only the devices whose host is the current device
            mSubDevicesList = new ArrayList<>();
            // Matching ignores case, so a host id of "ab12" matches a device id of "AB12". A null
            // host id never matches, because equalsIgnoreCase returns false for null.
            for (int i = 0; i < listDevices.size(); i++) {
                if (deviceInfo.getId().equalsIgnoreCase(listDevices.get(i).getHostId())) {
                    mSubDevicesList.add(listDevices.get(i));
                }
            }
            // The adapter receives the new list before being told to redraw every row.
            adapter.updateData(mSubDevicesList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Rounds up. For example, 45 gives 45 / 20 = 2, plus 1 for the remainder 5, so 3. 40 gives
     * exactly 2, and 0 gives 0.
     */
    public int getTotalPage(int total) {
        return (total % PAGE_SIZE == 0) ? total / PAGE_SIZE : total / PAGE_SIZE + 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
