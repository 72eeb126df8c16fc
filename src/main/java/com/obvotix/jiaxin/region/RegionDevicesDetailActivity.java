/*
 * Shows the details of one RegionDeviceInfo passed in the launch intent and offers device actions
 * from a single click handler. onCreate binds the views, reads the device from the
 * "device_info_key" extra, then initView fills the texts and picks which sections are visible from
 * the product type string. Clicks either open an edit or list page, mostly with
 * startActivityForResult, or call the backend for attribute reads, function commands, the member
 * list or an unbind. Results from edit pages update mRegionDeviceInfo, redraw through initView and
 * set needRefresh, which, with the unbind and transfer paths, decides the result code handed back.
 */
package com.obvotix.jiaxin.region;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.DeviceMessageListActivity;
import com.obvotix.jiaxin.device.DoorBindCameraList;
import com.obvotix.jiaxin.device.ModifyControlTypeActivity;
import com.obvotix.jiaxin.device.data.DeviceAttrInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.DeviceMemberListActivity;
import com.obvotix.jiaxin.profile.DeviceTransActivity;
import com.obvotix.jiaxin.profile.MemberService;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 对设备详情的渲染展示
 */
public class RegionDevicesDetailActivity extends BaseActivity {

    /**
     * Filled by the activity's ViewBinder, which writes them directly, so they stay non-private;
     * they are null before the bind in onCreate and after unbind.
     */
    TextView tvDeviceSn;
    TextView tvDeviceIdCopy;
    TextView tvDeviceMark;
    TextView tvDeviceName;
    TextView tvDeviceType;
    TextView tvDeviceBrand;
    TextView tvDeviceModel;
    TextView tvDeviceOnline;
    TextView tvDeviceState;
    LinearLayout editContainerLL;
    LinearLayout ll_device_address;
    /**
     * Besides being shown or hidden by initView, several of these rows are click targets that the
     * binder routes to onClick.
     */
    RelativeLayout rlTypeQuantitySetting;
    RelativeLayout rl_modify_addr;
    RelativeLayout rl_relate_camera;
    RelativeLayout rl_modify_type;
    RelativeLayout rl_scan_electricity;
    RelativeLayout rlcommunication_parameter_setting;
    RelativeLayout rl_scan_voltage;
    TextView tv_device_address;
    TextView tv_electricity_value;
    TextView tv_voltage_value;
    RelativeLayout rl_sub_device_list;

    /**
     * Stays null when the extra is missing or of another type; initView then only sets up the back
     * button, and most click actions show a toast and return.
     */
    private RegionDeviceInfo mRegionDeviceInfo;
    /**
     * Obtained in onCreate and used only by the device id copy action.
     */
    ClipboardManager cm;

    /**
     * Set when a name, address or control type edit comes back. The back button then returns
     * result 105 instead of RESULT_CANCELED. Other returned results leave it as it is.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_region_devices_detail);
        // Must come before initView, which writes to the bound fields.
        ButterKnife.bind(this);

        Serializable intentData = getIntent().getSerializableExtra("device_info_key");
        // instanceof is already false for null, so the cast only runs for a real RegionDeviceInfo.
        if (intentData != null && intentData instanceof RegionDeviceInfo) {
            mRegionDeviceInfo = (RegionDeviceInfo) intentData;
        }
        cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        initView();
    }

    /**
     * Runs from onCreate and again after an edit returns, so each call resets the texts and
     * reinstalls the listeners. Not every branch sets every row: SMART_ROBOT_VIRT leaves
     * ll_device_address and rl_modify_type as they were, and the last two branches leave
     * rl_relate_camera and rl_modify_type alone, so those keep their layout or earlier visibility.
     */
    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.device_details));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View
            .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 105 tells the caller a shown field changed; a plain back otherwise
                // returns RESULT_CANCELED.
                if (needRefresh) {
                    setResult(105);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        });
        // The back button is set up before this check, so it still works when no device was
        // passed.
        if (mRegionDeviceInfo == null)
            return;
        tvDeviceSn.setText(mRegionDeviceInfo.getPrdSn());
        // tvDeviceMark and tvDeviceType both receive getPrdType().
        tvDeviceMark.setText(mRegionDeviceInfo.getPrdType());
        tvDeviceName.setText(mRegionDeviceInfo.getPrdName());
        tvDeviceType.setText(mRegionDeviceInfo.getPrdType());
        tvDeviceBrand.setText(mRegionDeviceInfo.getPrdBrand());
        tvDeviceModel.setText(mRegionDeviceInfo.getPrdModel());
        // Only an isOnline of exactly 1 reads as online; 0 or any other value shows the offline
        // string.
        tvDeviceOnline.setText(mRegionDeviceInfo.getIsOnline() == 1 ? getResources().getString(R.string.device_online) : getResources().getString(R.string.device_offline));
        // A fixed literal, not taken from the device info.
        tvDeviceState.setText("未知");
        // These type checks are exact and case-sensitive, unlike the CAMERA check further down.
        if ("SMART_ROBOT".equals(mRegionDeviceInfo.getPrdType())) {
            ll_device_address.setVisibility(View.VISIBLE);
            // String concatenation turns a null address into the text "null".
            tv_device_address.setText("" + mRegionDeviceInfo.getAddr());
            rl_modify_addr.setVisibility(View.VISIBLE);
            rlTypeQuantitySetting.setVisibility(View.VISIBLE);
            rlcommunication_parameter_setting.setVisibility(View.VISIBLE);
            rl_scan_electricity.setVisibility(View.GONE);
            rl_scan_voltage.setVisibility(View.GONE);
            rl_sub_device_list.setVisibility(View.VISIBLE);
            rl_relate_camera.setVisibility(View.GONE);
            rl_modify_type.setVisibility(View.VISIBLE);
        } else if ("SMART_ROBOT_VIRT".equals(mRegionDeviceInfo.getPrdType())) {
            rl_scan_electricity.setVisibility(View.VISIBLE);
            rl_scan_voltage.setVisibility(View.VISIBLE);
            rlcommunication_parameter_setting.setVisibility(View.VISIBLE);
            rlTypeQuantitySetting.setVisibility(View.GONE);
            rl_modify_addr.setVisibility(View.GONE);
            rl_relate_camera.setVisibility(View.GONE);
            rl_sub_device_list.setVisibility(View.GONE);
            // Only this branch fetches the current and voltage values when the page opens or is
            // redrawn.
            getDeviceAttrInfo();
        } else if ("GATE_CONTROLLER_4G".equals(mRegionDeviceInfo.getPrdType())) {
            ll_device_address.setVisibility(View.VISIBLE);
            tv_device_address.setText("" + mRegionDeviceInfo.getAddr());
            rl_modify_addr.setVisibility(View.VISIBLE);
            rlcommunication_parameter_setting.setVisibility(View.GONE);
            rlTypeQuantitySetting.setVisibility(View.GONE);
            rl_scan_electricity.setVisibility(View.GONE);
            rl_scan_voltage.setVisibility(View.GONE);
            rl_sub_device_list.setVisibility(View.GONE);
        } else {
            ll_device_address.setVisibility(View.GONE);
            rl_modify_addr.setVisibility(View.GONE);
            rlTypeQuantitySetting.setVisibility(View.GONE);
            rl_scan_electricity.setVisibility(View.GONE);
            rl_scan_voltage.setVisibility(View.GONE);
            rlcommunication_parameter_setting.setVisibility(View.GONE);
            rl_sub_device_list.setVisibility(View.GONE);
        }
        // Copies the raw serial number from mRegionDeviceInfo at click time, so a copy after a
        // redraw uses the current object.
        tvDeviceIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText("Label", mRegionDeviceInfo.getPrdSn());
                cm.setPrimaryClip(clip);
                Toast.makeText(RegionDevicesDetailActivity.this, getString(R.string.device_id_copy_toast), Toast.LENGTH_SHORT).show();
            }
        });
        //摄像头设备，不提供编辑功能
        if ("CAMERA".equalsIgnoreCase(mRegionDeviceInfo.getPrdType())) {
            // Also matches "camera" or "Camera"; for any of those the whole edit container is
            // hidden.
            editContainerLL.setVisibility(View.GONE);
        } else {
            editContainerLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the backend for the device's attributes by prdSn and copies two of them into the page:
     * tag "current" into tv_electricity_value and tag "voltage" into tv_voltage_value. For
     * example, [current="0.5", voltage=""] shows 0.5 and -. Other tags are ignored, and if a tag
     * appears twice the later entry wins.
     */
    private void getDeviceAttrInfo() {
        if (mRegionDeviceInfo == null)
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("prdSn", mRegionDeviceInfo.getPrdSn());

        enqueue(XTRetrofit.getTargetService(DeviceService.class).getDeviceAttr(params), new SimpleCallback<Result<List<DeviceAttrInfo>>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<List<DeviceAttrInfo>>> response, Result<List<DeviceAttrInfo>> result) {
                // A null list or any code other than 1 is dropped without touching the views, so
                // they keep their previous text.
                if (result.result == null || result.code != 1) {
                    return;
                }
                List<DeviceAttrInfo> mDeviceAttrInfoList = result.result;
                if (mDeviceAttrInfoList != null && mDeviceAttrInfoList.size() > 0) {
                    for (int i = 0; i < mDeviceAttrInfoList.size(); i++) {
                        if (mDeviceAttrInfoList.get(i).getTag().equals("current")) {
                            if (!TextUtils.isEmpty(mDeviceAttrInfoList.get(i).getValue())) {
                                tv_electricity_value.setText("" + mDeviceAttrInfoList.get(i).getValue());
                            } else {
                                tv_electricity_value.setText("-");
                            }
                        } else if (mDeviceAttrInfoList.get(i).getTag().equals("voltage")) {
                            if (!TextUtils.isEmpty(mDeviceAttrInfoList.get(i).getValue())) {
                                tv_voltage_value.setText("" + mDeviceAttrInfoList.get(i).getValue());
                            } else {
                                tv_voltage_value.setText("-");
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result<List<DeviceAttrInfo>>> errorResponse) {
                // Defers entirely to SimpleCallback's default error handling; the shown values
                // stay as they were.
                super.onRequestError(errorCode, errorMsg, errorResponse);
            }
        });
    }

    /**
     * Package-private entry point for the thirteen listeners installed by the ViewBinder; the case
     * is picked by view id. Edit pages are launched with Activity.RESULT_CANCELED, which is 0, as
     * the request code, so onActivityResult, which only tests request codes 901 and 904, judges
     * their return by result code and extras alone.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_name: {
                // Most cases toast and stop when no device was passed; the two scan buttons return
                // silently, and addCamera does its own check.
                if (mRegionDeviceInfo == null) {
                    ToastUtils.showToast(this, "No device info");
                    return;
                }
                Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
                intent.putExtra("deviceInfo", mRegionDeviceInfo);
                startActivityForResult(intent, Activity.RESULT_CANCELED);
                break;
            }
            case R.id.rl_type_quantity_setting: {
                if (mRegionDeviceInfo == null) {
                    ToastUtils.showToast(this, "No device info");
                    return;
                }
                Intent intent = new Intent(this, ModifyDeviceNumActivity.class);
                intent.putExtra("deviceInfo", mRegionDeviceInfo);
                startActivityForResult(intent, Activity.RESULT_CANCELED);
                break;
            }
            case R.id.rlcommunication_parameter_setting: {
                if (mRegionDeviceInfo == null) {
                    ToastUtils.showToast(this, "No device info");
                    return;
                }
                Intent intent = new Intent(this, ModifyDeviceParameterActivity.class);
                intent.putExtra("deviceInfo", mRegionDeviceInfo);
                startActivityForResult(intent, Activity.RESULT_CANCELED);
                break;
            }
            case R.id.btn_scan_voltage: {
                // This check guards queryVoltageValue, which reads mRegionDeviceInfo without
                // checking.
                if (mRegionDeviceInfo == null) {
                    return;
                }
                queryVoltageValue();
                break;
            }
            case R.id.btn_scan_electricity: {
                if (mRegionDeviceInfo == null) {
                    return;
                }
                queryElectricityValue();
                break;
            }
            case R.id.rl_modify_addr: {
                if (mRegionDeviceInfo == null) {
                    ToastUtils.showToast(this, "No device info");
                    return;
                }
                Intent intent = new Intent(this, ModifyDeviceAddressActivity.class);
                intent.putExtra("deviceInfo", mRegionDeviceInfo);
                startActivityForResult(intent, Activity.RESULT_CANCELED);
                break;
            }
            case R.id.rl_relate_camera: {
                addCamera();
                break;
            }
            case R.id.rl_modify_type: {
                openModifyType();
                break;
            }
            case R.id.rl_scan_log: {
                openLog();
                break;
            }
            case R.id.rl_share: {
                requestMemberList();
                break;
            }
            case R.id.rl_transfer: {
                openTransfer();
                break;
            }
            case R.id.rl_unbind: {
                if (mRegionDeviceInfo == null) {
                    ToastUtils.showToast(this, "No device info");
                    return;
                }
                showUnbindDialog(mRegionDeviceInfo);
                break;
            }
            case R.id.rl_sub_device_list: {
                if (mRegionDeviceInfo == null) {
                    ToastUtils.showToast(this, "No device info");
                    return;
                }
                // Started without a result, so nothing on return changes this page.
                Intent intent = new Intent(this, VirtSubDeviceListActivity.class);
                intent.putExtra("deviceInfo", mRegionDeviceInfo);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the get_voltage function to the device by prdSn, with sn set to the current time in
     * milliseconds as a decimal string and an empty JSON array as input. On success it toasts and,
     * after 1500 ms, re-reads the attributes so the new voltage can show up. The caller must have
     * checked mRegionDeviceInfo for null.
     */
    private void queryVoltageValue() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("prdSn", mRegionDeviceInfo.getPrdSn());
        params.put("sn", System.currentTimeMillis() + "");
        params.put("tag", "get_voltage");
        params.put("inputData", "[]");

        enqueue(XTRetrofit.getTargetService(DeviceService.class).sendFunc(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.query_successfully);
                // 稍后重新读取设备属性，以显示最新的电压值
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDeviceAttrInfo();
                            }
                        });
                    }
                }, 1500);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result> errorResponse) {
                super.onRequestError(errorCode, errorMsg, errorResponse);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getResources().getString(R.string.query_failed) + " " + errorMsg);
            }
        });
    }

    /**
     * Same request as queryVoltageValue with tag get_current, but without the delayed attribute
     * reload, so tv_electricity_value only changes on a later getDeviceAttrInfo call, such as
     * after a voltage query or a redraw of a SMART_ROBOT_VIRT device.
     */
    private void queryElectricityValue() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("prdSn", mRegionDeviceInfo.getPrdSn());
        params.put("sn", System.currentTimeMillis() + "");
        params.put("tag", "get_current");
        params.put("inputData", "[]");

        enqueue(XTRetrofit.getTargetService(DeviceService.class).sendFunc(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.query_successfully);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result> errorResponse) {
                super.onRequestError(errorCode, errorMsg, errorResponse);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getResources().getString(R.string.query_failed) + " " + errorMsg);
            }
        });
    }

    /**
     * Request code 904 is one that onActivityResult watches: result 100 from it closes this page
     * and passes 100 on to the caller.
     */
    private void openTransfer() {
        if (mRegionDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceTransActivity.class);
        intent.putExtra("deviceInfo", mRegionDeviceInfo);
        startActivityForResult(intent, 904);
    }


    /**
     * Loads up to 1000 members from offset 0 into the application object before the share page
     * opens, so that page can read the list from there; on error the loading dialog closes and the
     * share page is not opened.
     */
    private void requestMemberList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result) {
                dismissLoadingDialog();
                ((MikaApplication) MikaApplication.getContext()).setMemberList(result.result.getList());
                openDeviceSharePage();
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result<MemberListWrapper>> errorResponse) {
                dismissLoadingDialog();
                super.onRequestError(errorCode, errorMsg, errorResponse);
            }
        });

    }

    /**
     * Request code 903 has no branch of its own in onActivityResult; only the result-code branches
     * there can react to its return.
     */
    private void openDeviceSharePage() {
        if (mRegionDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceMemberListActivity.class);
        intent.putExtra("devId", mRegionDeviceInfo.getId());
        intent.putExtra("name", mRegionDeviceInfo.getPrdName());
        startActivityForResult(intent, 903);
    }

    /**
     * Opens the device's message list by serial number, without waiting for a result.
     */
    private void openLog() {
        if (mRegionDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceMessageListActivity.class);
        intent.putExtra("prdSn", mRegionDeviceInfo.getPrdSn());
        startActivity(intent);
    }


    /**
     * Sends isModify true with the device id. A changed control type (result 100) makes the list
     * reload when this page is left.
     */
    private void openModifyType() {
        if (mRegionDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, ModifyControlTypeActivity.class);
        intent.putExtra("id", mRegionDeviceInfo.getId());
        intent.putExtra("isModify", true);
        startActivityForResult(intent, 901);
    }

    /**
     * Unlike the other launchers it returns without a toast when no device is set; the request
     * code is 0 here too.
     */
    private void addCamera() {
        if (mRegionDeviceInfo == null)
            return;
        Intent intent = new Intent(this, DoorBindCameraList.class);
        intent.putExtra("devId", mRegionDeviceInfo.getId());
        startActivityForResult(intent, Activity.RESULT_CANCELED);
    }

    /**
     * The parameter shadows the field of the same name; confirm closes the dialog and then starts
     * the unbind, cancel only closes it.
     */
    private void showUnbindDialog(RegionDeviceInfo mRegionDeviceInfo) {
        final ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.unbind_tips));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                doUnbind(mRegionDeviceInfo);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Joins the ids of all given devices with commas into the list parameter, e.g. ids 12 and 34
     * give "12,34" and a single id 12 gives "12". Does nothing for null or no devices.
     */
    private void doUnbind(RegionDeviceInfo... devices) {
        if (devices == null || devices.length == 0)
            return;

        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < devices.length; i++) {
            if (i < devices.length - 1)
                sb.append(devices[i].getId() + ",");
            else
                sb.append(devices[i].getId());
        }
        params.put("list", sb.toString());

        enqueue(XTRetrofit.getTargetService(DeviceService.class).unBindDevice(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), "unbind success!");
                // Result 100 hands the unbind back to the caller; the transfer path passes on the
                // same code.
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result> errorResponse) {
                super.onRequestError(errorCode, errorMsg, errorResponse);
                dismissLoadingDialog();
                // Falls back to a fixed message when the server gave none.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(errorMsg) ? "unbind failed!" : errorMsg);
            }
        });
    }

    /**
     * Result 100 with a "name" extra, or 101 with an "addr" extra, updates the shown device and
     * redraws it; result 100 from request 901 (control type) only marks the list for a reload.
     * Result 100 from request 904 closes the page. The name check comes first, so a 904 result
     * that carries a "name" extra is treated as a rename.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name and address branches test only the result code and extras, so they also fire
        // for returns from the pages launched with request code 0.
        if (resultCode == 100 && data != null && data.hasExtra("name")) {
            needRefresh = true;
            mRegionDeviceInfo.setPrdName(data.getStringExtra("name"));
            // initView redraws everything from mRegionDeviceInfo, including a fresh attribute
            // fetch for SMART_ROBOT_VIRT devices.
            initView();
        } else if (resultCode == 101 && data != null && data.hasExtra("addr")) {
            needRefresh = true;
            mRegionDeviceInfo.setAddr(data.getStringExtra("addr"));
            initView();
        } else if (requestCode == 904 && resultCode == 100) {
            setResult(100);
            finish();
        } else if (requestCode == 901 && resultCode == 100) {
            // Only the flag changes; the page is not redrawn here.
            needRefresh = true;
        }
    }
}
