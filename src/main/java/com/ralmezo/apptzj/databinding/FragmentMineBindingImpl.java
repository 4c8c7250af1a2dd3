/*
 * Makes a MineFragment the click handler of all six Mine views: setContext stores it through
 * setOwner, and bindOwner passes its onClick, or null while no owner is set, to each.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.MineFragment;

public class FragmentMineBindingImpl extends FragmentMineBinding {
    public FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(MineFragment context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        MineFragment owner = owner();
        onClick(owner == null ? null : owner::onClick, ivAvatar, tvNickname, tvOpenVip, tvSetting, tvFeedback, tvService);
    }
}
