/*
 * Shows the area name and a read-only list of the devices passed in as extras. The button checks
 * both inputs and sends the area id, the target account and the password's MD5 to the transfer
 * call. On success it shows a toast and closes this screen.
 */
package com.obvotix.jiaxin.region;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 转让区域：区域和其中的设备一起转给对方账号（手机号或邮箱），需输入当前密码；成功返回 100
 */
public class RegionTransActivity extends BaseActivity {

    private RegionInfo regionInfo;

    private EditText mAccountET;

    private EditText mCurPwdET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_trans);
        getNavigationBar().setMiddleText(getString(R.string.trans_region));
        // regionInfo must be present because its name is shown at once. A missing deviceList only
        // leaves the device text empty.
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        List<RegionDeviceInfo> deviceList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("deviceList");
        ((TextView) findViewById(R.id.tv_region_name)).setText(regionInfo.getName());
        StringBuilder devices = new StringBuilder();
        if (deviceList != null) {
            for (RegionDeviceInfo deviceInfo : deviceList) {
                // Each device becomes "name (serial)" on its own line; the trim on the joined text
                // drops the last newline.
                devices.append(deviceInfo.getPrdName()).append(" (").append(deviceInfo.getPrdSn()).append(")\n");
            }
        }
        ((TextView) findViewById(R.id.tv_device_list)).setText(devices.toString().trim());
        mAccountET = findViewById(R.id.et_trans_account);
        mCurPwdET = findViewById(R.id.et_cur_pwd);
        findViewById(R.id.btn_trans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTrans();
            }
        });
    }

    private void requestTrans() {
        // The account is trimmed but the password is taken exactly as typed, spaces included,
        // before hashing.
        String account = mAccountET.getText().toString().trim();
        String pwd = mCurPwdET.getText().toString();
        // The account is checked before the password, so with both empty only the account hint
        // appears and nothing is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, R.string.trans_region_account_hint);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, R.string.please_input_cur_password);
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionInfo.getId());
        params.put("account", account);
        // Only the 32-digit lowercase hex MD5 of the password is sent, not the typed text.
        params.put("passwd", Md5.getMD5(pwd));
        enqueue(XTRetrofit.getTargetService(RegionService.class).transRegion(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(RegionTransActivity.this, R.string.trans_region_success);
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                // The base callback handles relogin codes first. The screen stays open so the
                // input can be corrected.
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(RegionTransActivity.this, message);
            }
        });
    }
}
