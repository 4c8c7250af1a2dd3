/*
 * Makes a HomeFragment the click handler of the home screen: setContext stores it through
 * setOwner, and bindOwner passes its onClick, or null while no owner is set, to twelve views,
 * every TextView but tvContent.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ralmezo.apptzj.HomeFragment;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContext(HomeFragment context) {
        setOwner(context);
    }

    @Override
    protected void bindOwner() {
        HomeFragment owner = owner();
        onClick(owner == null ? null : owner::onClick, tvOpen, btnCamera, btnAlbum, btnAlbumMuti, btnTrans,
                btnBusiness, btnInvoice, btnHand, btnNumber, btnPhoto2pfd, btnPlant, btnAnimal);
    }
}
