/*
 * Wraps one SharedPreferences file with typed put and get helpers, most of which return this so
 * calls can be chained, and stores objects as JSON strings through JsonUtils. Every write goes
 * through one lazily created Editor that is kept for the life of the object. The putData, remove,
 * clear and putManyString methods commit synchronously, while the Async variants queue their
 * writes with apply. Reads check contains first and hand back the caller's default when the key is
 * absent.
 */
package com.veldelor.grab.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.CheckResult;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SpUtils {

    /**
     * The file used by the one-argument constructor, and by the two-argument one when the name is
     * null or empty.
     */
    protected static final String DEFAULT_FILE = "grab_meal_cache_data";

    private SharedPreferences sp;
    /**
     * Kept after first use and shared by every put, remove and clear. Because each of those
     * commits or applies at once, no edits stay pending between calls, except inside putManyString
     * until its final commit.
     */
    private SharedPreferences.Editor editor;

    public SpUtils(Context context, String fileName) {
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to
        // DEFAULT_FILE.
        String finalFileName = TextUtils.isEmpty(fileName) ? DEFAULT_FILE : fileName;
        this.sp = context.getSharedPreferences(finalFileName, Context.MODE_PRIVATE);
    }

    public SpUtils(Context context) {
        this.sp = context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE);
    }


    private SharedPreferences.Editor getEditor() {
        if (this.editor == null) {
            this.editor = sp.edit();
        }
        return editor;
    }

    public SpUtils remove(String key) {
        // The contains check skips a disk write when the key is already absent; the boolean result
        // of commit is ignored here and in every other commit call.
        if (sp.contains(key)) {
            getEditor().remove(key).commit();
        }
        return this;
    }

    public SpUtils clear() {
        getEditor().clear().commit();
        return this;
    }

    public SpUtils clearAsync() {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the cleared state.
        getEditor().clear().apply();
        return this;
    }

    public boolean hasKey(String key) {
        return sp.contains(key);
    }

    // put
    // String
    public SpUtils putData(String key, String content) {
        getEditor().putString(key, content).commit();
        return this;
    }

    // boolean
    public SpUtils putData(String key, boolean content) {
        getEditor().putBoolean(key, content).commit();
        return this;
    }

    // int
    public SpUtils putData(String key, int content) {
        getEditor().putInt(key, content).commit();
        return this;
    }

    // long
    public SpUtils putData(String key, long content) {
        getEditor().putLong(key, content).commit();
        return this;
    }

    public SpUtils putBooleanAsync(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
        return this;
    }

    public SpUtils putIntDataAsync(String key, int content) {
        getEditor().putInt(key, content).apply();
        return this;
    }

    public SpUtils putLongDataAsync(String key, long content) {
        getEditor().putLong(key, content).apply();
        return this;
    }

    public SpUtils putStringDataAsync(String key, String content) {
        getEditor().putString(key, content).apply();
        return this;
    }

    // float
    public SpUtils putData(String key, float content) {
        getEditor().putFloat(key, content).commit();
        return this;
    }

    // object
    public SpUtils putObjectData(String key, Object content) {
        try {
            // A null object stores nothing and leaves any earlier value for the key in place. A
            // JsonParseException is printed and swallowed, and the chain continues.
            if (content != null) {
                String jsonContent = JsonUtils.Gson2String(content);
                getEditor().putString(key, jsonContent).commit();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return this;
    }


    // get
    public String getStringData(String key, String defValue) {
        // When the key is absent, the default is returned without touching the typed getter. If
        // the key holds a value of another type, the SharedPreferences getter throws
        // ClassCastException.
        if (sp.contains(key)) {
            return sp.getString(key, defValue);
        } else {
            return defValue;
        }
    }

    // Boolean 存储数据为
    public boolean getBooleanData(String key, boolean defValue) {
        if (sp.contains(key)) {
            return sp.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

    // INT 存储数据为
    public int getIntData(String key, int defValue) {
        if (sp.contains(key)) {
            return sp.getInt(key, defValue);
        } else {
            return defValue;
        }
    }

    // Long 存储数据为
    public long getLongData(String key, long defValue) {
        if (sp.contains(key)) {
            return sp.getLong(key, defValue);
        } else {
            return defValue;
        }
    }

    public float getFloatData(String key, float defValue) {
        if (sp.contains(key)) {
            return sp.getFloat(key, defValue);
        } else {
            return defValue;
        }
    }

    // put 多值
    public void putManyString(HashMap<String, String> contentMap) {
        // All entries are put on the shared editor and then written with a single commit, so the
        // whole map goes to disk together; a null or empty map writes nothing.
        if (contentMap != null && contentMap.size() != 0) {
            Set<Map.Entry<String, String>> entrySet = contentMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                getEditor().putString(entry.getKey(), entry.getValue());
            }
            getEditor().commit();
        }
    }

    @CheckResult
    public <T> T getObjectData(String key, Class<T> className) {
        T obj = null;
        try {
            // A missing key gives null, and an empty stored string is treated like a missing one,
            // so both return null without parsing. A JsonParseException from JsonUtils is printed
            // and also yields null.
            String jsonContent = getStringData(key, null);
            if (!TextUtils.isEmpty(jsonContent)) {
                obj = JsonUtils.Gson2Bean(jsonContent, className);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return obj;
    }

}
