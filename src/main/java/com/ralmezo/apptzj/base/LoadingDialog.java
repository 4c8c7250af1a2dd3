/*
 * Loading dialog that shows a message, falling back to a default wait text when none is given.
 */
package com.ralmezo.apptzj.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralmezo.apptzj.R;

public class LoadingDialog extends BaseDialog {
    TextView tvMessage;
    public LoadingDialog(Context context) {
        super(context, R.layout.dialog_loading);
        // Runs after the superclass constructor has called initView, so tvMessage is already
        // found.
        setWindowParam(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        setCancelable(true);
    }

    @Override
    public void initView() {
        tvMessage  =findViewById(R.id.tv_message);
    }

    @Override
    public void initData() {

    }

    /**
     * Overloads Dialog.setTitle with a String parameter rather than overriding it. Null or empty
     * text shows the default message.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title))
            tvMessage.setText("请稍等...");
        else
            tvMessage.setText(title);
    }
}
