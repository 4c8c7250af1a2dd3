package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.webkit.WebView;

import com.ralmezo.apptzj.view.TopBar;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_h5. */
public abstract class ActivityH5Binding extends BaseBinding {
    public final TopBar topbar;
    public final WebView wv;

    /**
     * No setContext is declared, so no owner is ever stored and no view here gets a listener.
     */
    protected ActivityH5Binding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        topbar = root.findViewById(com.ralmezo.apptzj.R.id.topbar);
        wv = root.findViewById(com.ralmezo.apptzj.R.id.wv);
    }
}
