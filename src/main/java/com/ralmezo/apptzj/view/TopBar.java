/*
 * Builds its three children in code inside the constructor and places them with RelativeLayout
 * rules: icon at the left edge, title in the centre, right text at the right edge. The click
 * handlers read the listener fields at tap time, so listeners set after construction still take
 * effect. The styled attributes are applied through the same public setters that code calls later.
 */
package com.ralmezo.apptzj.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.util.ScreenUtil;

/**
 * Top bar of a screen: a back icon on the left (finishes the Activity unless a listener replaces
 * it), a centred title and a right text that shows only when it has text. Title and right text
 * come from app:tb_title and app:tb_right_text.
 */
public class TopBar extends RelativeLayout {
    private final TextView tvTitle;
    private final TextView tvRight;
    private OnLeftIvClickListener onLeftIvClickListener;
    private OnRightTvClickListener onRightTvClickListener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp side padding shared by the icon and the right text; 36px at density 3.
        int padding = ScreenUtil.dp2px(context, 12);

        ImageView ivLeft = new ImageView(context);
        ivLeft.setImageResource(android.R.drawable.ic_menu_revert);
        ivLeft.setPadding(padding, 0, padding, 0);
        // MATCH_PARENT height makes the icon's tap area as tall as the bar.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(ivLeft, lp);
        // A set listener replaces finishing; with none, only an Activity context is finished, and
        // in any other context the tap does nothing.
        ivLeft.setOnClickListener(v -> {
            if (onLeftIvClickListener != null) {
                onLeftIvClickListener.onClick();
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });

        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine();
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lp);

        tvRight = new TextView(context);
        tvRight.setTextSize(15);
        tvRight.setTextColor(Color.DKGRAY);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setPadding(padding, 0, padding, 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, lp);
        // With no listener the tap is ignored.
        tvRight.setOnClickListener(v -> {
            if (onRightTvClickListener != null) {
                onRightTvClickListener.onClick();
            }
        });

        // getString returns null for an attribute the XML leaves out, which setRightTvText turns
        // into a hidden right text; the TypedArray is recycled only after both reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        setTitle(a.getString(R.styleable.TopBar_tb_title));
        setRightTvText(a.getString(R.styleable.TopBar_tb_right_text));
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightTvText(String text) {
        tvRight.setText(text);
        // GONE rather than INVISIBLE, so empty or null text leaves no space and nothing to tap.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnLeftIvClickListener(OnLeftIvClickListener onLeftIvClickListener) {
        this.onLeftIvClickListener = onLeftIvClickListener;
    }

    public void setOnRightTvClickListener(OnRightTvClickListener onRightTvClickListener) {
        this.onRightTvClickListener = onRightTvClickListener;
    }

    public interface OnLeftIvClickListener {
        void onClick();
    }

    public interface OnRightTvClickListener {
        void onClick();
    }
}
