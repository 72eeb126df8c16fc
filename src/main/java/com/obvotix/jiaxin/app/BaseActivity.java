package com.obvotix.jiaxin.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.home.MainActivity;

/**
 * 所有页面的基类
 */
public abstract class BaseActivity extends TGActionBarActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ProgressDialog waitDialog;

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    /**
     * 显示等待框，seconds 秒后自动关闭（等待门动作完成）
     */
    public void showWaitDialog(int seconds) {
        showLoadingDialog();
        handler.postDelayed(this::dismissLoadingDialog, seconds * 1000L);
    }

    public void showWaitDialog(String message) {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCancelable(false);
        }
        waitDialog.setMessage(message);
        waitDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    protected boolean hasLogin() {
        return MikaAuthorization.hasLogin(this);
    }

    protected void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
