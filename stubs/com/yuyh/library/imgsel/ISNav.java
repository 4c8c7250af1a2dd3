// Stand-in for the ImgSel multi-picker's ISNav: keeps the image loader and opens the picker
// (ui.ISListActivity) for a result on the caller's request code.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader loader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        this.loader = loader;
    }

    public void displayImage(Context context, String path, ImageView imageView) {
        loader.displayImage(context, path, imageView);
    }

    /** source: an androidx Fragment or an Activity, which gets the result. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(new Intent(fragment.getActivity(), ISListActivity.class).putExtra(ISListActivity.CONFIG, config), requestCode);
        } else {
            Activity activity = (Activity) source;
            activity.startActivityForResult(new Intent(activity, ISListActivity.class).putExtra(ISListActivity.CONFIG, config), requestCode);
        }
    }
}
