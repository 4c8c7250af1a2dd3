/*
 * Shows the result of a membership purchase in a centred dialog. setSuccess sets the title, the
 * subtitle and whether the service link shows, and the acknowledge button reads the same flag. The
 * dialog cannot be cancelled, so a button is the only way to close it.
 */
package com.ralmezo.apptzj.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.base.BaseDialog;
import com.ralmezo.apptzj.util.AppUtil;

//是否开通vip结果
public class BuyVipResultDialog extends BaseDialog {

    private TextView tv_title,tv_title_sub,tv_service,tv_know;
    /**
     * Read by the acknowledge button. It stays false until setSuccess is called.
     */
    private boolean success;


    public BuyVipResultDialog(Context context) {
        super(context, R.layout.dialog_buy_vip_result);
        setWindowParam(0.9f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,0);
    }

    /**
     * Must run after initView, because the text views are null until then. On success the
     * customer-service link is hidden; on failure it is shown with a hint to keep a payment
     * screenshot.
     */
    public void setSuccess(boolean success){
        this.success = success;
        if(success){
            tv_title.setText("恭喜成功开通会员");
            tv_title_sub.setText("「如有任何问题，随时联系客服」");
            tv_service.setVisibility(View.GONE);
        }else {
            tv_title.setText("开通失败");
            tv_title_sub.setText("如果您成功支付了，但未开通成功，请保存支付截图联系客服");
            tv_service.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title_sub = findViewById(R.id.tv_title_sub);
        tv_service = findViewById(R.id.tv_service);
        tv_know = findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(success){
                    dismiss();
                    ((Activity)mContext).finish();
                }else {
                    dismiss();
                }
            }
        });
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.openQQ(mContext);
            }
        });
        setCancelable(false);
    }

    @Override
    public void initData() {

    }
}
