package com.obvotix.jiaxin.home.fragment;

import com.obvotix.jiaxin.app.BaseFragment;

/**
 * 主页面各标签页的基类
 */
public abstract class MainBaseFragment extends BaseFragment {

    /**
     * 切换到该标签页时由主页面调用，加载数据
     */
    public abstract void loadData();
}
