/*
 * Account-and-password login screen shown inside LoginActivity with its navigation bar hidden.
 * Text-change handlers enable the login button only while both fields hold text. One click handler
 * routes the clear, login, register, forgot-password and third-party buttons, and login itself
 * goes to the host's login method with type 1 and no phone area.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseFragment;
import com.obvotix.jiaxin.authorise.register.RegisterActivity;

/**
 * 账号密码登录，宿主为 LoginActivity
 */
public class AccountLoginFragment extends BaseFragment {

    EditText mAccountET;
    EditText mPwdET;
    ImageView mClearIV;
    Button mLoginBtn;
    CheckBox mPwdCheckCB;
    LinearLayout bottomContainerRL;

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_login_fragment, null);
        // The bar already exists when this runs, so it is hidden immediately.
        setNavigationBarVisible(false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon follows the account field only and is hidden while that field is empty.
        mClearIV.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        mLoginBtn.setEnabled(!TextUtils.isEmpty(mAccountET.getText()) && !TextUtils.isEmpty(mPwdET.getText()));
    }

    public void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        mLoginBtn.setEnabled(!TextUtils.isEmpty(mAccountET.getText()) && !TextUtils.isEmpty(mPwdET.getText()));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mAccountET.setText("");
                break;
            case R.id.btn_login:
                // The button is normally disabled without a password, but the click still checks
                // and shows a tip instead of sending an empty one.
                if (TextUtils.isEmpty(mPwdET.getText())) {
                    ToastUtils.showToast(getActivity(), R.string.account_login_input_pwd);
                } else {
                    ((LoginActivity) getActivity()).login(mAccountET.getText().toString(), mPwdET.getText().toString(),
                            "", getString(R.string.factId), 1);
                }
                break;
            case R.id.btn_register:
                // Started from the host activity, so request code 201 comes back to
                // LoginActivity's result handler, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 201);
                break;
            case R.id.tv_login_forget_pwd:
                startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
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
