/*
 * Adds a camera by a typed serial number. The static addCamera is also used by
 * DevLanConnectActivity. It rejects empty ids, shows a wait dialog and asks AccountManager to add
 * the device. On success it stores the id as cameraSn on the caller's RegionDeviceInfo and
 * finishes with result 98. On failure it toasts the error id and stays open.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.db.XMDevInfo;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;

/**
 * 按序列号添加摄像机：加入摄像机账号后以结果 98 带回 deviceInfo（cameraSn 为该序列号）
 */
public class DevSnConnectActivity extends BaseActivity {

    private EditText etSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_dev_sn_connect);
        getNavigationBar().setMiddleText(getString(R.string.camera_sn_connect));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        etSn = (EditText) findViewById(R.id.et_camera_sn);
        // The typed serial is trimmed, so input made only of spaces counts as empty.
        findViewById(R.id.btn_next).setOnClickListener(v -> addCamera(this, etSn.getText().toString().trim()));
    }

    /**
     * 把摄像机加入账号，成功后把它的序列号记到区域设备上并返回 98
     */
    static void addCamera(BaseActivity activity, String devId) {
        // Null or empty ids get a toast and send no request.
        if (TextUtils.isEmpty(devId)) {
            ToastUtils.showToast(activity, R.string.input_sn_empty);
            return;
        }
        activity.showWaitDialog(activity.getString(R.string.please_wait));
        AccountManager.getInstance().addDev(new XMDevInfo(devId), false, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                activity.dismissLoadingDialog();
                // The calling activity's intent must carry "regionDeviceInfo"; without it
                // deviceInfo is null and setCameraSn throws.
                RegionDeviceInfo deviceInfo = (RegionDeviceInfo) activity.getIntent().getSerializableExtra("regionDeviceInfo");
                deviceInfo.setCameraSn(devId);
                // The result carries the changed deviceInfo under "deviceInfo".
                activity.setResult(98, new Intent().putExtra("deviceInfo", deviceInfo));
                activity.finish();
            }

            @Override
            public void onFailed(int msgId, int errorId) {
                activity.dismissLoadingDialog();
                // The error id follows the message after one space.
                ToastUtils.showToast(activity, activity.getString(R.string.add_camera_failed) + " " + errorId);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
            }
        });
    }
}
