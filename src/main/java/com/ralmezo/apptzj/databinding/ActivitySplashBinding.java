package com.ralmezo.apptzj.databinding;

import android.view.View;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_splash. */
public abstract class ActivitySplashBinding extends BaseBinding {
    /**
     * This layout exposes no views and no owner.
     */
    protected ActivitySplashBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
