/*
 * A centred consent dialog showing the privacy notice. initData builds the notice with two
 * tappable phrases that open the service agreement and privacy policy pages in H5Activity. The
 * agree and disagree buttons report the choice through OnClickListener and then close the dialog.
 */
package com.ralmezo.apptzj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmezo.apptzj.H5Activity;
import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.base.BaseDialog;
import com.ralmezo.apptzj.util.HighlightStringBuilder;
import com.ralmezo.apptzj.util.MyClickableSpan;

//隐私协议
public class PrivacyDialog extends BaseDialog {
    TextView tvContent;

    TextView tv_agree;

    TextView tv_disagree;

    /**
     * Optional; if it is null, both buttons only dismiss. This is the class's own nested
     * interface, not View.OnClickListener.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PrivacyDialog(Context context) {
        super(context, R.layout.dialog_privacy);
        setWindowParam(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        tv_agree = findViewById(R.id.tv_agree);
        tv_disagree = findViewById(R.id.tv_disagree);

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the host receives the answer while the
                // dialog is still open.
                if(onClickListener != null)onClickListener.onAgree();
                dismiss();
            }
        });

        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing also closes the dialog; the host decides what follows in onDisAgree.
                if(onClickListener != null)onClickListener.onDisAgree();
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // Each setHighlightContent call pairs a bracketed phrase with a span that opens a page
        // titled after that phrase. Both bracketed phrases appear in the final sentence of the
        // content. The first paragraph names the documents in plain quotes instead. The target
        // text view is set last.
        new HighlightStringBuilder(mContext).setHighlightContent("《服务协议》", new MyClickableSpan(mContext, R.color.colorPrimary) {
            @Override
            public void onClick(View view) {
                H5Activity.startActivity(mContext, "服务协议", "http://www.app-legal.example/privacy/userxy.html");
            }
        })
                .setHighlightContent("《隐私政策》", new MyClickableSpan(mContext, R.color.colorPrimary) {
                    @Override
                    public void onClick(View view) {
                        H5Activity.startActivity(mContext, "隐私政策", "http://www.app-legal.example/privacy/privacy_font.html");
                    }
                })
                .setContent("我们非常重视您的隐私保护和个人信息保护，将竭尽全力保护您的隐私信息安全。我们承诺:未经您的同意,不会从第三方获取或向第三方提供您的隐私信息。在您使用本客户端服务前，请您认真阅读\"服务协议\"和\"隐私条款\"的全部条款，可能搜集您的设备信息，包括Android ID、IMEI、设备序列号、MAC及操作日志等信息，以提供服务和保障客户端的正常运行.\n" +
                        "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。")
                .setTextView(tvContent).create();
    }

    /**
     * Agree and disagree callbacks, one for each button.
     */
    public interface OnClickListener{
        void onAgree();
        void onDisAgree();
    }
}
