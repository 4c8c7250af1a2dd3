/*
 * Centered consent dialog that shows the privacy notice with agree and disagree buttons. Each
 * button reports to an optional OnClickListener and then closes the dialog. initView binds the
 * three text views and the button handlers. initData builds the notice with
 * HighlightStringBuilder, making the two bracketed agreement titles into links. Each link opens a
 * bundled asset HTML page in LocalHtmlActivity.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralmezo.apptzj.base.BaseDialog;
import com.ralmezo.apptzj.util.HighlightStringBuilder;
import com.ralmezo.apptzj.util.MyClickableSpan;

public class PrivacyDialog extends BaseDialog {

    TextView tvContent;
    TextView tv_agree;
    TextView tv_disagree;
    /**
     * Optional. When none is set, both buttons only dismiss the dialog.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onAgree();

        void onDisAgree();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PrivacyDialog(Context context) {
        super(context, R.layout.dialog_privacy);
        // The width is given as 0.8F rather than a LayoutParams constant. The last argument is 0,
        // where the bottom sheets pass an animation style.
        setWindowParam(0.8F, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        tv_agree = findViewById(R.id.tv_agree);
        tv_disagree = findViewById(R.id.tv_disagree);

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onAgree();
                }
                dismiss();
            }
        });

        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onDisAgree();
                }
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // This relies on tvContent having already been found in initView, because setTextView
        // passes that view to the builder below.
        new HighlightStringBuilder(mContext)
                .setHighlightContent("《服务协议》", new MyClickableSpan(mContext, R.color.colorPrimary) {
                    @Override
                    public void onClick(View widget) {
                        // The page title here is the highlighted phrase with its brackets removed.
                        LocalHtmlActivity.startActivity(PrivacyDialog.this.mContext, "服务协议", "file:///android_asset/userxy.html");
                    }
                })
                .setHighlightContent("《隐私政策》", new MyClickableSpan(mContext, R.color.colorPrimary) {
                    @Override
                    public void onClick(View widget) {
                        // Unlike the first link, this page title uses different wording from its
                        // highlighted phrase.
                        LocalHtmlActivity.startActivity(PrivacyDialog.this.mContext, "隐私条款", "file:///android_asset/privacy.html");
                    }
                })
                .setContent("我们非常重视您的隐私保护和个人信息保护，将竭尽全力保护您的隐私信息安全。我们承诺:未经您的同意,不会从第三方获取或向第三方提供您的隐私信息。在您使用本客户端服务前，请您认真阅读\"服务协议\"和\"隐私条款\"的全部条款，可能搜集您的设备信息及操作日志等信息，以提供服务和保障客户端的正常运行.\n你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。")
                .setTextView(tvContent)
                .create();
    }
}
