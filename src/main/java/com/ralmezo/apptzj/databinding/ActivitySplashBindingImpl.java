/*
 * Concrete ActivitySplashBinding that holds no views and has no setContext and an empty bindOwner,
 * so binding only clears the dirty flag.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {
    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindOwner() {
    }
}
