/*
 * Fetches the home screen's views by id from the root once, in the constructor, and keeps them in
 * public final fields: thirteen TextViews for the text and entry buttons, and flBanner, a
 * FrameLayout. Which fragment handles their taps is left to a subclass through setContext.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralmezo.apptzj.HomeFragment;

/** Hand-written in place of the binding the data binding compiler makes of layout/fragment_home. */
public abstract class FragmentHomeBinding extends BaseBinding {
    /**
     * The only TextView the subclass leaves out when it wires clicks.
     */
    public final TextView tvContent;
    public final TextView tvOpen;
    public final TextView btnCamera;
    public final TextView btnAlbum;
    public final TextView btnAlbumMuti;
    public final TextView btnTrans;
    public final TextView btnBusiness;
    public final TextView btnInvoice;
    public final TextView btnHand;
    public final TextView btnNumber;
    public final TextView btnPhoto2pfd;
    public final TextView btnPlant;
    public final TextView btnAnimal;
    public final FrameLayout flBanner;

    /**
     * findViewById returns null when the tree under root has no view with the given id, so a
     * layout lacking one of these ids leaves that field null instead of failing here.
     */
    protected FragmentHomeBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        tvContent = root.findViewById(com.ralmezo.apptzj.R.id.tv_content);
        tvOpen = root.findViewById(com.ralmezo.apptzj.R.id.tv_open);
        btnCamera = root.findViewById(com.ralmezo.apptzj.R.id.btn_camera);
        btnAlbum = root.findViewById(com.ralmezo.apptzj.R.id.btn_album);
        btnAlbumMuti = root.findViewById(com.ralmezo.apptzj.R.id.btn_album_muti);
        btnTrans = root.findViewById(com.ralmezo.apptzj.R.id.btn_trans);
        btnBusiness = root.findViewById(com.ralmezo.apptzj.R.id.btn_business);
        btnInvoice = root.findViewById(com.ralmezo.apptzj.R.id.btn_invoice);
        btnHand = root.findViewById(com.ralmezo.apptzj.R.id.btn_hand);
        btnNumber = root.findViewById(com.ralmezo.apptzj.R.id.btn_number);
        btnPhoto2pfd = root.findViewById(com.ralmezo.apptzj.R.id.btn_photo2pfd);
        btnPlant = root.findViewById(com.ralmezo.apptzj.R.id.btn_plant);
        btnAnimal = root.findViewById(com.ralmezo.apptzj.R.id.btn_animal);
        flBanner = root.findViewById(com.ralmezo.apptzj.R.id.fl_banner);
    }

    public abstract void setContext(HomeFragment context);
}
