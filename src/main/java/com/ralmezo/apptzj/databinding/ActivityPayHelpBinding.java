package com.ralmezo.apptzj.databinding;

import android.view.View;

import com.ralmezo.apptzj.PayHelpActivity;
import com.ralmezo.apptzj.view.TopBar;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_pay_help. */
public abstract class ActivityPayHelpBinding extends BaseBinding {
    public final TopBar topbar;

    /**
     * topbar is found once by id and is null if the layout lacks it. No view is wired to the
     * owner.
     */
    protected ActivityPayHelpBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        topbar = root.findViewById(com.ralmezo.apptzj.R.id.topbar);
    }

    public abstract void setContext(PayHelpActivity context);
}
