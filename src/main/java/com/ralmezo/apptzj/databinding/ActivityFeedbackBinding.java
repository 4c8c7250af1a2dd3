/*
 * Holds the feedback layout's EditText et and the tv_sub text view, each found once by id under
 * root when the binding is built, and declares setContext for the FeedBackActivity whose onClick
 * handles taps on tvSub.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmezo.apptzj.FeedBackActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_feedback. */
public abstract class ActivityFeedbackBinding extends BaseBinding {
    public final EditText et;
    public final TextView tvSub;

    protected ActivityFeedbackBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        et = root.findViewById(com.ralmezo.apptzj.R.id.et);
        tvSub = root.findViewById(com.ralmezo.apptzj.R.id.tv_sub);
    }

    public abstract void setContext(FeedBackActivity context);
}
