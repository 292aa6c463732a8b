package com.veldelor.grab.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /**
     * placeholder 0 means none.
     */
    public static void loadPic(ImageView iv, String url, @DrawableRes int placeholder) {
        loadPic(iv, url, placeholder, 0);
    }

    /**
     * placeholder is shown while loading and error when the load fails; 0 means none.
     */
    public static void loadPic(ImageView iv, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        if (iv == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        Glide.with(iv).load(url).apply(options).into(iv);
    }
}
