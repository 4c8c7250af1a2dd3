/*
 * Bottom-anchored action sheet with rows for editing a title, deleting and cancelling. The first
 * two rows are passed on to a caller-supplied OnOperateListener. The constructor gives BaseDialog
 * the layout and the window placement, and initView points all three rows at this class's click
 * handler. Every click ends by closing the sheet.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralmezo.apptzj.base.BaseDialog;

public class OperateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May stay null, and then a click only closes the sheet.
     */
    private OnOperateListener onOperateListener;

    public interface OnOperateListener {
        void onUpdateTitle();

        void onDelete();
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    public OperateDialog(Context context) {
        super(context, R.layout.dialog_operate);
        setWindowParam(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.style_dialog_anim);
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_update_title).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Cancel has no case of its own. It falls out of the switch to the dismiss below, which
        // the other two rows also reach after notifying the listener.
        switch (v.getId()) {
            case R.id.tv_update_title:
                if (onOperateListener != null) {
                    onOperateListener.onUpdateTitle();
                }
                break;
            case R.id.tv_delete:
                if (onOperateListener != null) {
                    onOperateListener.onDelete();
                }
                break;
        }
        dismiss();
    }
}
