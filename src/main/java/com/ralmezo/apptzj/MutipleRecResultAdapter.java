/*
 * Grid adapter for the multi-image recognition screen. Each cell shows a path's image under a dark
 * translucent filter, with either an in-progress or a done overlay. It reads the status and result
 * lists owned by the activity at the cell's layout position, so both lists must stay index-aligned
 * with the path data.
 */
package com.ralmezo.apptzj;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.util.ToastUtil;

import java.util.List;

public class MutipleRecResultAdapter extends BaseQuickAdapter<String, BaseViewHolder>
{
    private List<Boolean> resultStatusList;
    private List<RecResult> recResultList;

    public MutipleRecResultAdapter(List<Boolean> resultStatusList, List<RecResult> recResultList)
    {
        // Starts with no data; the activity supplies the paths later through setNewData.
        super(R.layout.item_mutiple_rec_result, null);
        this.resultStatusList = resultStatusList;
        this.recResultList = recResultList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item)
    {
        LinearLayout llDoing = helper.getView(R.id.ll_doing);
        LinearLayout llDone = helper.getView(R.id.ll_done);
        ImageView imageView = helper.getView(R.id.iv_photo);
        // Semi-transparent black tint over every photo.
        imageView.setColorFilter(Color.parseColor("#80000000"));
        Glide.with(mContext).load(item).into(imageView);

        /**
         * 点击查看
         */
        helper.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Status is checked first: recResultList only has entries for finished positions,
                // so this check keeps the get below in range.
                if (!resultStatusList.get(helper.getLayoutPosition()))
                {
                    ToastUtil.show("请等待识别完成");
                    return;
                }
                // A null entry means OCR failed for this image, so the tap does nothing.
                if (recResultList.get(helper.getLayoutPosition()) == null)
                {
                    return;
                }
                RecResultActivity.startActivity(mContext,recResultList.get(helper.getLayoutPosition()),true,true);
            }
        });

        // Evaluated on every bind, so notifyDataSetChanged from the activity flips the overlay
        // once recognition returns.
        if (resultStatusList.get(helper.getLayoutPosition()))
        {
            llDone.setVisibility(View.VISIBLE);
            llDoing.setVisibility(View.GONE);
        }
        else
        {
            llDone.setVisibility(View.GONE);
            llDoing.setVisibility(View.VISIBLE);
        }
    }
}
