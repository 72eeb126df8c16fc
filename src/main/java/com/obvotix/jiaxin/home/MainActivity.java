package com.obvotix.jiaxin.home;

import android.os.Bundle;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setNavigationBarVisible(false);
    }
}
