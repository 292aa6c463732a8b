package com.veldelor.grab.utils;

import com.google.gson.Gson;

/**
 * Gson conversions for values kept as JSON text (see SpUtils).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String Gson2String(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Throws com.google.gson.JsonParseException (JsonSyntaxException) for text that is not valid
     * JSON for cls.
     */
    public static <T> T Gson2Bean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
