/*
 * Holds the main layout's fl_container frame and the three text views tv_home, tv_his and tv_mine,
 * all looked up by id under the root in the constructor, and declares setContext for the
 * MainActivity that receives their clicks.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralmezo.apptzj.MainActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_main. */
public abstract class ActivityMainBinding extends BaseBinding {
    /**
     * The container gets no listener from the binding; only the three text views below are wired
     * to the owner.
     */
    public final FrameLayout flContainer;
    public final TextView tvHome;
    public final TextView tvHis;
    public final TextView tvMine;

    protected ActivityMainBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        flContainer = root.findViewById(com.ralmezo.apptzj.R.id.fl_container);
        tvHome = root.findViewById(com.ralmezo.apptzj.R.id.tv_home);
        tvHis = root.findViewById(com.ralmezo.apptzj.R.id.tv_his);
        tvMine = root.findViewById(com.ralmezo.apptzj.R.id.tv_mine);
    }

    public abstract void setContext(MainActivity context);
}
