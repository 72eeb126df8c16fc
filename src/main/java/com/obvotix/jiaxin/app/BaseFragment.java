/*
 * Gives every fragment a navigation bar stacked above the subclass's own view, and forwards
 * requests and the loading dialog to the host activity. The host must be a TGActionBarActivity for
 * those calls to work. The bar's visibility is remembered in a field, so it can be set before or
 * after the view exists.
 */
package com.obvotix.jiaxin.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.widget.TGNavigationBar;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fragment 基类：导航栏在子类视图之上，请求和加载框交给宿主页面
 */
public abstract class BaseFragment extends Fragment {

    private TGNavigationBar navigationBar;

    private boolean navigationBarVisible = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new TGNavigationBar(getActivity());
        root.addView(navigationBar);
        // Applies any visibility chosen before the bar existed.
        setNavigationBarVisible(navigationBarVisible);
        // Height 0 with weight 1 makes the subclass view fill whatever height the bar leaves.
        root.addView(onCreateView(inflater, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    protected abstract View onCreateView(LayoutInflater inflater, Bundle savedInstanceState);

    public void setNavigationBarVisible(boolean visible) {
        navigationBarVisible = visible;
        // Before onCreateView the bar is null, so only the field is updated, and the value is
        // applied once the bar is built.
        if (navigationBar != null) {
            navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public <T> void enqueue(Call<T> call, Callback<T> callback) {
        ((TGActionBarActivity) getActivity()).enqueue(call, callback);
    }

    public void showLoadingDialog() {
        ((TGActionBarActivity) getActivity()).showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        ((TGActionBarActivity) getActivity()).dismissLoadingDialog();
    }
}
