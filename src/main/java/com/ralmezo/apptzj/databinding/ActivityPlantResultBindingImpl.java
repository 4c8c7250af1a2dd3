/*
 * Wires a PlantResultActivity to the result layout: setContext stores it and requests a rebind,
 * and bindOwner then routes taps on tvBaidu to the activity's onClick, clearing the listener if
 * the owner is null.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.PlantResultActivity;

public class ActivityPlantResultBindingImpl extends ActivityPlantResultBinding {
    public ActivityPlantResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(PlantResultActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        PlantResultActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvBaidu);
    }
}
