package com.dratelor.www.config;

import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.utils.SpUtils;

import java.util.Locale;

/**
 * App settings kept in the "setting_file" preferences: selected language, home balance currency
 * and the crash-report dev-device flag. Works before any Activity exists.
 */
public class SharePreferenceSetting {

    private static final String SETTING_FILE = "setting_file";
    private static final String SELECT_LANGUAGE = "select_language";
    private static final String HOME_BALANCE_SELECT = "home_balance_select";
    private static final String IS_DEV_DEVICE = "is_dev_device";

    private static SpUtils getSp() {
        return new SpUtils(BaseApplication.getApplication(), SETTING_FILE);
    }

    /**
     * One of ChangeLanguageHelper.CHANGE_LANGUAGE_*; before any choice, the one matching the
     * system locale (English when none matches).
     */
    public static int getSelectLanguage() {
        return getSp().getIntData(SELECT_LANGUAGE, getSystemLanguage());
    }

    public static void setSelectLanguage(int language) {
        getSp().putData(SELECT_LANGUAGE, language);
    }

    /**
     * Never null: defaults to the currency of the selected language.
     */
    public static String getHomeBalanceSelect() {
        String name = getSp().getStringData(HOME_BALANCE_SELECT, null);
        return name == null ? ChangeLanguageHelper.getCurrencyByLocalLanguage() : name;
    }

    public static void setHomeBalanceSelect(String name) {
        getSp().putData(HOME_BALANCE_SELECT, name);
    }

    public static boolean getIsDevDevice() {
        return getSp().getBooleanData(IS_DEV_DEVICE, false);
    }

    private static int getSystemLanguage() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            return "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())
                    ? ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN : ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA;
        }
        if ("ko".equals(locale.getLanguage())) {
            return ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA;
        }
        return ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH;
    }
}
