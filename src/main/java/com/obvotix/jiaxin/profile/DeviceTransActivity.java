/*
 * Collects a phone number or email, a verification code sent to it, and the current password, then
 * submits a device transfer request. ButterKnife binds the widgets and sends clicks and text
 * changes to onClick, onPhoneTextChanged and onEmailChanged. The isEmail flag, toggled by
 * switchEmail, decides which contact field is visible, which watcher may enable the code button,
 * and which keys go into each request. getVerifyCode starts a 60-second CountDownTimeView whose
 * callbacks on this activity drive the button label. deviceTrans validates the form and calls one
 * of two transfer endpoints, depending on whether a RegionDeviceInfo came with the intent.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * It implements OnTimeChangedListener so the countdown view can call back here to relabel and
 * enable or disable itself.
 */
public class DeviceTransActivity extends BaseActivity implements CountDownTimeView.OnTimeChangedListener {

    /**
     * The view fields are package-private so the ViewBinder in this package can assign and clear
     * them.
     */
    EditText mCurPwdET;

    CountDownTimeView mCountTimeCTV;

    LinearLayout mPhoneLayout;

    TextView mAreaCode;

    EditText mPhoneET;

    EditText mVerifyCodeET;

    EditText mEmailET;

    TextView mEmailSwitchTV;

    Button mFinishBtn;

    LinearLayout mDeviceLL;

    TextView mNameTv;

    TextView mSnTv;

    /**
     * The activity starts in phone mode; only switchEmail changes this flag.
     */
    private boolean isEmail = false;
    /**
     * This stays null when the intent has no "deviceInfo" extra, which makes deviceTrans use the
     * request without devId.
     */
    private RegionDeviceInfo doorDeviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_trans);
        // Binding must come before initView, which reads mDeviceLL, mNameTv and mSnTv.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_setting_device_trans));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setTextColor(Color.WHITE);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Serializable targetObj = getIntent().getSerializableExtra("deviceInfo");
        // With no device passed in, the device name and serial panel is hidden.
        if (targetObj == null) {
            mDeviceLL.setVisibility(View.GONE);
        } else {
            // A Serializable extra of any other type would throw ClassCastException here.
            doorDeviceInfo = (RegionDeviceInfo) targetObj;
            mNameTv.setText(doorDeviceInfo.getPrdName());
            mSnTv.setText(doorDeviceInfo.getPrdSn());
        }
    }

    public void onEmailChanged(CharSequence s, int start, int before, int count) {
        // In phone mode the hidden email field's edits are ignored, so only the visible field
        // decides whether the code button is enabled.
        if (!isEmail) {
            return;
        }
        if (s == null) {
            mCountTimeCTV.setEnabled(false);
        } else {
            // The button is enabled only while the text passes StringUtils.isEmailAddress.
            if (StringUtils.isEmailAddress(s.toString())) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        // This mirrors onEmailChanged for phone mode, but any non-empty text is enough to enable
        // the button.
        if (isEmail) {
            return;
        }
        if (s == null) {
            mCountTimeCTV.setEnabled(false);
        } else {
            if (!StringUtils.isEmptyOrNull(s.toString())) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    public void onClick(View v) {
        // This is a second guard, keyed by view id, against repeated taps on the same control.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ctv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.tv_area_code:
                // The chosen code comes back through onActivityResult.
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(this);
                break;
            case R.id.tv_email_switch:
                switchEmail();
                break;
            case R.id.btn_add_finish:
                deviceTrans();
                break;
        }
    }

    /**
     * The visible field is re-checked before anything starts, so invalid input shows a toast and
     * neither the countdown nor the request begins.
     */
    private void getVerifyCode() {
        String email = mEmailET.getText().toString();
        String phone = mPhoneET.getText().toString();
        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(DeviceTransActivity.this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(DeviceTransActivity.this, R.string.sign_up_phone_format_error);
                return;
            }
        }

        // The interval is 60 * 1000 = 60000 ms; onTimeStart then shows "60" followed by the retry
        // text.
        mCountTimeCTV.setDeltaTime(60 * 1000, this);
        mCountTimeCTV.start();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("factId", getResources().getString(R.string.factId));
        if (isEmail) {
            // The type is 1 for email and 0 for phone, and only that mode's contact keys are sent.
            params.put("type", 1);
            params.put("email", email);
        } else {
            params.put("type", 0);
            params.put("phone", phone);
            String areaCode = mAreaCode.getText().toString();
            // An empty label sends "86"; otherwise the "+" is stripped, so "+852" becomes "852".
            params.put("phoneArea", TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", ""));
        }
        params.put("factId", getString(R.string.factId));
        Call getVerifyRequestCall = XTRetrofit.getTargetService(MemberService.class).getVerification(params);

        enqueue(getVerifyRequestCall, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                // isEmail is read when the response arrives, so switching mode mid-request changes
                // which message is shown.
                ToastUtils.showToast(DeviceTransActivity.this,
                        getString(isEmail ? R.string.verif_email_has_send : R.string.verif_msg_has_send));
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                // The server's message is shown after the superclass has handled the error.
                ToastUtils.showToast(DeviceTransActivity.this, message);
            }
        });
    }

    /**
     * Toggles the mode, swaps which input is visible, and relabels the switch with the other mode.
     * It then re-evaluates the code button from the newly visible field, because that field's
     * watcher ignored edits made while it was hidden.
     */
    private void switchEmail() {
        if (isEmail) {
            // 邮箱切换到手机
            isEmail = false;
            mEmailET.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailSwitchTV.setText(getString(R.string.register_email));
            String phone = "";
            if (mPhoneET.getText() != null) {
                phone = mPhoneET.getText().toString();
            }
            if (!StringUtils.isEmptyOrNull(phone)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            // 手机切换到邮箱
            isEmail = true;
            mEmailET.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEmailSwitchTV.setText(getString(R.string.register_phone));
            String email = "";
            if (mEmailET.getText() != null) {
                email = mEmailET.getText().toString();
            }
            if (StringUtils.isEmailAddress(email)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    /**
     * Checks run in order (contact, then verification code, then password), and the first failure
     * shows a toast and returns without sending.
     */
    private void deviceTrans() {
        String email = "";
        if (mEmailET.getText() != null) {
            email = mEmailET.getText().toString();
        }

        String phone = "";
        if (mPhoneET.getText() != null) {
            phone = mPhoneET.getText().toString();
        }

        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(DeviceTransActivity.this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(DeviceTransActivity.this, R.string.sign_up_phone_format_error);
                return;
            }
        }

        String verifyCode = "";
        if (mVerifyCodeET.getText() != null) {
            verifyCode = mVerifyCodeET.getText().toString();
        }

        // An empty code stops here with the verification-code hint.
        if (mVerifyCodeET.getText() == null || StringUtils.isEmptyOrNull(mVerifyCodeET.getText().toString())) {
            ToastUtils.showToast(DeviceTransActivity.this, R.string.sign_up_verify_code_hint);
            return;
        }

        String pwd = "";
        if (mCurPwdET.getText() != null) {
            pwd = mCurPwdET.getText().toString();
        }
        // An empty password stops here; it is never sent in plain text.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(DeviceTransActivity.this, R.string.please_input_cur_password);
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", verifyCode);
        params.put("factId", getResources().getString(R.string.factId));
        // Only the MD5 digest from Md5.getMD5 of the typed password is sent.
        params.put("passwd", Md5.getMD5(pwd));
        if (isEmail) {
            params.put("type", 1);
            params.put("email", email);
        } else {
            params.put("type", 0);
            params.put("phone", phone);
            String areaCode = mAreaCode.getText().toString();
            params.put("phoneArea", TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", ""));
        }
        Call tranRequestCall;
        // Without device info the general deviceTran call is used; with it, devId is added and
        // deviceTranSig is used instead.
        if (doorDeviceInfo == null) {
            tranRequestCall = XTRetrofit.getTargetService(MemberService.class).deviceTran(params);
        } else {
            params.put("devId", doorDeviceInfo.getId());
            tranRequestCall = XTRetrofit.getTargetService(MemberService.class).deviceTranSig(params);
        }

        enqueue(tranRequestCall, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(DeviceTransActivity.this, getString(R.string.mine_setting_device_trans_success));
                // Result code 100 tells the caller the transfer succeeded before the screen
                // closes.
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                // An empty server message falls back to the generic failure string.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ?
                        getString(R.string.mine_setting_device_trans_failed) : message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, as when no result is returned, leaves the area code unchanged.
        if (data == null) {
            return;
        }

        // 10001: area code selection request
        if (requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
            // The code is shown as returned; the "+" is removed only when building requests.
            mAreaCode.setText(data.getStringExtra("area_code"));
        }
    }


    @Override
    public void onTimeStart(View v, long time) {
        // time is in milliseconds and integer division truncates it, so 59999 becomes "59"
        // followed by the retry suffix.
        String retry = time / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) v).setText(retry);
        // The button stays disabled while the countdown runs, so no second code request can start.
        v.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View v, long time) {
        String retry = time / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) v).setText(retry);
        v.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View v) {
        // When the countdown ends, the label switches to the retry prompt and the button can be
        // tapped again.
        String retryAgain = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) v).setText(retryAgain);
        v.setEnabled(true);
    }

    @Override
    public void onStop(View v, long time) {
        // A stop shows the full 60 seconds again and re-enables the button.
        String retryAgain = 60 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) v).setText(retryAgain);
        v.setEnabled(true);
    }

}
