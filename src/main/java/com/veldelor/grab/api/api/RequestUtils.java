package com.veldelor.grab.api.api;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds request bodies for Retrofit @Body and multipart parts.
 */
public class RequestUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");

    /**
     * A null json is sent as an empty body.
     */
    public static RequestBody createJsonBody(String json) {
        return RequestBody.create(JSON, json == null ? "" : json);
    }

    public static RequestBody createImgJpegBody(File file) {
        return RequestBody.create(IMAGE_JPEG, file);
    }
}
