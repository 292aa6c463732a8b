/*
 * Represents one country entry and loads the list of entries from the bundled code.json asset.
 * getAll reads the asset and builds one entry per JSON object, with its dial code, a localized
 * name and a flag drawable looked up by locale. It caches the result in a static list until
 * destroy clears it. Because inChina always returns true, names come from the zh field, and the
 * list is sorted by the pinyin initial of each name.
 */
package com.dratelor.www.setting.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country {
    private static final String TAG = "Country";
    public int id;
    public String name;
    public int flag;  // drawable id of the flag, looked up from the locale
    public int code;
    public String cnName;
    public String enName;
    public String countryCode;
    public String smsCode;
    public int isable;

    public Country(int code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return "Country{" +
                "code='" + this.code + '\'' +
                "flag='" + this.flag + '\'' +
                ", name='" + this.name + '\'' +
                '}';
    }

    /**
     * Static cache shared by all callers; on later calls a non-empty list is returned as it is.
     */
    private static ArrayList<Country> countries;

    /**
     * Get all countries.
     *
     * @param ctx      the ctx
     * @param callback the callback
     * @return the all
     */
    public static ArrayList<Country> getAll(@NonNull Context ctx, @Nullable ExceptionCallback callback) {
        if (countries != null && countries.size() > 0) {
            return countries;
        }

        // The cache is assigned before parsing. Entries added before an IO or JSON error stay in
        // it, and later calls reuse them if there are any.
        countries = new ArrayList<>();
        boolean inChina = inChina(ctx);

        try {
            //get country fixture from code.json
            BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getResources().getAssets().open("code.json")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();

            //extract country code and name
            JSONArray countryArr = new JSONArray(builder.toString());
            for (int i = 0; i < countryArr.length(); i++) {
                JSONObject countryObj = countryArr.getJSONObject(i);
                int flag = 0;
                String locale = countryObj.getString("locale");
                if (!TextUtils.isEmpty(locale)) {
                    // getIdentifier returns 0 when no drawable named flag_ plus the lower-cased
                    // locale exists; for example, locale CN looks for flag_cn.
                    flag = ctx.getResources().getIdentifier("flag_" + locale.toLowerCase(), "drawable", ctx.getPackageName());
                }
                countries.add(new Country(
                        countryObj.getInt("code"),
                        countryObj.getString(inChina ? "zh" : "en"),
                        flag)
                );
            }
            Log.i(TAG, countries.toString());
        } catch (IOException e) {
            if (callback != null) {
                callback.onIOException(e);
            }
            e.printStackTrace();
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJSONException(e);
            }
            e.printStackTrace();
        }

        //sort in chinese pinyin order
        if (inChina(ctx)) {
            Comparator comparator = new CountryComparator();
            Collections.sort(countries, comparator);
        }
        return countries;
    }

    /**
     * Destroy
     */
    public static void destroy() {
        // Dropping the cache makes the next getAll read and parse the asset again.
        countries = null;
    }

    /**
     * To show chinese country name on chinese devices.
     *
     * @param ctx the ctx
     * @return boolean
     */
    private static boolean inChina(Context ctx) {
        return true;
    }

    /**
     * The type Country comparator.
     */
    public static class CountryComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            Country country1 = (Country) object1;
            Country country2 = (Country) object2;

            // Only the first pinyin letter of the first character is compared, so 美国 (M) sorts
            // before 中国 (Z). Null names and names of one character get an empty key and sort
            // first. Ties keep their load order, since Collections.sort is stable.
            String firstLetter1 = country1 == null || country1.name == null || country1.name.length() <= 1 ? "" :
                    Pinyin.toPinyin(country1.name.charAt(0)).substring(0, 1);
            String firstLetter2 = country2 == null || country2.name == null || country2.name.length() <= 1 ? "" :
                    Pinyin.toPinyin(country2.name.charAt(0)).substring(0, 1);
            return firstLetter1.compareTo(firstLetter2);

        }
    }
}
