/*
 * Shows the fixed user agreement text from a string resource under a navigation bar with a back
 * button. Nothing is loaded from the network.
 */
package com.obvotix.jiaxin.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;

/**
 * 用户协议页面
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        getNavigationBar().setMiddleText(getString(R.string.user_agreement));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.user_agreement_content);
    }
}
