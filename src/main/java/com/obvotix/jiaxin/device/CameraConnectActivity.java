/*
 * Lets the user choose how to connect a camera to the region device passed in through the intent,
 * then relays the child screen's outcome to its own caller. On each resume it requests location
 * and Bluetooth permissions, and on the first denial it opens a settings screen. Four options
 * start a child connect activity with the device info. The jump option binds the device's camera
 * serial directly and, on success, offers to rename the device. Every child result finishes this
 * screen, forwarding result 100, or 99 or 98 with updated device info; renaming the device, or
 * cancelling the rename, ends with result 103.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ModifyDeviceNameDialog;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CameraConnectActivity extends BaseActivity {
    private RegionDeviceInfo regionDeviceInfo;
    private boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationBarVisible(true);
        setContentView(R.layout.activity_camera_connect_layout);
        // Binding happens after setContentView because the generated binder looks views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are requested on every resume, so coming back from the settings screen
        // checks them again; a denial then opens no second settings screen.
        initWifiDevice();
    }

    private void initWifiDevice() {
        getLocalPre();

    }

    /**
     * Asks for fine location together with the Bluetooth connect and scan permissions in one
     * request. Granting needs no action here, since onGranted is empty.
     */
    void getLocalPre() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                )
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Only the first denial opens a settings screen: the library's permission
                        // screen if the user chose not to be asked again, else the app details
                        // settings screen. A denial after the user comes back only shows the toast.
                        if (!settingsOpened) {
                            settingsOpened = true;
                            if (doNotAskAgain) {
                                // startPermissionActivity is the library's own route to the
                                // permission settings for the denied list.
                                XXPermissions.startPermissionActivity(CameraConnectActivity.this, permissions);
                            } else {
                                // The package URI targets this app's details page in system
                                // settings, and NEW_TASK starts it in a separate task.
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                        Toast.makeText(CameraConnectActivity.this, "No Permission!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }
                });
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.setting_network));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Read once at creation. The click paths pass it on, and bindDevices and the rename dialog
        // read its id, name and camera serial from it.
        regionDeviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("regionDeviceInfo");
    }

    @OnClick({R.id.tv_wifi, R.id.tv_sn, R.id.tv_lan, R.id.tv_scan_code, R.id.tv_jump, R.id.tv_qr_code})
    void onClick(View view) {
        // All four child screens are started with request code 0. onActivityResult does not look
        // at the code, only at the result.
        switch (view.getId()) {
            case R.id.tv_wifi:
                intent1 = new Intent(CameraConnectActivity.this, DevQuickConnectActivity.class);
                intent1.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(intent1, 0);
                break;
            case R.id.tv_sn:
                Intent intent = new Intent(CameraConnectActivity.this, DevSnConnectActivity.class);
                intent.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_lan:
                Intent intent2 = new Intent(CameraConnectActivity.this, DevLanConnectActivity.class);
                intent2.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(intent2, 0);
                break;
            case R.id.tv_scan_code:
                Intent intent3 = new Intent(CameraConnectActivity.this, SetDevToRouterByQrCodeActivity.class);
                intent3.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(intent3, 0);
                break;
            // tv_wifi and tv_qr_code open the same quick-connect screen; the QR path differs only
            // by the extra type "1".
            case R.id.tv_qr_code:
                intent1 = new Intent(CameraConnectActivity.this, DevQuickConnectActivity.class);
                intent1.putExtra("type", "1");
                intent1.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(intent1, 0);
                break;

            case R.id.tv_jump:
                bindDevices();
                break;
        }

    }

    /**
     * Shared by the wifi and QR-code cases; each assigns a fresh intent before use.
     */
    Intent intent1;

    /**
     * Whatever the child returns, this screen finishes afterwards. Result 100 reports the device
     * as bound. Results 99 and 98 take the child's deviceInfo and pass it up under the same code.
     * Result 99 or 98 without data, or any other code, finishes with whatever result was last set
     * here, or RESULT_CANCELED if none was.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            setResult(100);
            Toast.makeText(CameraConnectActivity.this, "The device has been bound!", Toast.LENGTH_LONG).show();
        } else if (resultCode == 99 && data != null) {
            Intent intent = new Intent();
            regionDeviceInfo = (RegionDeviceInfo) data.getSerializableExtra("deviceInfo");
            intent.putExtra("deviceInfo", regionDeviceInfo);
            setResult(99, intent);
        } else if (resultCode == 98 && data != null) {
            Intent intent = new Intent();
            regionDeviceInfo = (RegionDeviceInfo) data.getSerializableExtra("deviceInfo");
            intent.putExtra("deviceInfo", regionDeviceInfo);
            setResult(98, intent);
        }
        finish();

    }

    private void bindDevices() {
        // The camera serial must be non-empty and not "0". For example, a serial of "0" shows the
        // toast and sends no request.
        if (TextUtils.isEmpty(regionDeviceInfo.getCameraSn()) || "0".equals(regionDeviceInfo.getCameraSn())) {
            ToastUtils.showToast(this, "No Camera Sn, Can Not Jump Next!");
            return;
        }
        showLoadingDialog();
        // On success the loading dialog closes, a toast confirms the bind and the rename dialog
        // opens. On error, the base callback's handling runs between dismissing the dialog and
        // showing the failure toast.
        MyDeviceManager.bindHostDevice(this, regionDeviceInfo.getId(), regionDeviceInfo.getPrdName(),
                regionDeviceInfo.getCameraSn(), new SimpleCallback<Result>(CameraConnectActivity.this) {

                    @Override
                    public void onRequestSuccess(Response<Result> response, Result o) {
                        CameraConnectActivity.this.dismissLoadingDialog();
                        CameraConnectActivity.this.showToast("绑定成功");
                        CameraConnectActivity.this.showModifyDeviceNameDialog();
                    }

                    @Override
                    public void onRequestError(int errorCode, String msg, Response<Result> response) {
                        CameraConnectActivity.this.dismissLoadingDialog();
                        super.onRequestError(errorCode, msg, response);
                        CameraConnectActivity.this.showToast("绑定失败");
                    }
                });


    }

    /**
     * The rename dialog ends one of two ways. Confirm sends the typed name through
     * requestModifyDevice. Cancel finishes at once with result 103, the same code a successful
     * rename returns.
     */
    private void showModifyDeviceNameDialog() {
        ModifyDeviceNameDialog confirmDialog = new ModifyDeviceNameDialog(CameraConnectActivity.this);
        confirmDialog.setCancelText(getResources().getString(R.string.cancel));
        confirmDialog.setConfirmText(getResources().getString(R.string.confirm));

        confirmDialog.setOnDialogClickListener(new ModifyDeviceNameDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(String name) {
                confirmDialog.dismiss();
                requestModifyDevice(regionDeviceInfo.getId(), name);
            }

            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
                setResult(103);
                finish();
            }
        });
        confirmDialog.show();

    }


    private void requestModifyDevice(String id, String name) {
        // An empty name only shows the hint and returns, so no request is sent.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        // The request body carries the device id and the new name under the keys id and prdName.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("prdName", name);
        enqueue(XTRetrofit.getTargetService(RegionService.class).modifyDeviceName(map),
                new SimpleCallback<Result>(CameraConnectActivity.this) {

                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        CameraConnectActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                        CameraConnectActivity.this.setResult(103);
                        CameraConnectActivity.this.finish();
                    }

                    @Override
                    public void onRequestError(int errorCode, String msg, Response<Result> response) {
                        // A failed rename keeps this screen open and appends the server's message
                        // to the failure text.
                        super.onRequestError(errorCode, msg, response);
                        CameraConnectActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), CameraConnectActivity.this.getString(R.string.update_device_name_failed) + " " + msg);
                    }
                });
    }
}
