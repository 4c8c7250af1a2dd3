/*
 * Takes a PreviewActivity through setContext, storing it and scheduling a rebind, but bindOwner is
 * empty, so the ViewPager gets no listener from the binding.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.PreviewActivity;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding {
    public ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(PreviewActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
    }
}
