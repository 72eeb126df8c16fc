/*
 * Message screen with one row that opens the operation message list; its navigation bar shows the
 * title and a back button that finishes the activity.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.mn.tiger.utility.ClickUtils;

public class MyMessageActivity extends BaseActivity {


    @BindView(R.id.rl_query_log)
    RelativeLayout rlQueryLog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife looks the row up in this
        // content view.
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_message));
        // Only the left button is enabled and it gets the back icon; tapping it closes this
        // screen.
        getNavigationBar().setRightButtonEnabled(false);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageActivity.this.finish();
            }
        });
    }


    public void onClick(View v) {
        // Taps that ClickUtils reports as a repeat for this id are ignored, so the list is not
        // opened twice.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_query_log:
                startActivity(new Intent(this, OperateMessageListActivity.class));
                break;
        }
    }
}
