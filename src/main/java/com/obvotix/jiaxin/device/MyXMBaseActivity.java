/*
 * Base for camera screens that fetches the subclass's presenter once per onCreate and adds two
 * toast overloads.
 */
package com.obvotix.jiaxin.device;

import android.os.Bundle;
import android.widget.Toast;

import com.obvotix.jiaxin.app.BaseActivity;

/**
 * 摄像头页面的基类：创建时取得 presenter
 */
public abstract class MyXMBaseActivity<P> extends BaseActivity {

    protected P presenter;

    public abstract P getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any code reached from the base class's onCreate already
        // sees a non-null presenter.
        presenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Unlike the string-resource overload, this one lets the caller pick the toast duration.
     */
    public void showToast(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }
}
