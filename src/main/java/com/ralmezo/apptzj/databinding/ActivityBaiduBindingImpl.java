/*
 * Concrete ActivityBaiduBinding with an empty bindOwner, so a binding pass only clears the dirty
 * flag and attaches no listeners.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityBaiduBindingImpl extends ActivityBaiduBinding {
    public ActivityBaiduBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindOwner() {
    }
}
