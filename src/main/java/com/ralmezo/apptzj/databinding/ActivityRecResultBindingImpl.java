/*
 * Wires a RecResultActivity to the result layout so that eight views, ivPre, ivNext and the six
 * action text views, all call its single onClick(View) once the binding pass scheduled by
 * setContext runs.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.RecResultActivity;

public class ActivityRecResultBindingImpl extends ActivityRecResultBinding {
    public ActivityRecResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(RecResultActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        RecResultActivity owner = owner();
        // A null owner passes a null listener to all eight views, clearing them together.
        onClick(owner == null ? null : owner::onClick, ivPre, ivNext, tvCopy, tvExport, tvTranslate, tvCheck,
                tvPreview, tvDeleteSpace);
    }
}
