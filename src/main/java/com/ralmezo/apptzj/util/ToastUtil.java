/*
 * Shows toasts and skips null or empty messages. The one-argument form uses the application
 * context.
 */
package com.ralmezo.apptzj.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.ralmezo.apptzj.TheApplication;

public class ToastUtil {

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        show(TheApplication.instance, msg);
    }

    /**
     * Defaults to Toast.LENGTH_SHORT.
     */
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void show(Context context, String msg, int duration, int gravity) {
        if (TextUtils.isEmpty(msg))
            return;
        // The text is set after creation. The gravity argument is ignored.
        Toast toast = Toast.makeText(context, "", duration);
        toast.setText(msg);
        toast.show();
    }
}
