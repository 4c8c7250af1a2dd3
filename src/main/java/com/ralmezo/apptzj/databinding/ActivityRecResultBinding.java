/*
 * Holds the thirteen views of the rec_result layout: a TopBar, a main image with previous and next
 * arrows and a page label, a RecyclerView, an EditText and six action text views. Each is looked
 * up once by id under root in the constructor and kept in a final field, and setContext attaches
 * the RecResultActivity whose onClick handles the clickable ones.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmezo.apptzj.RecResultActivity;
import com.ralmezo.apptzj.view.TopBar;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_rec_result. */
public abstract class ActivityRecResultBinding extends BaseBinding {
    public final TopBar topbar;
    /**
     * iv, tvPage, rlIv and et get no listener from the binding; only ivPre, ivNext and the six
     * action text views are wired to the owner.
     */
    public final ImageView iv;
    public final ImageView ivPre;
    public final ImageView ivNext;
    public final TextView tvPage;
    public final RecyclerView rlIv;
    /**
     * No bound variable feeds this field, because setVariable accepts none, so its text is read
     * and set only through this reference.
     */
    public final EditText et;
    public final TextView tvCopy;
    public final TextView tvExport;
    public final TextView tvTranslate;
    public final TextView tvCheck;
    public final TextView tvPreview;
    public final TextView tvDeleteSpace;

    protected ActivityRecResultBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // The TopBar is exposed as it is found, and the binding attaches nothing to it.
        topbar = root.findViewById(com.ralmezo.apptzj.R.id.topbar);
        iv = root.findViewById(com.ralmezo.apptzj.R.id.iv);
        ivPre = root.findViewById(com.ralmezo.apptzj.R.id.iv_pre);
        ivNext = root.findViewById(com.ralmezo.apptzj.R.id.iv_next);
        tvPage = root.findViewById(com.ralmezo.apptzj.R.id.tv_page);
        rlIv = root.findViewById(com.ralmezo.apptzj.R.id.rl_iv);
        et = root.findViewById(com.ralmezo.apptzj.R.id.et);
        tvCopy = root.findViewById(com.ralmezo.apptzj.R.id.tv_copy);
        tvExport = root.findViewById(com.ralmezo.apptzj.R.id.tv_export);
        tvTranslate = root.findViewById(com.ralmezo.apptzj.R.id.tv_translate);
        tvCheck = root.findViewById(com.ralmezo.apptzj.R.id.tv_check);
        tvPreview = root.findViewById(com.ralmezo.apptzj.R.id.tv_preview);
        tvDeleteSpace = root.findViewById(com.ralmezo.apptzj.R.id.tv_delete_space);
    }

    public abstract void setContext(RecResultActivity context);
}
