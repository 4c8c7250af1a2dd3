/*
 * Attaches a MutipleRecActivity to its layout: setContext records the activity and requests a
 * rebind, and the next binding pass sets tvStart's click listener to the activity's onClick, or
 * clears it when the owner is null.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.MutipleRecActivity;

public class ActivityMutipleRecBindingImpl extends ActivityMutipleRecBinding {
    public ActivityMutipleRecBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(MutipleRecActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        MutipleRecActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvStart);
    }
}
