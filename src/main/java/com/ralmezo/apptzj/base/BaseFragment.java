/*
 * Base fragment that builds its view through data binding, runs setup hooks in a fixed order and
 * reports visibility changes. onViewCreated creates a cancelable loading helper, then calls
 * before, initView and initData. It fires the visibility hooks if the fragment is already marked
 * visible. Later changes arrive through setUserVisibleHint and onHiddenChanged. These share
 * isFirstVisible and isFragmentVisible, so onFragmentFirstVisible fires once per instance.
 */
package com.ralmezo.apptzj.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends RxFragment {
    /**
     * Replaced each time onViewCreated runs, and null until the first view exists.
     */
    public ProgressUtil progressUtil;
    public View rootView;//作为fragment的rootView
    private boolean isFirstVisible = true;
    public boolean isFragmentVisible =false;
    /**
     * 创建布局
     */
    public abstract ViewDataBinding dataBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化View之前的操作
     * @param savedInstanceState
     */
    public void before(Bundle savedInstanceState){};

    /**
     * 初始化View
     *
     */
    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return dataBinding(inflater, container).getRoot();
    }

    public void startActivity(Class clz) {
        startActivity(new Intent(getActivity(), clz));
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built before the setup hooks run, so before, initView and initData may already show
        // loading.
        progressUtil = new ProgressUtil(getActivity());
        progressUtil.setCancelable(true);
        before(savedInstanceState);//初始化View之前
        initView();
        initData();
        // rootView is set once and never cleared. When the view is recreated this block is
        // skipped, and no hook fires from here.
        if (rootView == null) {
            rootView = view;//作为fragment的rootView
            //fragment首次加载完成 调用 setUserVisibleHint(true)
            if(getUserVisibleHint()){
                if (isFirstVisible) {//如果首次显示
                    onFragmentFirstVisible();
                    isFirstVisible = false; //标志位复原
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first view exists the hint is only stored, and onViewCreated reads it later.
        if(rootView == null)return;//fragment未加载成，
        if(isFirstVisible && isVisibleToUser){//可见时
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // A true hint fires the hook every time, even when already visible. A false hint fires it
        // only if the fragment was visible.
        if(isVisibleToUser){
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }else if(isFragmentVisible){
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }

    }

    public void onFragmentFirstVisible(){

    }
    public void onFragmentVisibleChange(boolean isVisible){

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint, this fires the hook on every change without checking the
        // previous state.
        isFragmentVisible = !hidden;
        onFragmentVisibleChange(!hidden);
    }

    /**
     * EventBus注册
     */
    public void EventBusReg(){
        // The guard makes repeated registration calls harmless.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    /**
     * EventBus反注册
     */
    public void EventBusUnreg(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
