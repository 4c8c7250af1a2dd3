/*
 * A centred dialog with a close icon and an open-membership button. The button starts
 * VipOrderActivity and then closes the dialog.
 */
package com.ralmezo.apptzj.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.VipOrderActivity;
import com.ralmezo.apptzj.base.BaseDialog;

public class VipDeathDialog extends BaseDialog {


    public VipDeathDialog(Context context) {
        super(context, R.layout.dialog_vip_death);
        setWindowParam(0.9f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ll_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order screen is launched before dismiss, both on the same tap. The close
                // icon never opens it.
                mContext.startActivity(new Intent(mContext,VipOrderActivity.class));
                dismiss();
            }
        });

    }

    @Override
    public void initData() {

    }
}
