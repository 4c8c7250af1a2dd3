/*
 * Holds the vip_order layout's ten views: a TopBar, a RecyclerView, the ll_wechat and ll_zfb rows,
 * each with an icon and a label, a pay text and a service text. All are resolved once by id under
 * root in the constructor, and setContext attaches the VipOrderActivity that handles the clickable
 * ones.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmezo.apptzj.VipOrderActivity;
import com.ralmezo.apptzj.view.TopBar;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_vip_order. */
public abstract class ActivityVipOrderBinding extends BaseBinding {
    public final TopBar topbar;
    public final RecyclerView rv;
    /**
     * The rows, not their icons or labels, are the click targets; ivWechat, tvWechat, ivZfb and
     * tvZfb get no listener from the binding.
     */
    public final LinearLayout llWechat;
    public final ImageView ivWechat;
    public final TextView tvWechat;
    public final LinearLayout llZfb;
    public final ImageView ivZfb;
    public final TextView tvZfb;
    public final TextView tvPay;
    public final TextView tvService;

    protected ActivityVipOrderBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        topbar = root.findViewById(com.ralmezo.apptzj.R.id.topbar);
        rv = root.findViewById(com.ralmezo.apptzj.R.id.rv);
        llWechat = root.findViewById(com.ralmezo.apptzj.R.id.ll_wechat);
        ivWechat = root.findViewById(com.ralmezo.apptzj.R.id.iv_wechat);
        tvWechat = root.findViewById(com.ralmezo.apptzj.R.id.tv_wechat);
        llZfb = root.findViewById(com.ralmezo.apptzj.R.id.ll_zfb);
        ivZfb = root.findViewById(com.ralmezo.apptzj.R.id.iv_zfb);
        tvZfb = root.findViewById(com.ralmezo.apptzj.R.id.tv_zfb);
        tvPay = root.findViewById(com.ralmezo.apptzj.R.id.tv_pay);
        tvService = root.findViewById(com.ralmezo.apptzj.R.id.tv_service);
    }

    public abstract void setContext(VipOrderActivity context);
}
