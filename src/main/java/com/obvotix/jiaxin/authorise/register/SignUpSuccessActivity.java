/*
 * Shows the new account taken from the "account" extra. The user can open ForgotPasswordActivity,
 * titled as password setup, and this page stays underneath. Or the user can go to LoginActivity,
 * and this page closes.
 */
package com.obvotix.jiaxin.authorise.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.login.ForgotPasswordActivity;
import com.obvotix.jiaxin.authorise.login.LoginActivity;

/**
 * 注册成功：显示账号，去设置密码或回到登录
 */
public class SignUpSuccessActivity extends BaseActivity {

    TextView mAccountInfoTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_success_activity);
        setNavigationBarVisible(false);
        ButterKnife.bind(this);
        // If the extra is missing, the label is set to null and shows nothing.
        mAccountInfoTV.setText(getIntent().getStringExtra("account"));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_pwd:
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                // The "title" extra reuses the forgot-password screen to set a password.
                intent.putExtra("title", getString(R.string.setting_password));
                startActivity(intent);
                break;
            case R.id.tv_login_home_page:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
