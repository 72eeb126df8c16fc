/*
 * Fills in the current SSID and its saved password from MikaAuthorization.getWifiPwd. next()
 * checks the SSID and opens SetDevToRouterByQrCodeActivity, forwarding "regionDeviceInfo" from
 * this intent. Results 100 and 99 are passed back with their data and this page closes. Any other
 * result keeps it open so the user can try again.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.utils.XMWifiManager;

/**
 * 摄像机快速配网：填写 Wi-Fi 名称和密码，再由二维码配网页把它们交给摄像机；结果原样返回上一页
 */
public class DevQuickConnectActivity extends BaseActivity {

    private EditText etSsid;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_dev_quick_connect);
        getNavigationBar().setMiddleText(getString(R.string.device_opt_set_wifi));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        etSsid = (EditText) findViewById(R.id.et_ssid);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        String ssid = XMWifiManager.getInstance(this).getSSID();
        etSsid.setText(ssid);
        etPwd.setText(MikaAuthorization.getWifiPwd(this, ssid));
        findViewById(R.id.btn_next).setOnClickListener(v -> next());
    }

    private void next() {
        // The SSID is trimmed, but the password is passed unchanged, including any spaces.
        String ssid = etSsid.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast(this, R.string.wifi_ssid_empty);
            return;
        }
        Intent intent = new Intent(this, SetDevToRouterByQrCodeActivity.class);
        intent.putExtra("regionDeviceInfo", getIntent().getSerializableExtra("regionDeviceInfo"));
        intent.putExtra("etSsid", ssid);
        intent.putExtra("etPwd", etPwd.getText().toString());
        // The request code 0 is not checked in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other codes, for example RESULT_CANCELED (0) after pressing back, leave the user on this
        // page.
        if (resultCode == 100 || resultCode == 99) {
            setResult(resultCode, data);
            finish();
        }
    }
}
