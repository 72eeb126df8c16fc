/*
 * Lets the user change their display name. The edit box starts with the stored name, and a clear
 * icon shows only while there is text. Saving sends the trimmed name with
 * ProfileService.modifyUserName. On success, reloadUserInfo fetches the full user info again and
 * stores it locally, then returns result code 100. Either request failing shows a toast and leaves
 * the page open.
 */
package com.obvotix.jiaxin.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 修改用户名：保存成功后重新读取用户信息并返回 100
 */
public class ModifyUserNameActivity extends BaseActivity {

    EditText etUserName;

    Button btnSave;

    ImageView ivUserNameClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        ButterKnife.bind(this);
        getNavigationBar().setMiddleText(getString(R.string.mine_modify_username));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        // Prefills the stored name and puts the cursor after its last character, so typing
        // continues the existing name; with no stored user or an empty name the box stays blank.
        UserInfo userInfo = MikaAuthorization.getUserInfo(this);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            etUserName.setText(userInfo.getName());
            etUserName.setSelection(userInfo.getName().length());
        }
    }

    void onNameTextChanged(CharSequence s, int start, int before, int count) {
        // Called with each text change, so the clear icon hides as soon as the box becomes empty,
        // including after the clear icon itself empties it.
        ivUserNameClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    public void onClick(View view) {
        // Returns early when ClickUtils.isReClick reports this view id as a repeated click, so a
        // fast double tap on save does not send two requests.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_user_name_clear:
                etUserName.setText("");
                break;
            case R.id.btn_save:
                modifyUserName();
                break;
        }
    }

    private void modifyUserName() {
        // The name is trimmed first, so an input of only spaces counts as empty and is rejected
        // without a request.
        String name = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.register_name_empty_tips);
            return;
        }
        // The loading dialog stays up through both the rename request and the reload that follows;
        // only reloadUserInfo's success or either error callback dismisses it.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        enqueue(XTRetrofit.getTargetService(ProfileService.class).modifyUserName(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                reloadUserInfo();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                // Falls back to the generic failure text when the server sends no message, so the
                // toast is never blank.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? getString(R.string.mine_modify_username_failed) : message);
            }
        });
    }

    /**
     * Fetches user info from the server instead of only patching the name locally, so every stored
     * field matches the server after the rename.
     */
    private void reloadUserInfo() {
        enqueue(XTRetrofit.getTargetService(MikaService.class).getUserInfo(), new SimpleCallback<Result<UserInfo>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<UserInfo>> response, Result<UserInfo> result) {
                dismissLoadingDialog();
                MikaAuthorization.saveUserInfo(getContext(), result.result);
                ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                // Result code 100 is what UserInfoActivity checks before it redraws the profile;
                // finishing without it leaves the caller showing the old name.
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<UserInfo>> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? getString(R.string.mine_modify_username_failed) : message);
            }
        });
    }
}
