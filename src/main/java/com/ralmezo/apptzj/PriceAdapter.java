/*
 * Lists price plans and keeps exactly one highlighted. The position field marks the selected row;
 * a tap moves it, redraws the list and reports the tapped Price to an optional listener.
 */
package com.ralmezo.apptzj;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmezo.apptzj.bean.Price;

public class PriceAdapter extends BaseQuickAdapter<Price, BaseViewHolder>
{
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int position = 0;
    private OnItemChooseListener onItemChooseListener;

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener)
    {
        this.onItemChooseListener = onItemChooseListener;
    }

    public PriceAdapter()
    {
        super(R.layout.item_price, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Price item)
    {
        // Appending "" turns the amount into text for the view.
        helper.setText(R.id.tv_price, item.getMoney() + "");
        helper.setText(R.id.tv_name, item.getName());
        // Hidden first so a recycled row doesn't keep the badge; it is shown again only for
        // vipType 3.
        helper.setVisible(R.id.tv_good, false);
        helper.setText(R.id.tv_per, item.getPer());
        if (item.getVipType() == 3)
        {
            helper.setVisible(R.id.tv_good, true);
        }

        if (position == helper.getLayoutPosition())
        {
            helper.setBackgroundRes(R.id.ll_container, R.drawable.shape_price_checked);
        }
        else
        {
            helper.setBackgroundRes(R.id.ll_container, R.drawable.shape_price_normal);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                position = helper.getLayoutPosition();
                // A full refresh is needed so the previously selected row gets the normal
                // background back.
                notifyDataSetChanged();
                // The listener is optional; the selection still moves when none is set.
                if (onItemChooseListener != null)
                {
                    onItemChooseListener.onChoose(item);
                }
            }
        });
    }

    public interface OnItemChooseListener
    {
        public void onChoose(Price price);
    }
}
