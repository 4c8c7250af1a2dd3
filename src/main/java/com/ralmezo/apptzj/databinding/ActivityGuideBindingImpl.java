/*
 * Binds a GuideActivity to the guide layout: setContext stores it and schedules a rebind, after
 * which only tvExpericence gets the activity's onClick, while the pager and the button row get no
 * listener here.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.GuideActivity;

public class ActivityGuideBindingImpl extends ActivityGuideBinding {
    public ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(GuideActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        GuideActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvExpericence);
    }
}
