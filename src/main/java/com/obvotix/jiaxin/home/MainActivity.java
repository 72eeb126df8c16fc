/*
 * Hosts two tab fragments in one container and shows exactly one at a time. onCreate adds both
 * fragments, forces that transaction to finish, then selects the first tab. Each tab click hides
 * the other fragment, marks the clicked tab selected and asks the shown fragment to load its data.
 * The fragments and tabs arrays are parallel, so index i in one matches index i in the other.
 */
package com.obvotix.jiaxin.home;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.home.fragment.MainBaseFragment;
import com.obvotix.jiaxin.profile.MineFragment;
import com.obvotix.jiaxin.region.RegionFragment;

/**
 * 主页面：底部标签切换“区域”和“我的”
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private MainBaseFragment[] fragments;

    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setNavigationBarVisible(false);
        fragments = new MainBaseFragment[]{new RegionFragment(), new MineFragment()};
        tabs = new View[]{findViewById(R.id.tab_region), findViewById(R.id.tab_mine)};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_content, fragments[i]);
            tabs[i].setOnClickListener(this);
        }
        transaction.commit();
        // Running the adds now means the show/hide transaction and loadData in selectTab act on
        // fragments that are already attached.
        getFragmentManager().executePendingTransactions();
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab maps to the second.
        selectTab(v == tabs[0] ? 0 : 1);
    }

    /**
     * 显示第 index 个标签页并加载它的数据
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Data loads on every selection, including when the user reselects the tab already shown.
        fragments[index].loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // “我的”页以本页面启动资料页（1003），结果转交给它
        fragments[1].onActivityResult(requestCode, resultCode, data);
    }
}
