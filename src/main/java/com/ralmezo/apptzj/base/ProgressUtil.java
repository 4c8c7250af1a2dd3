/*
 * Owns one LoadingDialog, built from the given context, and shows or dismisses it without showing
 * it twice.
 */
package com.ralmezo.apptzj.base;

import android.content.Context;
import android.text.TextUtils;

public class ProgressUtil {
    private LoadingDialog progressDialog;

    public ProgressUtil(Context mContext) {
        progressDialog = new LoadingDialog(mContext);
    }


    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            // An empty title makes the dialog show its default message.
            progressDialog.setTitle("");
            progressDialog.show();
        }
    }

    /**
     * 显示loading
     *
     * @param msg
     */
    public void showProgress(String msg) {
        // A null or empty msg shows nothing at all. If the dialog is already showing, its text is
        // left unchanged.
        if (!TextUtils.isEmpty(msg)) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setTitle(msg);
                progressDialog.show();
            }
        }
    }


    /**
     * 关闭loading
     */
    public void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * 是否可以按返回键取消
     *
     * @param isCancel
     */
    public void setCancelable(boolean isCancel) {
        if (progressDialog != null) {
            progressDialog.setCancelable(isCancel);
        }
    }
}
