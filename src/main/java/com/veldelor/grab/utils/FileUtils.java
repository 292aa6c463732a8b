package com.veldelor.grab.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;

/**
 * App folders on external storage (shared through the app's FileProvider) and small file helpers.
 */
public class FileUtils {

    private static final String ROOT_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/grab_meal";

    /**
     * Photos, crops and posters. Callers append "/name.jpg" or deeper paths.
     */
    public static final String THUMB_IMAGE_ROOT_PATH = ROOT_PATH + "/image";

    /**
     * Downloaded update APKs.
     */
    public static final String FILE_DOWNLOAD_APK_DIR = ROOT_PATH + "/apk";

    /**
     * The file at path, with its parent folders created so it can be written at once. The file
     * itself is not created.
     */
    public static File newFileWithPath(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * The image at path scaled and centre-cropped to width × height. When either size is not
     * known yet (0 before layout) the image is returned at its own size. Null when it cannot be
     * decoded.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // Decodes at the largest power-of-two reduction that still covers the target size.
            while (options.outWidth / (sampleSize * 2) >= width
                    && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Deletes everything inside folder, sub-folders included, except keep.
     */
    public static void deleteFolderOtherFile(File folder, File keep) {
        File[] files = folder != null ? folder.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (keep == null || !file.getAbsolutePath().equals(keep.getAbsolutePath())) {
                deleteFile(file);
            }
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
