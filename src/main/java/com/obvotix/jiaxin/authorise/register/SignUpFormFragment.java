/*
 * Registers with only a phone number and an SMS code. The clear icon and both buttons follow the
 * contents of the two fields. A tap on the code button starts a 60-second countdown and asks for a
 * code under country code 86. register() rejects empty fields and submits. On success the phone
 * number is passed to SignUpSuccessActivity and the host activity closes.
 */
package com.obvotix.jiaxin.authorise.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.widget.CountDownTimeView;

/**
 * 手机号 + 验证码注册，成功后到 SignUpSuccessActivity 设置密码
 */
public class SignUpFormFragment extends BaseRegisterFragment implements IRegisterCallback {

    EditText mPhoneET;
    ImageView mClearIV;
    EditText mValidateET;
    CountDownTimeView mCountTimeCTV;

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_up_form_fragment, null);
        setNavigationBarVisible(false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unlike the email page, the code button is enabled for any non-empty phone text, with no
     * format check.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mClearIV.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        mCountTimeCTV.setEnabled(!TextUtils.isEmpty(s));
        mBtnRegister.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mValidateET.getText()));
    }

    public void onValidateTextChanged(CharSequence s, int start, int before, int count) {
        // The register button needs both the code and the phone field to be non-empty.
        mBtnRegister.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mPhoneET.getText()));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_phone_clear:
            // Both clear icons empty the phone field.
            case R.id.iv_register_account_clear:
                mPhoneET.setText("");
                break;
            case R.id.iv_register_pwd_clear:
                mValidateET.setText("");
                break;
            case R.id.cdt_get_valiate_code:
                mCountTimeCTV.setDeltaTime(60000L, new CountDownTimeView.RetryLabel());
                mCountTimeCTV.start();
                // The country code is fixed at "86", and toastVerifyResult shows the outcome as a
                // toast.
                MikaAuthorization.getSingleInstance().getPhoneVerifyCode(getActivity(), mPhoneET.getText().toString(), "86",
                        MikaAuthorization.toastVerifyResult(getActivity()));
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    @Override
    void register() {
        String phone = mPhoneET.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_phone_is_empty);
        } else if (TextUtils.isEmpty(mValidateET.getText())) {
            ToastUtils.showToast(getActivity(), R.string.register_code_empty_tips);
        } else {
            // The arguments are the code, "86", the phone, an empty string, the phone again and
            // factId, so the phone number fills two positions.
            MikaAuthorization.getSingleInstance().registerByPhone(getActivity(), this, mValidateET.getText().toString(),
                    "86", phone, "", phone, getString(R.string.factId));
        }
    }

    @Override
    public void onRegisterSuccess(TGAuthorizeResult result) {
        Intent intent = new Intent(getActivity(), SignUpSuccessActivity.class);
        // SignUpSuccessActivity reads this "account" extra to show the account.
        intent.putExtra("account", mPhoneET.getText().toString());
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onRegisterError(int errCode, String errMsg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the fragment is destroyed.
        mCountTimeCTV.stop();
    }
}
