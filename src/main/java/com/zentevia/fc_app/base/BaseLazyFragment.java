/*
 * Adds lazy loading on top of the BaseFragment hooks. lazyLoad runs whenever setUserVisibleHint
 * reports the fragment as visible, as pager adapters do when pages change. The abstract hooks are
 * stubbed as no-ops. isViewPrepared and hasLoadData are never set here; subclasses maintain them
 * to guard loading.
 */
package com.zentevia.fc_app.base;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载Fragment基类
 */

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isViewPrepared = false; // 标识fragment视图已经初始化完毕
    protected boolean isVisible = false; // 标识fragment当前是否对用户可见
    protected boolean hasLoadData = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView and again on every page switch, so lazyLoad may
        // run before a view exists and may run repeatedly.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInVisible() {}

    public abstract void lazyLoad();

    //设置视图参数
    @Override
    public void initView(View fragmentView){}

    // 设置监听器
    @Override
    public void setListener(){}

    // 初始化数据
    @Override
    public void loadContent(){}

    //恢复数据
    @Override
    public void recoverData(Bundle savedInstanceState){}

    //隐藏键盘
    @Override
    public void hideKeyBoard(){}
}
