/*
 * Concrete ActivityPdfBinding with no setContext and an empty bindOwner, so executing its bindings
 * attaches no listener to any view.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPdfBindingImpl extends ActivityPdfBinding {
    public ActivityPdfBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindOwner() {
    }
}
