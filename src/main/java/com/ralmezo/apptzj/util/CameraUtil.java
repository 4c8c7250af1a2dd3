package com.ralmezo.apptzj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Camera (request 100), gallery (101) and crop (69). The results come back to the activity passed
 * in; the camera writes to photoOutputUri and the crop to the file named by cropPhotoName.
 */
public class CameraUtil {
    public static Uri photoOutputUri;
    public static String cropPhotoName;

    /**
     * context must be an Activity, or the cast below throws ClassCastException.
     */
    public static void openCamera(Context context) {
        // The name carries the time in milliseconds, so two calls within the same millisecond
        // reuse one file.
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // Static, so a second call before the result comes back replaces the Uri the result
        // handler will read.
        photoOutputUri = FileProvider7.getUriForFile(context, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    /**
     * context must be an Activity; the result arrives with request code 101.
     */
    public static void openGallery(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, 101);
    }

    public static void doUCrop(Activity activity, Uri uri) {
        // Kept in the files directory rather than the cache, so the system does not clear it as it
        // may clear the cache.
        File dest = new File(activity.getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropPhotoName = dest.getAbsolutePath();
        UCrop.of(uri, Uri.fromFile(dest)).start(activity);
    }
}
