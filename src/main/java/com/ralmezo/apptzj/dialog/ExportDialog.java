/*
 * A bottom sheet offering four export formats. One click handler maps each button id to an
 * OnExportListener callback and then closes the sheet.
 */
package com.ralmezo.apptzj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.base.BaseDialog;

public class ExportDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Public, and also settable through the setter. When it is null, the format buttons just close
     * the sheet.
     */
    public OnExportListener onExportListener;

    public void setOnExportListener(OnExportListener onExportListener) {
        this.onExportListener = onExportListener;
    }

    public ExportDialog(Context context) {
        super(context, R.layout.dialog_export);
        setWindowParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM,R.style.style_dialog_anim);
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_text).setOnClickListener(this);
        findViewById(R.id.tv_txt).setOnClickListener(this);
        findViewById(R.id.tv_word).setOnClickListener(this);
        findViewById(R.id.tv_pdf).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.tv_text){
            if(onExportListener != null)onExportListener.onExportText();
        }
        else if(viewId == R.id.tv_txt){
            if(onExportListener != null)onExportListener.onExportTxt();
        }
        else if(viewId == R.id.tv_word){
            if(onExportListener != null)onExportListener.onExportWord();
        }
        else if(viewId == R.id.tv_pdf){
            if(onExportListener != null)onExportListener.onExportPDF();
        }
        dismiss();
    }

    /**
     * One callback for each format button, matching the ids tv_text, tv_txt, tv_word and tv_pdf in
     * that order.
     */
    public interface OnExportListener{
        void onExportText();
        void onExportTxt();
        void onExportWord();
        void onExportPDF();
    }


}
