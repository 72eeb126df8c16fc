/*
 * Shows the devices of one region and sends control commands to them. onCreate binds the views,
 * registers for EventBus events and sets up the list and navigation bar from the intent extras,
 * then requests the list. Each loaded list triggers a camera online-state query through the
 * account manager, and a camera first device posts a CameraPreEvent that opens a live preview. For
 * gate controllers, the bottom buttons send one command to each online device in turn; each
 * response advances the shared index and commandHandler sends the next. Delete, power mode,
 * default and detail actions come from the adapter's swipe and long-press listeners.
 */
package com.obvotix.jiaxin.region;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.CameraPreManager;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.adapter.DeviceSwipeMenuAdapter;
import com.obvotix.jiaxin.device.data.DeviceAttrInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.data.ServerDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.event.CameraPreEvent;
import com.obvotix.jiaxin.event.DeviceUpdateEvent;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.DeviceResult;
import com.obvotix.jiaxin.request.DeviceTokenCallback;
import com.obvotix.jiaxin.request.DeviceXTRetrofit2;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.DeviceUtils;
import com.obvotix.jiaxin.utils.TipHelper;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.TGResult;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class RegionDeviceListActivity extends BaseActivity implements BaseAccountManager.OnDevStateListener {
    /**
     * Sent as "rows" with "offset" mCurrentCount, so one request covers up to 1000 devices;
     * load-more is switched off in initView.
     */
    public static final int PAGE_SIZE = 1000;

    /**
     * Largest getWaitTime among online devices, set in sendCommand and shown before every command
     * of a run; it keeps its previous value when no device is online.
     */
    private int maxWaitTime;

    private int total = 0;
    /**
     * Request offset; it is reset to 0 on every refresh.
     */
    private int mCurrentCount = 0;

    /**
     * Position in deviceOnlineList of the next device to command, advanced by callback;
     * currentAction holds the code from onClick (0 open, 1 close, 2 stop).
     */
    private int currentComandIndex;
    private int currentAction;

    /**
     * Every message just sends the command for currentComandIndex, so callback only has to post an
     * empty message to move on to the next device.
     */
    private Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendOnOff(currentAction, currentComandIndex, callback);
        }
    };

    @BindView(R.id.rl_no_data_container)
    RelativeLayout mNoDataContainer;

    @BindView(R.id.rl_camera_container)
    RelativeLayout mCameraContainer;

    @BindView(R.id.camera_preview)
    ViewGroup cameraPreView;

    @BindView(R.id.device_list)
    LRecyclerView refreshRecyclerView;

    @BindView(R.id.device_container)
    LinearLayout mDeviceContainerLL;

    /**
     * Bottom command bar, visible only when isControl is true.
     */
    @BindView(R.id.rl_btn_container)
    RelativeLayout mBtnContaienrRL;

    private AccountManager accountManager;

    /**
     * Wrapper from the last refresh; later pages are appended to its list. Bulk commands,
     * camera-state updates and lock-state lookups all read this list, not the adapter.
     */
    private RegionDeviceListWrapper deviceListWrapper;

    private DeviceSwipeMenuAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private CameraPreManager cameraPreManager;

    private String areaId;

    /**
     * When true, the list request is filtered to GATE_CONTROLLER devices and the command bar is
     * shown.
     */
    private boolean isControl;

    private RegionInfo regionInfo;

    /**
     * Snapshot of the devices with getIsOnline() == 1, taken when a bulk command starts; the send
     * loop indexes into it and stops at its size.
     */
    private List<RegionDeviceInfo> deviceOnlineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_region_device_list);
        // Must come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        // Lets onDeviceUpdate and onCameraPre receive events; the registration is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        requestData(true);

        // Used by onCameraPre and by the resume, stop and destroy callbacks.
        cameraPreManager = new CameraPreManager(this);
    }

    private void initView() {
        accountManager = AccountManager.getInstance();

        // areaId is sent with every list and delete request and passed on to the add screen.
        areaId = getIntent().getStringExtra("areaId");

        isControl = getIntent().getBooleanExtra("isControl", false);
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");

        //region name
        String regionName = getIntent().getStringExtra("name");
        // Title is the region tab label, a dash and the name extra; a missing extra shows as
        // "null" through string concatenation.
        getNavigationBar().setMiddleText(getResources().getString(R.string.tab_region)+"-"+regionName);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setText(R.string.add_devices);
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegionDeviceListActivity.this, AddDeviceListActivity.class);
                intent.putExtra("areaId", areaId);
                intent.putExtra("isControl", isControl);
                // Request code 1001 makes onActivityResult reload the list whatever result the add
                // screen returns.
                startActivityForResult(intent, 1001);
            }
        });

        // Tapping the empty placeholder retries a full load.
        mNoDataContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
            }
        });

        adapter = new DeviceSwipeMenuAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        refreshRecyclerView.setAdapter(mLRecyclerViewAdapter);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setRefreshProgressStyle(22);
        refreshRecyclerView.setLoadMoreEnabled(false);
        refreshRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and the offset before the request, so the list starts again from
                // the first row.
                adapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mCurrentCount = 0;
                requestData(true);
            }
        });
        refreshRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });

        // Row callbacks: a tap previews cameras, a long press opens the bottom sheet, and both
        // action variants send a single on/off command.
        adapter.setListener(new DeviceSwipeMenuAdapter.onSwipeListener() {
            @Override
            public void onDefault(RegionDeviceInfo deviceInfo) {
                DeviceUtils.setDefaultDevice(RegionDeviceListActivity.this, deviceInfo);
            }

            @Override
            public void onDel(RegionDeviceInfo deviceInfo) {
                showDeleteDialog(deviceInfo);
            }

            @Override
            public void onEdit(RegionDeviceInfo deviceInfo ) {
                openDetail(deviceInfo);
            }

            @Override
            public void onClick(RegionDeviceInfo deviceInfo) {
                // A tap posts an event that toggles the preview, so tapping any camera while the
                // preview is open closes it.
                if ("CAMERA".equalsIgnoreCase(deviceInfo.getPrdType())) {
                    EventBus.getDefault().post(new CameraPreEvent(deviceInfo.getCameraSn()));
                }

            }

            @Override
            public void onLongClick(RegionDeviceInfo deviceInfo) {
                showBottomDialog(deviceInfo);
            }

            @Override
            public void onActionClick(RegionDeviceInfo deviceInfo, int onOff) {
                buttonClick(deviceInfo, onOff);

            }

            @Override
            public void onLoopActionClick(RegionDeviceInfo deviceInfo, int onOff) {
                buttonClick(deviceInfo, onOff);
            }
        });

        adapter.setOnPowerOptsListener(new DeviceSwipeMenuAdapter.OnPowerOptsListener() {
            @Override
            public void onPowerOff(RegionDeviceInfo deviceInfo) {
                // Power off sends mode 0 and power on sends mode 1, both through the set_lock
                // function.
                setPowerOpts(0, deviceInfo.getPrdSn());
            }

            @Override
            public void onPowerOn(RegionDeviceInfo deviceInfo) {
                setPowerOpts(1, deviceInfo.getPrdSn());
            }
        });

        if (isControl) {//gate controler Device
            mBtnContaienrRL.setVisibility(View.VISIBLE);
            // An 80dp bottom padding, converted to pixels for the screen density, keeps the last
            // rows above the command bar.
            mDeviceContainerLL.setPadding(0, 0, 0, DisplayUtils.dip2px(this, 80));
        } else {
            mBtnContaienrRL.setVisibility(View.GONE);
            mDeviceContainerLL.setPadding(0, 0, 0, 0);
        }


        int screenWidth = DisplayUtils.getResolution(this)[0];
        // 0.5625 is 9/16, so the preview is 16:9 at full width; a width of 1080 px gives 607.5,
        // cut to 607 px.
        int height = (int) (screenWidth * 0.5625f);
        cameraPreView.getLayoutParams().height = height;
    }

    /**
     * Sends the lock mode, then asks for the device's lock_state 1500 ms after a successful send.
     */
    private void setPowerOpts(int mode, String prdSn) {
        showLoadingDialog();
        TipHelper.vibrate(this, 300L);

        Map<String, Object> map = new HashMap<>();
        // Builds the JSON text by hand; mode 1 gives
        // [{"tag":"mode","valueType":"text","value":"1"}].
        String inputData = "[{\"tag\":\"mode\",\"valueType\":\"text\",\"value\":"+"\""+mode+"\""+"}]";

        map.put("prdSn", prdSn+"");
        // The current time in milliseconds gives each request its own sn value.
        map.put("sn", System.currentTimeMillis()+"");
        map.put("tag", "set_lock");
        map.put("inputData", inputData);

        enqueue(XTRetrofit.getTargetService(DeviceService.class).sendFunc(map), new SimpleCallback<Result>(this) {

            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                // The Runnable runs 1500 ms after success and moves the read-back onto the UI
                // thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                getDeviceAttrInfo(prdSn);
                            }
                        });
                    }
                }, 1500);
            }

            @Override
            public void onRequestError(int errorCode, String message, Response<Result> response) {
                super.onRequestError(errorCode, message, response);
                dismissLoadingDialog();
                String errorMsg = getResources().getString(R.string.mine_modify_username_failed);
                ToastUtils.showToast(getContext(),errorMsg+" "+message);
            }
        });
    }

    /**
     * Continues only when the response has code 1, a non-empty result and a first entry tagged
     * lock_state.
     */
    private void getDeviceAttrInfo(String prdSn) {
        Map<String, Object> map = new HashMap<>();
        map.put("prdSn", prdSn);
        map.put("tag", "lock_state");
        enqueue(XTRetrofit.getTargetService(DeviceService.class)
                .getDeviceAttr(map), new SimpleCallback<Result<List<DeviceAttrInfo>>>(this) {

            @Override
            public void onRequestSuccess(Response<Result<List<DeviceAttrInfo>>> response, Result<List<DeviceAttrInfo>> result) {
                if (result.result == null || result.code != 1) {
                    return;
                }
                List<DeviceAttrInfo> infoList = result.result;
                if (infoList != null && infoList.size() > 0) {
                    DeviceAttrInfo model = infoList.get(0);
                    if (model != null && "lock_state".equals(model.getTag())) {
                        modifyRegionDeviceLockState(prdSn);
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String message, Response<Result<List<DeviceAttrInfo>>> response) {
                super.onRequestError(errorCode, message, response);
            }
        });
    }

    private void modifyRegionDeviceLockState(String prdSn) {
        List<RegionDeviceInfo> list = deviceListWrapper.getList();
        for (int i = 0; i < list.size(); i++) {
            prdSn.equals(list.get(i).getPrdSn());
        }
    }

    /**
     * Request code 0: on return, onActivityResult reloads only for result codes 100 or 105.
     */
    private void openDetail(RegionDeviceInfo info) {
        Intent intent = new Intent(RegionDeviceListActivity.this, RegionDevicesDetailActivity.class);
        intent.putExtra("device_info_key",info);
        startActivityForResult(intent,0);
    }

    /**
     * isRefresh resets the offset; the loading dialog shown here is dismissed in both callbacks.
     */
    private void requestData(final boolean isRefresh) {
        if (isRefresh) {
            mCurrentCount = 0;
        }

        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();

        map.put("areaId", areaId);
        map.put("offset", mCurrentCount);
        map.put("rows", PAGE_SIZE);
        if (isControl) {
            map.put("prdType", "GATE_CONTROLLER");
        }

        enqueue(XTRetrofit.getTargetService(DeviceService.class)
                .getRegionDeviceList(map),new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                dismissLoadingDialog();
                // Called on both success and error, so the pull-to-refresh indicator always stops.
                refreshRecyclerView.refreshComplete(PAGE_SIZE, total);
                updateView(isRefresh, result.result);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                refreshRecyclerView.refreshComplete(PAGE_SIZE, total);
                // A null wrapper shows the empty placeholder on a refresh and leaves the screen as
                // it is on load-more.
                updateView(isRefresh, null);
            }
        });

    }

    /**
     * Empty or null data changes the views only on a refresh. Otherwise a refresh replaces the
     * stored wrapper, and load-more appends the new rows to the stored list.
     */
    private void updateView(boolean isRefresh, RegionDeviceListWrapper deviceListWrapper) {
        if (deviceListWrapper == null || deviceListWrapper.getList() == null || deviceListWrapper.getList().size() == 0) {

            // 初次加载时无数据
            if (isRefresh) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);

            }
        } else {
            mNoDataContainer.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                this.deviceListWrapper = deviceListWrapper;
                adapter.setDataList(this.deviceListWrapper.getList());
            } else {
                if (this.deviceListWrapper != null) {
                    this.deviceListWrapper.getList().addAll(deviceListWrapper.getList());
                }
                adapter.setDataList(this.deviceListWrapper.getList());
            }
            // Both are notified because LRecyclerViewAdapter wraps adapter and keeps its own
            // positions.
            adapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();


            // Each load asks again for the online state of every camera in the stored list.
            requestDeviceState();

            // This checks the first device of the new page, not of the merged list. onCameraPre
            // toggles the preview, so the event is posted only while the preview is closed.
            if (deviceListWrapper.getList() != null && !deviceListWrapper.getList().isEmpty()) {
                RegionDeviceInfo deviceInfo = deviceListWrapper.getList().get(0);
                if ("CAMERA".equalsIgnoreCase(deviceInfo.getPrdType()) && mCameraContainer.getVisibility() != View.VISIBLE) {
                    EventBus.getDefault().post(new CameraPreEvent(deviceInfo.getCameraSn()));
                }
            }
        }
    }



    /**
     * Collects the camera serials in list order; the loading dialog opens only when there is at
     * least one, and onUpdateDevState or onUpdateCompleted dismisses it.
     */
    private void requestDeviceState() {
        if (deviceListWrapper == null || deviceListWrapper.getList() == null || deviceListWrapper.getList().size() == 0) {
            return;
        }
        List<String> sns = deviceListWrapper.getList().stream().filter(s -> "CAMERA".equalsIgnoreCase(s.getPrdType())).map(info -> info.getCameraSn()).collect(Collectors.toList());
        if (sns != null && sns.size() > 0) {
            showLoadingDialog();
            accountManager.updateAllDevStateFromServer(sns, this);
        }
    }

    /**
     * Asks for one device's state and passes the returned data to updateDeviceState with the
     * camera serial.
     */
    private void requestDeviceState(String prdSn, final String sn) {
        enqueue(DeviceXTRetrofit2.getTargetService(DeviceService.class).getDeviceState(prdSn, sn),
                new DeviceTokenCallback<DeviceResult<ServerDeviceInfo>>(this) {


                    @Override
                    public void onRequestSuccess(Response<DeviceResult<ServerDeviceInfo>> response, DeviceResult<ServerDeviceInfo> result) {
                        dismissLoadingDialog();
                        updateDeviceState(result.data, sn);
                    }

                    @Override
                    public void onRequestError(int errorCode, String message, Response<DeviceResult<ServerDeviceInfo>> response) {
                        super.onRequestError(errorCode, message, response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Marks the first row whose camera serial equals cameraSn as online when the status is
     * "online", in any letter case.
     */
    private void updateDeviceState(ServerDeviceInfo deviceInfo, String cameraSn) {
        if (deviceListWrapper != null && deviceListWrapper.getList() != null) {
            List<RegionDeviceInfo> infoList = deviceListWrapper.getList();
            RegionDeviceInfo info = infoList.stream().filter(s -> s.getCameraSn().equals(cameraSn)).findFirst().get();
            info.setCameraOnline(deviceInfo.getStatus().equalsIgnoreCase("online"));
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the detail screen for the long-press sheet with the same extra and request code as
     * openDetail.
     */
    private void startDeviceDetailActivity(RegionDeviceInfo deviceInfo) {
        Intent intent = new Intent(RegionDeviceListActivity.this, RegionDevicesDetailActivity.class);
        intent.putExtra("device_info_key",deviceInfo);
        startActivityForResult(intent,0);
    }

    /**
     * Deletion runs only from the confirm button; both buttons close the dialog first.
     */
    private void showDeleteDialog(RegionDeviceInfo deviceInfo) {
        final ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.delete_tips));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {

            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                doDelete(deviceInfo);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A null device returns before any dialog; otherwise the single device is sent as a
     * one-element list, and success reloads the whole list from offset 0.
     */
    private void doDelete(RegionDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        showLoadingDialog();

        List<RegionDeviceInfo> list = new ArrayList<>();
        list.add(deviceInfo);
        MyDeviceManager.deleteRegionDevices(this, areaId, list, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(RegionDeviceListActivity.this,"delete success!");
                requestData(true);
            }

            @Override
            public void onRequestError(int errorCode, String message, Response<Result> response) {
                super.onRequestError(errorCode, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(RegionDeviceListActivity.this, TextUtils.isEmpty(message) ? "delete failed!" : message);
            }
        });
    }


    /**
     * Any DeviceUpdateEvent reloads the list from the start.
     */
    @Subscribe
    public void onDeviceUpdate(DeviceUpdateEvent event) {
        requestData(true);
    }

    /**
     * Toggles the preview. Closing ignores the event's serial, and opening scrolls to the top,
     * then initializes and starts monitoring that camera.
     */
    @Subscribe
    public void onCameraPre(CameraPreEvent cameraPreEvent) {
        if (mCameraContainer.getVisibility() == View.VISIBLE) {
            mCameraContainer.setVisibility(View.GONE);
            cameraPreManager.stopMonitor();
        } else {
            refreshRecyclerView.scrollToPosition(0);
            mCameraContainer.setVisibility(View.VISIBLE);
            cameraPreManager.initMonitor(cameraPreView, cameraPreEvent.getCameraSn());
            cameraPreManager.startMonitor();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, paired with stopMonitor in onStop.
        cameraPreManager.startMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraPreManager.stopMonitor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after the add screen (1001) whatever the result, or when any screen returns
        // result code 105 or 100.
        if (requestCode == 1001
                || resultCode == 105
                || resultCode == 100) {
            requestData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraPreManager.destroyMonitor();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bottom sheet for one device. Camera rows hide the default and detail options, and
     * getFirstDev() == 1 turns the default option's text into "cancel default".
     */
    private void showBottomDialog(RegionDeviceInfo deviceInfo) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_region_device_long_click_popup, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView defaultTv = dialog.findViewById(R.id.tv_default);
        View detailTv = dialog.findViewById(R.id.tv_device_detail);
        if (deviceInfo.getPrdType().equalsIgnoreCase("CAMERA")) {
            defaultTv.setVisibility(View.GONE);
            detailTv.setVisibility(View.GONE);
        } else {
            defaultTv.setVisibility(View.VISIBLE);
            detailTv.setVisibility(View.VISIBLE);
        }
        if (deviceInfo.getFirstDev() == 1) {
            defaultTv.setText(getResources().getString(R.string.cancel_defult));
        } else {
            defaultTv.setText(getResources().getString(R.string.set_defult));
        }

        defaultTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.setDefaultDevice(RegionDeviceListActivity.this, deviceInfo);
            }
        });

        // The detail and delete options close the sheet; the default option leaves it open.
        dialog.findViewById(R.id.tv_device_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDeviceDetailActivity(deviceInfo);
                dialog.dismiss();
            }
        });

        TextView delTv = dialog.findViewById(R.id.tv_device_delete);
        delTv.setText(R.string.delete);

        dialog.findViewById(R.id.tv_device_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(deviceInfo);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends one on/off command. On success it shows the server's message when there is one, then a
     * wait dialog for that device's getWaitTime.
     */
    public void buttonClick(RegionDeviceInfo regionDeviceInfo, int onOff) {
        showLoadingDialog();
        MyDeviceManager.sendOnOff(this, regionDeviceInfo.getPrdSn(), onOff, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();

                if (!TextUtils.isEmpty(result.message)) {
                    ToastUtils.showToast(getContext(), result.message, Toast.LENGTH_SHORT);
                }
                showWaitDialog(regionDeviceInfo.getWaitTime());
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure only closes the loading dialog.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onUpdateDevState(String sn) {
        dismissLoadingDialog();
    }

    /**
     * After all states arrive, a getDevState value above 0 means online. Each camera row and the
     * application's camera state are updated with that flag before the list is redrawn.
     */
    @Override
    public void onUpdateCompleted() {
        dismissLoadingDialog();
        if (deviceListWrapper != null && deviceListWrapper.getList() != null) {
            List<RegionDeviceInfo> infoList = deviceListWrapper.getList();
            for (RegionDeviceInfo info : infoList) {
                if ("CAMERA".equalsIgnoreCase(info.getPrdType())) {
                    int ret = accountManager.getDevState(info.getCameraSn());
                    if (ret > 0) {
                        info.setCameraOnline(true);
                    } else {
                        info.setCameraOnline(false);
                    }
                    MikaApplication application = (MikaApplication) TGApplicationProxy.getApplication();
                    application.updateCameraState(info, ret > 0);
                }
            }
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_all_open, R.id.tv_all_close, R.id.tv_all_stop})
    void onClick(View view) {
        // The button ids map to action codes 0 open, 1 close and 2 stop.
        switch (view.getId()) {
            case R.id.tv_all_open:
                sendCommand(0);
                break;
            case R.id.tv_all_close:
                sendCommand(1);
                break;
            case R.id.tv_all_stop:
                sendCommand(2);
                break;
        }
    }

    /**
     * Returns without a dialog when no list is loaded. Otherwise it records the action, restarts
     * at index 0, snapshots the online devices and takes their largest wait time.
     */
    private void sendCommand(int action) {
        if (deviceListWrapper == null ||
                deviceListWrapper.getList() == null || deviceListWrapper.getList().size() == 0) {
            return;
        }
        currentAction = action;
        currentComandIndex = 0;

        showLoadingDialog();

        deviceOnlineList = deviceListWrapper.getList().stream().filter(s -> s.getIsOnline() == 1).collect(Collectors.toList());
        if (deviceOnlineList != null && deviceOnlineList.size() > 0) {
            //Get maximum time
            Optional<RegionDeviceInfo> result = deviceOnlineList.stream().max(Comparator.comparing(RegionDeviceInfo::getWaitTime));
            if (result.isPresent()) {
                maxWaitTime = result.get().getWaitTime();
            }
        }

        // Sends only the first command; callback continues the run.
        sendOnOff(currentAction, currentComandIndex, callback);
    }



    /**
     * Success and error both advance the index, so a failing device does not stop the run. For
     * three online devices, requests go to indexes 0, 1 and 2, and the third response makes the
     * index 3, which ends the run.
     */
    private SimpleCallback callback = new SimpleCallback(this) {
        @Override
        public void onRequestSuccess(Response response, TGResult result) {
            currentComandIndex++;
            if (currentComandIndex >= deviceOnlineList.size()) {
                dismissLoadingDialog();
                // The "sent" toast appears only when the last response succeeds; an error on the
                // last device just closes the dialog.
                ToastUtils.showToast(RegionDeviceListActivity.this, R.string.handle_command_send_out);
            } else {
                commandHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onRequestError(int code, String message, Response response) {
            super.onRequestError(code, message, response);
            currentComandIndex++;
            if (currentComandIndex >= deviceOnlineList.size()) {
                dismissLoadingDialog();
            } else {
                commandHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * The currentComandIndex parameter hides the field of the same name; the callers pass the
     * field. With no online devices it shows a toast and closes the dialog, and an index past the
     * end also closes it.
     */
    public void sendOnOff(int action, int currentComandIndex, SimpleCallback callback) {
        if (deviceOnlineList == null || deviceOnlineList.size() == 0) {
            ToastUtils.showToast(RegionDeviceListActivity.this, "No online device");
            dismissLoadingDialog();
            return;
        }
        if (currentComandIndex >= deviceOnlineList.size()) {
            dismissLoadingDialog();
            return;
        }

        // The wait dialog uses the longest wait time of the run before each device's command.
        showWaitDialog(maxWaitTime);

        RegionDeviceInfo deviceInfo = deviceOnlineList.get(currentComandIndex);
        Map<String, Object> map = new HashMap<>();
        map.put("prdSn", deviceInfo.getPrdSn());
        map.put("sn", System.currentTimeMillis() + "");
        map.put("onoff", action);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).sendOnOff(map), callback);
    }

}
