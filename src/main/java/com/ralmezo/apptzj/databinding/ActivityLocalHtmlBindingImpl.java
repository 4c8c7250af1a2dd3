/*
 * Stores a LocalHtmlActivity as owner through setContext, which also schedules a rebind, but
 * bindOwner is empty, so the owner is kept without wiring any view to it.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.LocalHtmlActivity;

public class ActivityLocalHtmlBindingImpl extends ActivityLocalHtmlBinding {
    public ActivityLocalHtmlBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(LocalHtmlActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
    }
}
