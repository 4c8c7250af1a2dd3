/*
 * Reads the screen size in pixels and converts between dp and px, both from the Context's display
 * metrics.
 */
package com.ralmezo.apptzj.util;

import android.content.Context;

/**
 * Screen size in pixels and dp/px conversion, from the display metrics.
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 2.625 is 7.875, plus
        // 0.5 is 8.375, giving 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
