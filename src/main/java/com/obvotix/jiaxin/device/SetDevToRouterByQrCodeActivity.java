/*
 * Shows a QR code carrying Wi-Fi credentials for a device to scan, adds the device it reports to
 * the user's account, and returns a camera serial number to the calling screen. onCreate builds
 * the view and presenter, asks for location and Bluetooth permissions before Wi-Fi init, draws the
 * QR bitmap, starts a LAN search that repeats every second, and fetches the account's device types
 * and devices to learn which camera serials are already bound. The presenter reports through
 * onSetDevToRouterResult, which leads to addDevice. When the SDK answers, the activity either
 * finishes with result 100 or sets isScanCameraSn so the next LAN search result picks a camera and
 * finishes with result 99. The handler loop, isScanCameraSn, lanDevIdList and devList are the
 * state shared between these callbacks.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.device.data.DeviceTypeInfo;
import com.obvotix.jiaxin.device.data.DeviceTypeListWrapper;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.presenter.SetDevToRouterByQrCodeContract;
import com.obvotix.jiaxin.device.presenter.SetDevToRouterByQrCodePresenter;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.RandomGenerator;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Response;

/**
 * Implements the presenter's view callbacks and the LAN search listener, so the presenter and
 * DeviceManager deliver their results straight into this activity.
 */
public class SetDevToRouterByQrCodeActivity extends BaseActivity implements SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView, DeviceManager.OnSearchLocalDevListener {
    /**
     * 区域设备信息
     */
    private RegionDeviceInfo regionDeviceInfo;
    private SetDevToRouterByQrCodePresenter presenter;
    // Wi-Fi信息
    private String strSsid;
    private String strPwd;
    private String strIp;
    private String strMac;
    // 二维码信息
    private String strQRCodeContent;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread creating
     * the activity. onDestroy sets it to null, which is what ends the repeating search.
     */
    private Handler handler = new Handler();
    /**
     * Distinct device ids seen in LAN search results, in the order first seen; created lazily and
     * kept for the activity's life.
     */
    private List<String> lanDevIdList;
    /**
     * Camera serials already bound to the user's account, filled by updateCameraState; stays null
     * until a CAMERA device list has arrived.
     */
    List<String> devList;
    /**
     * Gate for onSearchLocalDevResult: LAN results are ignored until a device has been added and
     * the region entry has no camera serial.
     */
    private boolean isScanCameraSn = false;
    private ImageView ivQrCode;

    /**
     * Each run starts a LAN search and reposts itself 1000 ms later, so searches repeat once a
     * second; the null check lets a run that is already executing after onDestroy stop without
     * reposting.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                DeviceManager.getInstance().searchLanDevice(SetDevToRouterByQrCodeActivity.this);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Builds a new presenter on every call, separate from the one initView stores in the presenter
     * field.
     */
    public SetDevToRouterByQrCodePresenter getPresenter() {
        return new SetDevToRouterByQrCodePresenter(this);
    }

    /**
     * initView must come first because it creates the presenter and finds ivQrCode, both used by
     * initData; initWifi only asks for permissions, and presenter.initWiFi runs later from the
     * permission callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_to_router_by_qr_code);
        initView();
        initWifi();
        initData();
        requestTypeData();
    }

    /**
     * strQRCodeContent gets the form "S:<ssid>\nP:<pwd>\nE:1\nM:<strMac>\nI:<strIp>\nB:<10 random
     * chars>\n"; for ssid "Home" and password "abc" it begins "S:Home\nP:abc\nE:1". The bitmap
     * shown comes from the presenter, which is given only the password.
     */
    private void initData() {
        strSsid = getIntent().getStringExtra("etSsid");
        strPwd = getIntent().getStringExtra("etPwd");
        String strRandom = RandomGenerator.generateRandomCode(10);
        isScanCameraSn = false;
        strQRCodeContent = "S:" + strSsid + "\nP:" + strPwd + "\nE:1\nM:" + strMac + "\nI:" + strIp + "\nB:" + strRandom + "\n";
        // 二维码内容含Wi-Fi密码，不写入日志
        Log.e("zjn", "strRandom = " + strRandom);
        // Ends any earlier QR session before starting a new one.
        presenter.stopSetDevToRouterByQrCode();
        Bitmap bitmap = presenter.startSetDevToRouterByQrCode(strPwd);

        // A null bitmap means no search loop is started; only a failure toast appears.
        if (bitmap != null) {
            ivQrCode.setImageBitmap(bitmap);
            startSearch();
            hideKeyboard();
        } else {
            ToastUtils.showToast(this, R.string.set_dev_to_router_f);
        }
    }

    /**
     * Asks for one page of up to 100 device types, then sends a device-list request for each type.
     * The loading dialog shown here is dismissed when the type list answers and again by each
     * device-list callback.
     */
    private void requestTypeData() {
        showLoadingDialog();
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("page", 1);
        stringObjectMap.put("limit", 100);
        enqueue(XTRetrofit.getTargetService(DeviceService.class)
                        .getDeviceTypeList(stringObjectMap),
                new SimpleCallback<Result<DeviceTypeListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<DeviceTypeListWrapper>> response, Result<DeviceTypeListWrapper> data) {
                        dismissLoadingDialog();
                        DeviceTypeListWrapper typeListWrapper = data.result;
                        // An empty or missing type list sends no device-list requests, so devList
                        // stays null and LAN selection later falls back to the first device found.
                        if (typeListWrapper != null && typeListWrapper.getList() != null && typeListWrapper.getList().size() > 0) {
                            for (int i = 0; i < typeListWrapper.getList().size(); i++) {
                                requestDeviceList(data.result, typeListWrapper.getList().get(i));
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result<DeviceTypeListWrapper>> response) {
                        super.onRequestError(code, msg, response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fetches up to 100 of the user's devices of this type's prdType, starting at offset 0, and
     * stores them on the type info. Only a type whose prdType equals "CAMERA", ignoring case,
     * feeds devList; a null result sets the type's count to 0 instead.
     */
    public void requestDeviceList(DeviceTypeListWrapper deviceTypeListWrapper, DeviceTypeInfo deviceTypeInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 100);
        params.put("prdType", deviceTypeInfo.getPrdType());
        enqueue(XTRetrofit.getTargetService(DeviceService.class)
                        .getUserDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> data) {
                        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
                        if (data.result != null && data.result.getList() != null) {
                            deviceTypeInfo.setListDevices(data.result.getList());
                            if ("CAMERA".equalsIgnoreCase(deviceTypeInfo.getPrdType())) {
                                updateCameraState(deviceTypeListWrapper, deviceTypeInfo);
                            }
                        } else {
                            deviceTypeInfo.setNum(0);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(code, msg, response);
                        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
                    }
                });
    }

    /**
     * Replaces devList with the camera serials of this type's devices; a null or empty device list
     * leaves devList as it was.
     */
    private void updateCameraState(DeviceTypeListWrapper deviceTypeListWrapper, DeviceTypeInfo typeInfo) {
        if (typeInfo != null && typeInfo.getListDevices() != null && typeInfo.getListDevices().size() != 0) {
            devList = typeInfo.getListDevices().stream().map(regionDeviceInfo -> regionDeviceInfo.getCameraSn()).collect(Collectors.toList());
            Log.e("zjn", devList.size() + "");
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view holds focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    private void initWifi() {
        getLocalPre();
    }


    /**
     * 定位与蓝牙权限
     **/
    void getLocalPre() {
        // All three permissions go in one request, and onGranted returns early unless all were
        // granted, so Wi-Fi init needs every one of them.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_CONNECT,// BLE连接
                        Manifest.permission.BLUETOOTH_SCAN// BLE扫描
                )
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        presenter.initWiFi();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Any denial opens one settings screen: the library's permission page with
                        // never set, else the app details settings.
                        if (never) {
                            XXPermissions.startPermissionActivity(SetDevToRouterByQrCodeActivity.this, permissions);
                        } else {
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        Toast.makeText(SetDevToRouterByQrCodeActivity.this, "No Permission!", Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * regionDeviceInfo comes from the "regionDeviceInfo" extra and is read without a null check in
     * onFunSDKResult and onSearchLocalDevResult, so the caller must supply it.
     */
    private void initView() {
        regionDeviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("regionDeviceInfo");
        presenter = new SetDevToRouterByQrCodePresenter(this);
        getNavigationBar().setMiddleText(getString(R.string.set_dev_to_router_by_qr_code));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);

        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
    }

    /**
     * Posts at once rather than delayed, so the first search runs on the next loop pass and later
     * ones follow each second.
     */
    private void startSearch() {
        handler.post(runnable);//每一秒执行一次runnable.
    }


    /**
     * Only success is handled; on failure the QR code stays shown and the search loop keeps
     * running. Success with no device info closes the loading dialog and shows "errorId:true".
     */
    @Override
    public void onSetDevToRouterResult(boolean isSucess, XMDevInfo devInfo) {
        if (isSucess) {
            if (devInfo != null) {
                Toast.makeText(this, "devId:" + devInfo.getDevId(), Toast.LENGTH_LONG).show();
                // 添加设备
                addDevice(devInfo, false);

            } else {
                dismissLoadingDialog();
                Toast.makeText(this, "errorId:" + isSucess, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Closes any loading dialog and shows the wait dialog before the account call; isShared is
     * passed through to AccountManager unchanged.
     */
    private void addDevice(XMDevInfo xmDevInfo, boolean isShared) {
        dismissLoadingDialog();
        showWaitDialog(getResources().getString(R.string.please_wait));
        // onSuccess only logs, and the flow only continues from onFunSDKResult. onFailed closes
        // the wait dialog and tells the user.
        AccountManager.getInstance().addDev(xmDevInfo, isShared, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                Log.e("DevQuickConnectActivity", "onSuccess");
            }

            @Override
            public void onFailed(int msgId, int errorCode) {
                Log.e("DevQuickConnectActivity", "onFailed " + errorCode + " msgId " + msgId);
                dismissLoadingDialog();
                ToastUtils.showToast(SetDevToRouterByQrCodeActivity.this, getString(R.string.add_camera_failed) + " " + errorCode);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                Log.e("DevQuickConnectActivity", "onFunSDKResult");
                // 保存WiFi信息
                MikaAuthorization.saveWifiPwd(SetDevToRouterByQrCodeActivity.this, strSsid, strPwd);
                // An empty camera serial or "0" counts as no camera: the activity then looks for
                // one on the LAN instead of finishing with result 100.
                if (TextUtils.isEmpty(regionDeviceInfo.getCameraSn()) || "0".equals(regionDeviceInfo.getCameraSn())) {
                    // 搜索局域网设备列表，判断摄像头是否存在
                    isScanCameraSn = true;
                    // Starts one search at once; the repeating runnable keeps searching too, and
                    // the first result that arrives with the gate set ends the activity.
                    DeviceManager.getInstance().searchLanDevice(SetDevToRouterByQrCodeActivity.this);
                } else {
                    setResult(100);
                    finish();
                }

            }
        });
    }

    /**
     * Only closes the loading dialog and logs the id; no navigation follows from this callback.
     */
    @Override
    public void onAddDevToAccountResult(String device_id) {
        dismissLoadingDialog();
        Log.e("zjn", "result= " + device_id);
    }

    /**
     * Stops QR configuration both through DeviceManager and through the presenter, removes the
     * pending runnable, then nulls handler so a run already underway does not repost.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().stopDevToRouterByQrCode();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        } // Dismiss the Runnable

        handler = null;

        presenter.stopSetDevToRouterByQrCode();
    }

    @Override
    public void onSearchLocalDevResult(List<XMDevInfo> localDevs) {
        // Results are dropped while the gate is off or the list is null or empty, so searches from
        // the periodic loop do nothing before a device has been added.
        if (localDevs != null && !localDevs.isEmpty() && isScanCameraSn) {
            if (lanDevIdList == null) {
                lanDevIdList = new ArrayList<>();
            }
            // Duplicates are skipped, so an id seen in several searches appears once, at the
            // position of its first sighting.
            for (XMDevInfo xmDevInfo : localDevs) {
                if (lanDevIdList.contains(xmDevInfo.getDevId())) {
                    continue;
                }
                lanDevIdList.add(xmDevInfo.getDevId());
            }

            if (lanDevIdList != null && lanDevIdList.size() > 0) {
                // 优先选择未绑定的设备
                String devId = lanDevIdList.get(0);
                if (devList != null) {
                    for (int i = 0; i < lanDevIdList.size(); i++) {
                        if (!isContainsBindDev(lanDevIdList.get(i))) {
                            devId = lanDevIdList.get(i);
                            break;
                        }
                    }
                }
                // Returns result 99 with the region entry, its camera serial set to the chosen id,
                // under the "deviceInfo" extra.
                Intent intent = new Intent();
                regionDeviceInfo.setCameraSn(devId);
                intent.putExtra("deviceInfo", regionDeviceInfo);
                setResult(99, intent);
                finish();
            } else {
                ToastUtils.showToast(this, "No device found in Lan, please try again!");
            }
        }
    }

    /**
     * Linear scan over devList without an early exit; returns false when devList is null or empty,
     * which makes every LAN id count as unbound.
     */
    private boolean isContainsBindDev(String devId) {
        boolean bool = false;
        if (devList != null && !devList.isEmpty()) {
            for (int i = 0; i < devList.size(); i++) {
                if (devId.equals(devList.get(i))) {
                    bool = true;
                }
            }
        }
        return bool;
    }

    /**
     * The device-list callbacks cast getContext() to TGActionBarActivity to close the loading
     * dialog, which works because this returns the activity itself.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
