/*
 * Concrete ActivityH5Binding with no setContext and an empty bindOwner, so its binding pass
 * attaches no click listeners.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityH5BindingImpl extends ActivityH5Binding {
    public ActivityH5BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindOwner() {
    }
}
