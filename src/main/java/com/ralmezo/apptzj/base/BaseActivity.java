/*
 * Fixes the creation order for every screen. onCreate makes a cancelable ProgressUtil, then calls
 * before, dataBinding, initView and initData. Subclasses therefore read their Intent extras in
 * before, set their layout in dataBinding, and can use the binding from initView on.
 */
package com.ralmezo.apptzj.base;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

/**
 * Base activity that builds its view by data binding, in the order before, dataBinding, initView,
 * initData.
 */
public abstract class BaseActivity extends RxFragmentActivity {
    public ProgressUtil progressUtil;

    /**
     * 初始化View之前的操作
     */
    public abstract void before(Bundle savedInstanceState);

    /**
     * 创建布局
     */
    public abstract void dataBinding();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressUtil = new ProgressUtil(this);
        progressUtil.setCancelable(true);
        before(savedInstanceState);
        dataBinding();
        initView();
        initData();
    }

    /**
     * A shortcut for starting a screen with no extras.
     */
    public void startActivity(Class clz) {
        startActivity(new Intent(this, clz));
    }
}
