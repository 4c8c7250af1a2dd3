/*
 * Holds the guide layout's ViewPager, the ll_btn row and the tv_expericence text view, each found
 * once by id under the root in the constructor, and declares setContext for attaching the
 * GuideActivity that receives clicks on tvExpericence.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralmezo.apptzj.GuideActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_guide. */
public abstract class ActivityGuideBinding extends BaseBinding {
    public final ViewPager vp;
    public final LinearLayout llBtn;
    public final TextView tvExpericence;

    protected ActivityGuideBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        vp = root.findViewById(com.ralmezo.apptzj.R.id.vp);
        llBtn = root.findViewById(com.ralmezo.apptzj.R.id.ll_btn);
        tvExpericence = root.findViewById(com.ralmezo.apptzj.R.id.tv_expericence);
    }

    public abstract void setContext(GuideActivity context);
}
