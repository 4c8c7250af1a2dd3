/*
 * Holds the qrcode layout's iv_qrcode image and tv_pay text, found once by id under root at
 * construction, and declares setContext for the WxQrcodeActivity whose onClick handles taps on
 * tvPay.
 */
package com.ralmezo.apptzj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmezo.apptzj.WxQrcodeActivity;

/** Hand-written in place of the binding the data binding compiler makes of layout/activity_qrcode. */
public abstract class ActivityQrcodeBinding extends BaseBinding {
    public final ImageView ivQrcode;
    public final TextView tvPay;

    protected ActivityQrcodeBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivQrcode = root.findViewById(com.ralmezo.apptzj.R.id.iv_qrcode);
        tvPay = root.findViewById(com.ralmezo.apptzj.R.id.tv_pay);
    }

    public abstract void setContext(WxQrcodeActivity context);
}
