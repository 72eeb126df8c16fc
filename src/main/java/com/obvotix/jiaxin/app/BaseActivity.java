/*
 * Shared base for the app's screens, adding toast, progress-dialog, update-prompt and login
 * helpers on top of TGActionBarActivity. Two dialogs can be up at once: the parent's loading
 * dialog and a lazily built ProgressDialog, and dismissLoadingDialog closes both. A main-thread
 * Handler runs the delayed dismissals, and onDestroy clears it so none fires after the screen is
 * gone. checkUpdate compares the saved version info with the installed version code, and stays
 * quiet once the user has deferred through the application-wide update-later flag.
 */
package com.obvotix.jiaxin.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;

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
        // Multiplying by 1000L keeps the arithmetic in long, so large second counts do not
        // overflow int; 5 seconds becomes a 5000 ms delay before both dialogs close.
        handler.postDelayed(this::dismissLoadingDialog, seconds * 1000L);
    }

    public void showWaitDialog(String message) {
        // The dialog is built once and reused by later calls, with only the message changing. It
        // cannot be cancelled with the back key, so only dismissLoadingDialog closes it.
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

    /**
     * 读取保存的版本信息（"versionInfo"）：有新版本且没有选择稍后更新时提示下载，否则提示已是最新版本
     */
    public void checkUpdate(Context context) {
        final AppVersionInfo info = CommonUtils.getLastAppVersionInfo();
        // Stays 0 if the package lookup fails, so any saved info with a positive version code then
        // counts as newer.
        int current = 0;
        try {
            current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No saved info, or a code not above the installed one (saved 10, installed 10), means
        // already up to date. Saved 12 against installed 10 goes on to the prompt.
        if (info == null || info.getVersionCode() <= current) {
            ToastUtils.showToast(context, R.string.update_already_latest);
            return;
        }
        final MikaApplication application = (MikaApplication) getApplication();
        // Once the user has chosen later, further checks return silently for as long as the
        // application object keeps the flag.
        if (application.isUpdateLater()) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(context,
                info.getVersionName() + "\n" + info.getUpdateLogTitle() + "\n" + info.getUpdateLogDetail());
        dialog.setCancelText(getString(R.string.update_later));
        dialog.setConfirmText(getString(R.string.update_now));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                application.setUpdateLater(true);
            }
        });
        dialog.show();
    }

    protected boolean hasLogin() {
        return MikaAuthorization.hasLogin(this);
    }

    protected void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the stack, so back from the main page does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed dismissals from showWaitDialog(int) before the activity is torn
        // down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
