/*
 * Lists image paths, loading each into its cell with GlideUtil. A tap opens PreviewActivity on the
 * whole list, starting at the tapped image.
 */
package com.ralmezo.apptzj;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmezo.apptzj.util.GlideUtil;

import java.util.ArrayList;

/**
 * Shows each image path; a tap opens the full-screen preview at that image.
 */
public class CheckImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CheckImgAdapter() {
        super(R.layout.item_check_img, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        GlideUtil.load(mContext, iv, item, 0);
        // The data is copied into a new ArrayList when tapped, and getLayoutPosition gives the
        // cell's position at that moment.
        helper.itemView.setOnClickListener(view ->
                PreviewActivity.startActivity(mContext, new ArrayList<>(mData), helper.getLayoutPosition()));
    }
}
