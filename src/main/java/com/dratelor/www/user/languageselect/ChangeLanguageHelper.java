/*
 * Turns the saved language code (1 to 4, read through SharePreferenceSetting.getSelectLanguage)
 * into the forms other code needs: a Locale applied to the app's Resources, tag strings for app,
 * banner and H5 content, and a currency symbol and code. The no-argument getters read the saved
 * code and delegate to the int overloads, so both always agree. Every mapping falls back to its
 * Simplified Chinese form (zh_cn, zh-Hans, CNY, ¥) for a code outside 1 to 4. changeLanguage only
 * changes the in-memory configuration; saving the choice is the caller's job.
 */
package com.dratelor.www.user.languageselect;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dratelor.www.config.SharePreferenceSetting;

import io.reactivex.annotations.NonNull;

import java.util.Locale;

public class ChangeLanguageHelper {
    /**
     * These codes are the values compared against SharePreferenceSetting.getSelectLanguage() in
     * every method below and in the language selection screen.
     */
    public static final int CHANGE_LANGUAGE_CHINA = 1;//简体中文
    public static final int CHANGE_LANGUAGE_TAIWAN = 2;//zh-TW 繁体中文(台湾)
    public static final int CHANGE_LANGUAGE_ENGLISH = 3;//en 英文
    public static final int CHANGE_LANGUAGE_KOREA = 4;//ko 韩文

    /**
     * Picks a Locale for the code, writes it into the Configuration obtained from the Resources,
     * and pushes it back with updateConfiguration, so later string lookups through these Resources
     * use it. Views already inflated keep their old text until their activity is created again.
     */
    public static void changeLanguage(Context context, int language){
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Kept for a code outside 1 to 4, because the default case leaves it unchanged.
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        switch (language) {
            case CHANGE_LANGUAGE_CHINA:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case CHANGE_LANGUAGE_TAIWAN:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case CHANGE_LANGUAGE_ENGLISH:
                locale = Locale.ENGLISH;
                break;
            case CHANGE_LANGUAGE_KOREA:
                locale = Locale.KOREA;
                break;
            default:
                break;
        }

        // setLocale and setLayoutDirection exist only from API 17; older releases expose just the
        // public locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            config.setLocale(locale);
            config.setLayoutDirection(locale);
        } else {
            config.locale = locale;
        }
        // Passing the current display metrics back unchanged means only the locale part of the
        // configuration differs.
        resources.updateConfiguration(config, displayMetrics);
    }

    /**
     * Same code-to-Locale mapping as changeLanguage but only returns it; for example 2 gives
     * Locale.TRADITIONAL_CHINESE and 9 gives Locale.SIMPLIFIED_CHINESE.
     */
    public static Locale getLocaleLanguage(int language){
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if(language == CHANGE_LANGUAGE_CHINA){
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language == CHANGE_LANGUAGE_ENGLISH){
            locale = Locale.ENGLISH;
        } else if (language == CHANGE_LANGUAGE_TAIWAN){
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (language == CHANGE_LANGUAGE_KOREA){
            locale = Locale.KOREA;

        }
        return locale;
    }

    public static String getH5LocalLanguage(){
        return getH5LocalLanguage(SharePreferenceSetting.getSelectLanguage());
    }

    /**
     * True for code 1 and also for any unknown code, because getAppLocalLanguage falls back to
     * "zh_cn" in both cases.
     */
    public static boolean localLanguageIsChina(){
        return getAppLocalLanguage().equalsIgnoreCase("zh_cn");
    }

    public static String getAppLocalLanguage(){
        return  getAppLocalLanguage(SharePreferenceSetting.getSelectLanguage());
    }

    public static String getAppBannerLocalLanguage(){
        return  getAppBannerLocalLanguage(SharePreferenceSetting.getSelectLanguage());
    }

    /**
     * Korean (4) gets "$", the same as English (3); Taiwan (2) gets "NT$".
     */
    public static String getCurrencySymbolByLocalLanguage(){
        int language = SharePreferenceSetting.getSelectLanguage();
        String symbol = "¥";
        if(language == ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA){
            symbol = "¥";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH){
            symbol = "$";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN){
            symbol = "NT$";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA){
            symbol = "$";
        }
        return  symbol;
    }

    public static String getCurrencyByLocalLanguage(){
        int language = SharePreferenceSetting.getSelectLanguage();
        String symbol = "CNY";
        if(language == ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA){
            symbol = "CNY";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH){
            symbol = "USD";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN){
            symbol = "TWD";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA){
            symbol = "USD";
        }
        return  symbol;
    }

    /**
     * Banner tags carry a country part with an underscore ("en_us", "ko_kr"), unlike
     * getAppLocalLanguage, which returns bare "en" and "ko".
     */
    public static String getAppBannerLocalLanguage(@NonNull int language){
        String localLanguage = "zh_cn";
        if(language == ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA){
            localLanguage = "zh_cn";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH){
            localLanguage = "en_us";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN){
            localLanguage = "zh_tw";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA){
            localLanguage = "ko_kr";
        }
        return  localLanguage;
    }

    /**
     * Example: code 3 gives "en"; code 1 or an unknown code gives "zh_cn".
     */
    public static String getAppLocalLanguage(@NonNull int language){
        String localLanguage = "zh_cn";
        if(language == ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA){
            localLanguage = "zh_cn";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH){
            localLanguage = "en";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN){
            localLanguage = "zh_tw";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA){
            localLanguage = "ko";
        }
        return  localLanguage;
    }

    /**
     * H5 tags use hyphenated script subtags ("zh-Hans", "zh-Hant"), and Korean (4) gets "en", the
     * same as English.
     */
    public static String getH5LocalLanguage(@NonNull int language){
        String localLanguage = "zh-Hans";
        if(language == ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA){
            localLanguage = "zh-Hans";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH){
            localLanguage = "en";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN){
            localLanguage = "zh-Hant";
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA){
            localLanguage = "en";
        }
        return  localLanguage;
    }
}
