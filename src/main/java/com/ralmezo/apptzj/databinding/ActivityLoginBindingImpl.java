/*
 * Wires a LoginActivity to the login layout: after setContext schedules a rebind, bindOwner gives
 * tvSub and tvPrivacy the activity's onClick.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.LoginActivity;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(LoginActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        LoginActivity owner = owner();
        // chk gets no listener here, and a null owner clears the listeners of both text views.
        onClick(owner == null ? null : owner::onClick, tvSub, tvPrivacy);
    }
}
