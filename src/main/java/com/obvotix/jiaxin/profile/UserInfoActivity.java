/*
 * Shows the stored user's name, phone and email. Tapping the name row opens
 * ModifyUserNameActivity. When that page returns result code 100, the stored info is read again
 * and this page also sets result 100 for its own caller.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.UserInfo;

/**
 * 个人资料：用户名、手机、邮箱；点击用户名进入修改页面
 */
public class UserInfoActivity extends BaseActivity {

    private TextView nameTV;
    private TextView phoneTV;
    private TextView emailTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        getNavigationBar().setMiddleText(getString(R.string.mine_user_info));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        nameTV = findViewById(R.id.tv_user_name);
        phoneTV = findViewById(R.id.tv_user_phone);
        emailTV = findViewById(R.id.tv_user_email);
        findViewById(R.id.ll_user_name).setOnClickListener(
                v -> startActivityForResult(new Intent(this, ModifyUserNameActivity.class), 1));
        showUserInfo();
    }

    /**
     * Reads the locally saved UserInfo, not the server, so it shows whatever
     * ModifyUserNameActivity saved just before it finished.
     */
    private void showUserInfo() {
        UserInfo userInfo = MikaAuthorization.getUserInfo(this);
        nameTV.setText(userInfo.getName());
        phoneTV.setText(userInfo.getPhone());
        emailTV.setText(userInfo.getEmail());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning 100 triggers the redraw,
        // whatever request code it was started with.
        if (resultCode == 100) {
            showUserInfo();
            // Passes 100 up so the screen that opened this one can also refresh the name.
            setResult(100);
        }
    }
}
