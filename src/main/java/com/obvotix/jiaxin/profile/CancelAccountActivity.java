/*
 * Deletes the signed-in account after the user confirms. A click opens a confirm dialog;
 * confirming dismisses it and sends a cancel request with an empty parameter map while a loading
 * dialog shows. On success the app returns to login through MikaAuthorization and this screen
 * closes. On failure the user stays here and sees the server message or a fallback text.
 */
package com.obvotix.jiaxin.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;

import java.util.HashMap;

import retrofit2.Response;

/**
 * 注销账号：确认后在服务器删除账号，清除本地账号并回到登录页
 */
public class CancelAccountActivity extends BaseActivity {

    Button btnCancelAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        ButterKnife.bind(this);
        getNavigationBar().setMiddleText(getString(R.string.cancel_account));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
    }

    public void onClick(View view) {
        // Skips the click when ClickUtils.isReClick flags it as a repeat for this view id.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.cancel_account_tips));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                cancelAccount();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void cancelAccount() {
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(ProfileService.class).cancelAccount(new HashMap<>()), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                // The loading dialog is dismissed on both outcomes, before navigating or showing a
                // toast.
                dismissLoadingDialog();
                MikaAuthorization.backToLogin(getContext());
                finish();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                // The base handler runs first, then the toast; an empty server message falls back
                // to the cancel-failed string.
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? getString(R.string.cancel_account_failed) : message);
            }
        });
    }
}
