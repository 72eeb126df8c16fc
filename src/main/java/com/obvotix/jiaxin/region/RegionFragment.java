/*
 * Shows the user's regions as a two-column pull-to-refresh grid, and routes a tap on a region to a
 * device list, control or monitoring screen, chosen by the region's model value. loadData and
 * pull-down both call requestData with the refresh flag set. requestData pages the region list
 * through Retrofit, using mCurrentCount as the offset, and updateView then replaces or extends the
 * adapter data and toggles the empty-state view. Taps first check a fixed set of storage and phone
 * permissions and request any that are missing through a dialog and XXPermissions. Long-press
 * opens a bottom sheet for default and edit actions, and certain activity results reload the list.
 */
package com.obvotix.jiaxin.region;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.SingleDevMonitorActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.fragment.MainBaseFragment;
import com.obvotix.jiaxin.region.adapter.RegionRecyclerViewAdapter;
import com.obvotix.jiaxin.region.adapter.SpaceItemDecoration;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.region.data.RegionListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.DensityUtils;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Response;

public class RegionFragment extends MainBaseFragment {

    /**
     * Rows asked for per region-list call; requestData sends it as "rows" together with the
     * current offset.
     */
    public static final int PAGE_SIZE = 50;
    private RegionRecyclerViewAdapter adapter;
    private RegionListWrapper regionListWrapper;
    /**
     * These package-visible view fields are filled by RegionFragment$$ViewBinder in onCreateView,
     * so they are null before that bind.
     */
    RelativeLayout mNoDataContainer;

    PullToRefreshRecyclerView refreshRecyclerView;
    View top_view;
    RelativeLayout rl_add;

    /**
     * Count of regions shown. It also serves as the paging offset in requestData and decides in
     * updateView whether an empty reply shows the no-data view. Every refresh request resets it to
     * 0.
     */
    private int mCurrentCount = 0;
    /**
     * Total reported by the last non-empty region-list reply; it is only stored here.
     */
    private int total = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(false);
        // Registers on the app bus for the fragment's whole life; onDestroy unregisters, so the
        // two calls must stay paired.
        TGApplicationProxy.getBus().register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.region_fragment, null);
        // Must run before initView, which reads top_view, rl_add and refreshRecyclerView as filled
        // in by this bind.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Sizes the top spacer to the full screen width and the status bar height, so the content
        // starts below the status bar.
        ViewGroup.LayoutParams params = top_view.getLayoutParams();
        params.width = DensityUtils.deviceWidthPX(getContext());
        params.height = ImmersionBar.getStatusBarHeight(getContext());
        top_view.setLayoutParams(params);

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 1000 and reloads the list when the user
                // comes back from the add screen.
                startActivityForResult(new Intent(getActivity(), AddRegionActivity.class), 1000);
            }
        });

        // Starts with no data; the list is filled once the reply from requestData reaches
        // updateView.
        adapter = new RegionRecyclerViewAdapter(getActivity(), null);
        refreshRecyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getActivity(), 10.0F)));

        refreshRecyclerView.setRefreshProgressStyle(22);
        // Only pull-down is enabled, and it reloads from offset 0; the pull-up callback does
        // nothing.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        adapter.setListener(new RegionRecyclerViewAdapter.Listener() {
            @Override
            public void onItemLongClick(RegionInfo itemData) {
                showBottomDialog(itemData);
            }

            @Override
            public void onItemClick(RegionInfo itemData) {
                // The same five permissions are checked here and requested in getPre, and both
                // places then dispatch by model in the same way. Model 0 opens the region device
                // list, 1 opens it in control mode, 2, 3 and 5 fetch the region's devices first,
                // and any other value does nothing.
                if (XXPermissions.isGranted(getContext(), "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
                    if (itemData.getModel() == 0) {
                        openDetailPage(itemData);
                    } else if (itemData.getModel() == 1) {
                        //一键布防
                        openAllControlPage(itemData);
                    } else if (itemData.getModel() == 2 ||
                            itemData.getModel() == 3 || itemData.getModel() == 5) {
                        requestRegionDevList(itemData);
                    }
                } else {
                    // If any permission is missing, a dialog explains why, and its confirm button
                    // starts the permission request.
                    showDialog(itemData);
                }
            }
        });
    }

    private void showDialog(RegionInfo itemData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.pre_apply);
        builder.setMessage(R.string.home_msg_tip);
        builder.setPositiveButton(R.string.home_sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getPre(itemData);
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().getAttributes();

        // The message view is looked up after show, when the dialog's content exists, and its text
        // is set to 14sp.
        TextView messageView = dialog.findViewById(android.R.id.message);
        messageView.setTextSize(14);
    }

    private void getPre(RegionInfo itemData) {
        XXPermissions.with(getActivity())
                // 申请多个权限
                .permission("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If only some permissions were granted, the user is told so and the tap
                        // is not carried out.
                        if (!all) {
                            Toast.makeText(getActivity(), "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(getActivity(), "success permission", Toast.LENGTH_LONG).show();
                        if (itemData.getModel() == 0) {
                            openDetailPage(itemData);
                        } else if (itemData.getModel() == 1) {
                            //一键布防
                            openAllControlPage(itemData);
                        } else if (itemData.getModel() == 2 ||
                                itemData.getModel() == 3 || itemData.getModel() == 5) {
                            requestRegionDevList(itemData);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the user denied permanently, so the permission settings page
                        // is opened instead of showing a toast.
                        if (never) {
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            Toast.makeText(getActivity(), "No Permission", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * 进入单房间设备监控界面
     */
    private void openSingleDevPage(RegionInfo regionInfo, List<RegionDeviceInfo> data) {
        Intent intent = new Intent(getContext(), SingleDevMonitorActivity.class);
        intent.putExtra("regionInfo", regionInfo);

        RegionDeviceInfo itemData = null;
        // For model 5 the first device whose product type is SMART_ROBOT is picked, and for model
        // 3 the first GATE_CONTROLLER, matching without regard to case. For other models no device
        // is picked.
        if (data != null && data.size() > 0) {
            List<RegionDeviceInfo> devList = null;
            if (regionInfo.getModel() == 5) {
                devList = data.stream().filter(item -> item.getPrdType().equalsIgnoreCase("SMART_ROBOT")).collect(Collectors.toList());
            } else if (regionInfo.getModel() == 3) {
                devList = data.stream().filter(item -> item.getPrdType().equalsIgnoreCase("GATE_CONTROLLER")).collect(Collectors.toList());
            }
            if (devList != null && devList.size() > 0) {
                itemData = devList.get(0);
            }
        }

        //监控列表
        List<RegionDeviceInfo> cameraList = null;
        // Cameras are collected separately from the picked device and passed along as a
        // serializable list; the list stays null when data is null or empty.
        if (data != null && data.size() > 0) {
            cameraList = data.stream().filter(item -> item.getPrdType().equalsIgnoreCase("CAMERA")).collect(Collectors.toList());
        }

        // Without a matching device the screen is not opened and a toast is shown instead, for
        // example for a model 3 region that has only cameras.
        if (null == itemData) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_door_tips));
            return;
        }
        intent.putExtra("itemData", itemData);
        intent.putExtra("cameraList", (Serializable) cameraList);
        startActivity(intent);
    }

    /**
     * 进入监控界面
     */
    private void openMonitorPage(RegionInfo regionInfo, List<RegionDeviceInfo> data) {
        Intent intent = new Intent(getActivity(), RegionMonitorActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        // The list is cast to Serializable so the whole device list fits in one extra; data may be
        // null here.
        intent.putExtra("cameraList", (Serializable) data);
        startActivity(intent);
    }

    @Override
    public void loadData() {
        requestData(true);
    }

    private void updateView(boolean isRefresh, RegionListWrapper response) {
        // An empty or missing page leaves the shown list unchanged. The empty-state view appears
        // only when mCurrentCount is 0, which always holds after a refresh request.
        if (response == null || response.getList() == null || response.getList().size() == 0) {
            if (mCurrentCount == 0) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
            return;
        }
        total = response.getTotal();
        mNoDataContainer.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
        // A refresh replaces the held wrapper and sets the count to its size. A non-refresh page
        // is added into the held wrapper's list, and is ignored if no refresh has stored a wrapper
        // yet.
        if (isRefresh) {
            regionListWrapper = response;
            adapter.updateData(regionListWrapper.getList());
            mCurrentCount = regionListWrapper.getList().size();
        } else {
            if (regionListWrapper != null) {
                regionListWrapper.getList().addAll(response.getList());
                adapter.appendData(regionListWrapper.getList());
                mCurrentCount = adapter.getItemCount();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void requestData(final boolean isRefresh) {
        // Without user info nothing is requested and no loading dialog is shown.
        if (MikaApplication.getUserInfo(getActivity()) == null) {
            return;
        }
        if (isRefresh) {
            mCurrentCount = 0;
        }
        ((TGActionBarActivity) getActivity()).showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // With PAGE_SIZE 50 and 50 regions shown, a non-refresh call would send offset 50 and rows
        // 50; a refresh always sends offset 0.
        map.put("offset", mCurrentCount);
        map.put("rows", PAGE_SIZE);
        Call call = XTRetrofit.getTargetService(RegionService.class).getRegionList(map);
        ((MainActivity) getActivity()).enqueue(call, new SimpleCallback<Result<RegionListWrapper>>(getActivity()) {
            @Override
            public void onRequestSuccess(Response<Result<RegionListWrapper>> response, Result<RegionListWrapper> result) {
                dismissLoadingDialog();
                // result.result may be null, and updateView treats that as an empty page.
                updateView(isRefresh, result.result);
                refreshRecyclerView.onRefreshComplete();
                // Applied again after each reply so the view stays in pull-from-start mode.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionListWrapper>> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                refreshRecyclerView.onRefreshComplete();
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            }
        });
    }

    private void requestDelete(RegionInfo data) {
        Call call = XTRetrofit.getTargetService(RegionService.class).deleteRegion(data.getId());
        ((MainActivity) getActivity()).enqueue(call, new SimpleCallback<Result>(getActivity()) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                // After a delete succeeds, the list is reloaded from offset 0.
                requestData(true);
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                refreshRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * 编辑扩展房
     */
    private void openEditPage(RegionInfo data) {
        Intent intent = new Intent(getActivity(), AddRegionActivity.class);
        intent.putExtra("regionInfo", data);
        // Request code 1005 makes onActivityResult reload the list after an edit.
        startActivityForResult(intent, 1005);
    }

    /**
     * 进入房间列表页面
     */
    public void openDetailPage(RegionInfo data) {
        Intent intent = new Intent(getActivity(), RegionDeviceListActivity.class);
        intent.putExtra("name", data.getName());
        // The region's descr is passed under the key "type".
        intent.putExtra("type", data.getDescr());
        intent.putExtra("areaId", data.getId());
        startActivity(intent);
    }

    /**
     * 进入一键布防页面
     */
    public void openAllControlPage(RegionInfo data) {
        Intent intent = new Intent(getActivity(), RegionDeviceListActivity.class);
        intent.putExtra("name", data.getName());
        intent.putExtra("type", data.getDescr());
        intent.putExtra("areaId", data.getId());
        // Opens the same screen with the same extras as openDetailPage, plus isControl set to true
        // and the whole RegionInfo.
        intent.putExtra("isControl", true);
        intent.putExtra("regionInfo", data);

        startActivity(intent);
    }

    @Override
    public void dismissLoadingDialog() {
        ((TGActionBarActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //增加家庭返回，刷新列表
        if (requestCode == 1000 ||
                requestCode == 1005 ||
                resultCode == 100) {
            loadData();
            // If a regionInfo extra comes back, the fragment goes straight on to the manage-device
            // screen for that region.
            if (data != null && null != data.getSerializableExtra("regionInfo")) {
                //新添加家庭返回，跳转管理设备
                openManageDevicePage((RegionInfo) data.getSerializableExtra("regionInfo"));
            }
        }
    }

    /**
     * 管理设备
     */
    private void openManageDevicePage(RegionInfo regionInfo) {
        Intent intent = new Intent(getActivity(), ManageDeviceListActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        startActivityForResult(intent, 0);
    }

    private void showBottomDialog(RegionInfo itemData) {

        // A new dialog is built on each long press, anchored to the bottom at full width.
        Dialog mBottomDialog = new Dialog(getActivity(), R.style.DialogTheme);
        mBottomDialog.setContentView(View.inflate(getActivity(), R.layout.layout_region_long_click_popup, null));
        Window window = mBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部显示
        window.setWindowAnimations(R.style.main_menu_animStyle);//添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomDialog.show();//显示对话框

        TextView tvDefault = mBottomDialog.findViewById(R.id.tv_default);
        // firstArea 1 labels the option as cancel-default and any other value as set-default;
        // setDefaultRegion then sends the opposite state.
        if (itemData.getFirstArea() == 1) {
            tvDefault.setText(getResources().getString(R.string.cancel_defult));
        } else {
            tvDefault.setText(getResources().getString(R.string.set_defult));
        }
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDefaultRegion(itemData);
                mBottomDialog.dismiss();
            }
        });
        mBottomDialog.findViewById(R.id.tv_region_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditPage(itemData);
                mBottomDialog.dismiss();
            }
        });

        mBottomDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDialog.dismiss();
            }
        });
    }

    private void requestRegionDevList(RegionInfo regionInfo) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", regionInfo.getId());
        // Fetches only the first 100 devices, starting at offset 0.
        map.put("offset", 0);
        map.put("rows", 100);
        Call call = XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(map);
        enqueue(call, new SimpleCallback<Result<RegionDeviceListWrapper>>(getActivity()) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                dismissLoadingDialog();
                if (result.result != null) {
                    // Models 3 and 5 go to the single-device screen, which needs a matching
                    // device. Only model 2 reaches the other branch, which opens the multi-camera
                    // monitor with the full list.
                    if (regionInfo.getModel() == 3 || regionInfo.getModel() == 5) {
                        openSingleDevPage(regionInfo, result.result.getList());
                    } else {
                        openMonitorPage(regionInfo, result.result.getList());
                    }
                } else {
                    ToastUtils.showToast(getContext(), "No data!");
                }
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
            }
        });
    }


    public void setDefaultRegion(RegionInfo regionInfo) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", regionInfo.getId());
        // Sends type 1 when firstArea is 0 and type 0 otherwise. So a region with firstArea 1
        // stops being the default, and any other region becomes the default.
        map.put("type", regionInfo.getFirstArea() == 0 ? 1 : 0);
        enqueue(XTRetrofit.getTargetService(RegionService.class).setDefaultRegion(map), new SimpleCallback<Result>(getActivity()) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getActivity().getResources().getString(R.string.mine_set_device_success));
                // Reloads from offset 0 so that the list and the long-press labels reflect the new
                // default.
                requestData(true);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                ToastUtils.showToast(getContext(), getActivity().getResources().getString(R.string.mine_set_device_failed));
                dismissLoadingDialog();
            }
        });
    }
}
