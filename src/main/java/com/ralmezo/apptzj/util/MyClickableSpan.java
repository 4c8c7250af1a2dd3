/*
 * A clickable text span drawn without an underline and optionally coloured from a colour resource;
 * subclasses supply the click action.
 */
package com.ralmezo.apptzj.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public abstract class MyClickableSpan extends ClickableSpan {

    private Context mContext;
    /**
     * A colour resource id. Zero, the value left by the one-argument constructor, keeps the
     * paint's current colour.
     */
    private int mColor;
    public MyClickableSpan(Context context) {
        mContext = context;
    }

    public MyClickableSpan(Context context, int color) {
        mColor = color;
        mContext = context;
    }

    @Override
    public abstract void onClick(@NonNull View widget);

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);//设置无下划线
        if (mColor != 0)
            ds.setColor(ContextCompat.getColor(mContext, mColor));//设置字色
    }
}
