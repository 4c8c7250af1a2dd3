/*
 * Binds a SettingActivity: setContext stores it and schedules a rebind, after which tvXieyi and
 * tvYinsi call the activity's onClick, swSave and tvVersion get no listener, and a null owner
 * clears both.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.SettingActivity;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(SettingActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        SettingActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvXieyi, tvYinsi);
    }
}
