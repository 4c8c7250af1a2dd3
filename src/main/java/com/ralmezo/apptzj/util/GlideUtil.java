/*
 * Wraps Glide to load a URL into an ImageView in two ways. One uses a caller-given drawable while
 * loading and on failure; the other draws a circle-cropped avatar with a default avatar
 * placeholder.
 */
package com.ralmezo.apptzj.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralmezo.apptzj.R;

public class GlideUtil {

    /**
     * The placeholder resource also serves as the error image, so a failed or missing URL leaves
     * it shown.
     */
    public static void load(Context context, ImageView imageView, String url, int placeHolder) {

        //RequestOptions 用来设置一些加载过程中的选项
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)//占位图
                .error(placeHolder);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, String url) {

        //RequestOptions 用来设置一些加载过程中的选项
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_avatar)//占位图
                .transform(new CircleCrop());//圆形

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
