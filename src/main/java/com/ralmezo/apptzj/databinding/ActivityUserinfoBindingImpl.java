/*
 * Binds a UserinfoActivity so that tvCopyId, tvGetVip, tvService, tvLogout and tvDelete all call
 * its onClick(View) once the binding pass runs after setContext, and a null owner clears all five
 * listeners.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.UserinfoActivity;

public class ActivityUserinfoBindingImpl extends ActivityUserinfoBinding {
    public ActivityUserinfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(UserinfoActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        UserinfoActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvCopyId, tvGetVip, tvService, tvLogout, tvDelete);
    }
}
