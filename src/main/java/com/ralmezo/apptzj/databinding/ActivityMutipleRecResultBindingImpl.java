/*
 * Connects a MutipleRecResultActivity so that tvMerge calls its onClick; the listener is set
 * during the binding pass that setContext schedules, not inside setContext itself, so it appears
 * only once pending bindings execute.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.MutipleRecResultActivity;

public class ActivityMutipleRecResultBindingImpl extends ActivityMutipleRecResultBinding {
    public ActivityMutipleRecResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(MutipleRecResultActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        MutipleRecResultActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvMerge);
    }
}
