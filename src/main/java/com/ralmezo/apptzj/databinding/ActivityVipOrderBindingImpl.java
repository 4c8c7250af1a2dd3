/*
 * Binds a VipOrderActivity so that llWechat, llZfb, tvPay and tvService share its onClick(View)
 * after setContext triggers a rebind, a null owner clears all four, and the RecyclerView gets no
 * listener here.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.VipOrderActivity;

public class ActivityVipOrderBindingImpl extends ActivityVipOrderBinding {
    public ActivityVipOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(VipOrderActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        VipOrderActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, llWechat, llZfb, tvPay, tvService);
    }
}
