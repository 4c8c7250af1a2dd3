/*
 * Connects a FeedBackActivity to the feedback layout so that tapping tvSub calls the activity's
 * onClick(View).
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.FeedBackActivity;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {
    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(FeedBackActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        FeedBackActivity owner = owner();
        // A null owner yields a null listener, which clears tvSub's click handler instead of
        // keeping a reference to the previous activity.
        onClick(owner == null ? null : owner::onClick, tvSub);
    }
}
