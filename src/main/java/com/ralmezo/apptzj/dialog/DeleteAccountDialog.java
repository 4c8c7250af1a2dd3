/*
 * Asks the user to confirm account deletion in a centred dialog and reports a confirmation through
 * an optional OnDeleteListener.
 */
package com.ralmezo.apptzj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.base.BaseDialog;

public class DeleteAccountDialog extends BaseDialog {

    private TextView tv_delete,tv_cancel;
    /**
     * May stay null, and then the delete button only closes the dialog.
     */
    private OnDeleteListener onDeleteListener;


    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public DeleteAccountDialog(Context context) {
        super(context, R.layout.dialog_delete_account);
        setWindowParam(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,0);
    }

    @Override
    public void initView() {
        tv_delete = findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                // The cancel button never calls it.
                if(onDeleteListener != null)onDeleteListener.onDelete();
                dismiss();
            }
        });
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * A single callback, fired only when the delete button is tapped.
     */
    public interface OnDeleteListener{
        void onDelete();
    }
}
