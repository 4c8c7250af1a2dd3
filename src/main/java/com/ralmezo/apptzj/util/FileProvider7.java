package com.ralmezo.apptzj.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri another app may open for one of the app's files: content:// through the manifest's
 * FileProvider from Android 7 on, file:// before.
 */
public class FileProvider7 {
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, "com.ralmezo.apptzj.android7.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
