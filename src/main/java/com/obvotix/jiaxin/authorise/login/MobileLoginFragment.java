/*
 * Phone-number and SMS-code login shown inside LoginActivity with the navigation bar hidden. The
 * code button starts a 60-second countdown and asks MikaAuthorization for a code with area 86. The
 * login button hands the phone, the code, area "+86", the factId resource and type 3 to the host's
 * login, and type 3 makes MikaAuthorization send the code unhashed and keep the saved phone
 * password. Text handlers keep the login button enabled only while both the phone and code fields
 * hold text.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseFragment;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.register.RegisterActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.widget.CountDownTimeView;

/**
 * 手机验证码登录，宿主为 LoginActivity
 */
public class MobileLoginFragment extends BaseFragment {

    EditText mPhoneET;
    EditText mValidateCode;
    Button mLoginBtn;
    CountDownTimeView mCountTimeCTV;
    ImageView mClearIV;
    LinearLayout bottomContainerRL;

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mobile_login_fragment, null);
        setNavigationBarVisible(false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon follows the phone field and is hidden while that field is empty.
        mClearIV.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        mLoginBtn.setEnabled(!TextUtils.isEmpty(mPhoneET.getText()) && !TextUtils.isEmpty(mValidateCode.getText()));
    }

    /**
     * Uses the same enable rule as onPhoneTextChanged but leaves the clear icon alone.
     */
    public void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        mLoginBtn.setEnabled(!TextUtils.isEmpty(mPhoneET.getText()) && !TextUtils.isEmpty(mValidateCode.getText()));
    }

    void onClick(View view) {
        // Read once up front and used by both the code request and login.
        String phone = mPhoneET.getText().toString();
        switch (view.getId()) {
            case R.id.iv_clear:
                mPhoneET.setText("");
                break;
            case R.id.cdt_get_valiate_code:
                // Only the code request checks for an empty phone here; login relies on the button
                // staying disabled until both fields have text.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getActivity(), R.string.phone_login_input_mobile);
                    return;
                }
                // The countdown starts before the request is sent, so it runs even if sending
                // fails.
                mCountTimeCTV.setDeltaTime(60000L, new CountDownTimeView.RetryLabel());
                mCountTimeCTV.start();
                // The code request uses "86" without "+", while login below sends "+86" as the
                // phone area.
                MikaAuthorization.getSingleInstance().getPhoneVerifyCode(getActivity(), phone, "86", MikaAuthorization.toastVerifyResult(getActivity()));
                break;
            case R.id.btn_login:
                // An empty code shows a tip instead of calling login.
                if (TextUtils.isEmpty(mValidateCode.getText())) {
                    ToastUtils.showToast(getActivity(), R.string.register_code_empty_tips);
                } else {
                    ((LoginActivity) getActivity()).login(phone, mValidateCode.getText().toString(), "+86",
                            getString(R.string.factId), 3);
                }
                break;
            case R.id.btn_register:
                // Request code 201 goes to the host activity's result handler, as on the account
                // screen.
                getActivity().startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 201);
                break;
            case R.id.ll_container_wx:
                ThirdPartyLogin.loginWithWechat(getActivity());
                break;
            case R.id.ll_container_alipay:
                ThirdPartyLogin.loginWithAlipay(getActivity());
                break;
        }
    }
}
