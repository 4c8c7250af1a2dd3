package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralmezo.apptzj.PreviewActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_preview. */
public abstract class ActivityPreviewBinding extends BaseBinding {
    public final ViewPager viewPager;

    /**
     * viewPager is found once by id and stays null if the layout lacks it. No view is wired to the
     * owner.
     */
    protected ActivityPreviewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        viewPager = root.findViewById(com.ralmezo.apptzj.R.id.view_pager);
    }

    public abstract void setContext(PreviewActivity context);
}
