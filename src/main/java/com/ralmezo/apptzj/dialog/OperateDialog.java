/*
 * A bottom sheet with rename-title and delete actions. One click handler maps the button id to an
 * OnOperateListener callback and always closes the sheet.
 */
package com.ralmezo.apptzj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.base.BaseDialog;

public class OperateDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Optional. When it is null, both action buttons only close the sheet.
     */
    private OnOperateListener onOperateListener;

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    public OperateDialog(Context context) {
        super(context, R.layout.dialog_operate);
        setWindowParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM,R.style.style_dialog_anim);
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
        int viewId = v.getId();
        if(viewId == R.id.tv_update_title){
            if(onOperateListener != null)onOperateListener.onUpdateTitle();
        }
        else if(viewId == R.id.tv_delete){
            if(onOperateListener != null)onOperateListener.onDelete();
        }
        dismiss();
    }

    /**
     * Callbacks for the tv_update_title and tv_delete buttons, in that order.
     */
    public interface OnOperateListener{
        void onUpdateTitle();
        void onDelete();
    }
}
