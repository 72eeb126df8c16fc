// Small working replacement for the tiger app framework's activity base, written from the app's calls:
// a navigation bar above a content panel, a loading dialog, and Retrofit calls that end with the screen.
package com.mn.tiger.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mn.tiger.widget.TGImageButton;
import com.mn.tiger.widget.TGNavigationBar;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;

public class TGActionBarActivity extends Activity {

    private TGNavigationBar navigationBar;

    private FrameLayout panelLayout;

    private Dialog loadingDialog;

    private final Set<Call<?>> calls = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new TGNavigationBar(this);
        navigationBar.getLeftNaviButton().setOnClickListener(v -> onBackPressed());
        root.addView(navigationBar);
        panelLayout = new FrameLayout(this);
        root.addView(panelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        initPanelLayout(panelLayout);
    }

    protected void initPanelLayout(FrameLayout contentRoot) {
    }

    @Override
    public void setContentView(int layoutResID) {
        panelLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, panelLayout, true);
    }

    @Override
    public void setContentView(View view) {
        panelLayout.removeAllViews();
        panelLayout.addView(view);
    }

    public TGNavigationBar getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBarVisible(boolean visible) {
        navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean setBarTitleText(String title) {
        navigationBar.setMiddleText(title);
        return true;
    }

    public TGImageButton getRightBarButton() {
        return navigationBar.getRightNaviButton();
    }

    protected Dialog initLoadingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(new ProgressBar(this));
        dialog.setCancelable(false);
        return dialog;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = initLoadingDialog();
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public <T> void enqueue(Call<T> call, Callback<T> callback) {
        calls.add(call);
        call.enqueue(callback);
    }

    public void dequeue(Call<?> call) {
        calls.remove(call);
    }

    @Override
    protected void onDestroy() {
        for (Call<?> call : calls) {
            call.cancel();
        }
        calls.clear();
        dismissLoadingDialog();
        super.onDestroy();
    }
}
