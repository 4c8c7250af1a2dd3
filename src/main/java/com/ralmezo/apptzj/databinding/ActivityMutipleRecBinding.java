/*
 * Holds the mutiple_rec layout's TopBar, RecyclerView and tv_start text, each found once by id
 * under root when the binding is constructed, and declares setContext for the MutipleRecActivity
 * whose onClick handles taps on tvStart.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmezo.apptzj.MutipleRecActivity;
import com.ralmezo.apptzj.view.TopBar;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_mutiple_rec. */
public abstract class ActivityMutipleRecBinding extends BaseBinding {
    public final TopBar topbar;
    public final RecyclerView rv;
    public final TextView tvStart;

    protected ActivityMutipleRecBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        topbar = root.findViewById(com.ralmezo.apptzj.R.id.topbar);
        rv = root.findViewById(com.ralmezo.apptzj.R.id.rv);
        tvStart = root.findViewById(com.ralmezo.apptzj.R.id.tv_start);
    }

    public abstract void setContext(MutipleRecActivity context);
}
