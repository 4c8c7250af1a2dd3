/*
 * Binds a WxQrcodeActivity to the qrcode layout: after setContext schedules a rebind, bindOwner
 * sets tvPay's listener to the activity's onClick, ivQrcode gets none, and a null owner clears
 * tvPay's listener.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.WxQrcodeActivity;

public class ActivityQrcodeBindingImpl extends ActivityQrcodeBinding {
    public ActivityQrcodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(WxQrcodeActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        WxQrcodeActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvPay);
    }
}
