/*
 * Holds the his fragment layout's TopBar and RecyclerView, the ll_edit row, the iv_all image, the
 * tv_delete text and the fl_banner frame, each found once by id under root in the constructor.
 * setContext attaches a HisFragment, not an activity, as the owner.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmezo.apptzj.HisFragment;
import com.ralmezo.apptzj.view.TopBar;

/** Hand-written in place of the binding the data binding compiler makes of layout/fragment_his. */
public abstract class FragmentHisBinding extends BaseBinding {
    public final TopBar topbar;
    public final RecyclerView rv;
    public final LinearLayout llEdit;
    public final ImageView ivAll;
    public final TextView tvDelete;
    public final FrameLayout flBanner;

    protected FragmentHisBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        topbar = root.findViewById(com.ralmezo.apptzj.R.id.topbar);
        rv = root.findViewById(com.ralmezo.apptzj.R.id.rv);
        llEdit = root.findViewById(com.ralmezo.apptzj.R.id.ll_edit);
        ivAll = root.findViewById(com.ralmezo.apptzj.R.id.iv_all);
        tvDelete = root.findViewById(com.ralmezo.apptzj.R.id.tv_delete);
        flBanner = root.findViewById(com.ralmezo.apptzj.R.id.fl_banner);
    }

    /**
     * The owner must be a HisFragment, because owner() later casts the stored value back to
     * whatever type its caller assigns it to.
     */
    public abstract void setContext(HisFragment context);
}
