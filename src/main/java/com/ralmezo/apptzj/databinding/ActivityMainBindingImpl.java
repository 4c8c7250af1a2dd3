/*
 * Binds a MainActivity to the main layout so that tvHome, tvHis and tvMine all route to the
 * activity's single onClick(View), which gets the tapped view as its argument.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.MainActivity;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(MainActivity context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        MainActivity owner = owner();
        onClick(owner == null ? null : owner::onClick, tvHome, tvHis, tvMine);
    }
}
