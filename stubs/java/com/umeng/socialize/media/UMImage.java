package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for an image to share in the Umeng share SDK (not served by any registry). It only
 * holds the image source and its thumbnail.
 */
public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final String url;
    private final File file;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
