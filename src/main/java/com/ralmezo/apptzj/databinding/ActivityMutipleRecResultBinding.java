/*
 * Holds the mutiple_rec_result layout's RecyclerView and tv_merge text, resolved by id under the
 * root once at construction, and declares setContext for the MutipleRecResultActivity that handles
 * taps on tvMerge.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmezo.apptzj.MutipleRecResultActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_mutiple_rec_result. */
public abstract class ActivityMutipleRecResultBinding extends BaseBinding {
    public final RecyclerView rv;
    public final TextView tvMerge;

    protected ActivityMutipleRecResultBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        rv = root.findViewById(com.ralmezo.apptzj.R.id.rv);
        tvMerge = root.findViewById(com.ralmezo.apptzj.R.id.tv_merge);
    }

    public abstract void setContext(MutipleRecResultActivity context);
}
