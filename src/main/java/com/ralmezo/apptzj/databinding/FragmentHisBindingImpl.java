/*
 * Makes a HisFragment the click handler of ivAll and tvDelete: setContext stores it through
 * setOwner, and bindOwner passes its onClick, or null while no owner is set, to both views.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.HisFragment;

public class FragmentHisBindingImpl extends FragmentHisBinding {
    public FragmentHisBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(HisFragment context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        HisFragment owner = owner();
        onClick(owner == null ? null : owner::onClick, ivAll, tvDelete);
    }
}
