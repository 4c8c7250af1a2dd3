/*
 * Accepts a PayHelpActivity through setContext, which stores it and schedules a rebind, yet
 * bindOwner is empty, so that pass only clears the dirty flag.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.PayHelpActivity;

public class ActivityPayHelpBindingImpl extends ActivityPayHelpBinding {
    public ActivityPayHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(PayHelpActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
    }
}
