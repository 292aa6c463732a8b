/*
 * Static helpers for checking and masking account data. They cover blank tests, null-aware
 * equality and case changes, and format checks for phone numbers, email, identity card numbers,
 * passwords and codes. The masking helpers replace middle characters of phones, emails, ID
 * numbers, card numbers and names with asterisks. The phone and email masks return null when their
 * input fails its own check, and the card masks return a lone "*" for unusable input.
 */
package com.veldelor.grab.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {

    public static final boolean isEmpty(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            // Whitespace-only text also counts as empty: "  " trims to length 0 and returns true.
            return (str.toString().trim().length() > 0 ? false : true);
        }
    }

    public static boolean notEquals(String s1, String s2) {
        // Two nulls are equal (returns false), while null against "a" is not equal (returns true).
        if (s1 == null) {
            return s2 == null ? false : true;
        }
        return !s1.equals(s2);
    }

    public static boolean isEquals(String s1, String s2) {
        return !notEquals(s1, s2);
    }

    public static final CharSequence formatEmptyString(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        return charSequence;
    }

    public static String toLowerCase(String string) {
        // Null or empty input is returned as it is. Non-empty input uses String.toLowerCase, which
        // applies the default locale, and toUpperCase below does the same.
        if (!TextUtils.isEmpty(string)) {
            return string.toLowerCase();
        }
        return string;
    }

    public static String toUpperCase(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string.toUpperCase();
        }
        return string;
    }

    public static boolean isMobileRight(String mobile) {
        if (isEmpty(mobile)) {
            return false;
        }
        // Accepts 5 to 20 ASCII digits only, so "+8613800000000" fails because of the plus sign.
        return isNumeric(mobile) && (mobile.length() >= 5 && mobile.length() <= 20);
    }

    /**
     * 获取币关键字，用于请求
     *
     * @param coinName 币名
     * @return 币关键字，格式 name-introduce
     */
    public static String getCoinIntroKeyword(String coinName) {
        if (isEmpty(coinName)) {
            return null;
        }
        // 如果是 xxx-yyy,则保留xxx
        if (coinName.contains("-")) {
            int index = coinName.indexOf("-");
            if (index < 0) {
                return null;
            }
            coinName = coinName.substring(0, index);
            if (isEmpty(coinName)) {
                return null;
            }
        }
        return coinName.toLowerCase() + "-introduce";

    }

    /**
     * 验证邮箱,只是验证规则，具体还是要看具体的项目要求
     *
     * @param email 邮箱
     * @return boolean
     */
    public static boolean checkEmailIsRight(String email) {
        if (isEmpty(email)) {
            return false;
        }
        String regex = "^\\w+((\\-\\w+)|(\\.\\w+))*+@([\\w\\-]+\\.)+[\\w\\-]+";
        return email.matches(regex);
    }

    /**
     * 隐藏手机号码第4到第7位
     *
     * @param mobile 手机号
     * @return 隐藏后的手机
     */
    public static String getHidePhone(String mobile) {
        if (!isMobileRight(mobile)) {
            return null;
        }
        StringBuilder builder = new StringBuilder(mobile);
        // Replaces characters 3 to 6: "13812345678" becomes "138****5678". StringBuilder.replace
        // clamps the end, so a five-digit "12345" becomes "123****".
        return builder.replace(3, 7, "****").toString();
    }

    /**
     * 隐藏身份证信息
     *
     * @param idNumber 身份证号码
     * @return 隐藏后的身份证号码
     */
    public static String getHideIDNumber(String idNumber) {
        if (isEmpty(idNumber)) {
            return null;
        }
        // Keeps the first two and last two characters around a fixed run of sixteen stars, so an
        // 18-character number keeps its length and a 15-character one grows to 20.
        return new StringBuilder(idNumber).replace(2, idNumber.length() - 2, "****************").toString();
    }

    /**
     * 获取隐藏邮箱账户信息
     *
     * @param email 邮箱号
     * @return 隐藏后的邮箱号码，如a***@example.com
     */
    public static String getHideEmail(String email) {
        if (!checkEmailIsRight(email)) {
            return null;
        }
        int index = email.indexOf('@');
        StringBuilder builder = new StringBuilder(email);
        return builder.replace(1, index, "***").toString();
    }

    /**
     * 隐藏账号的信息
     * 邮箱则只隐藏部分信息，手机号隐藏第4到第7位
     *
     * @param account 邮箱或者手机号
     * @return 隐藏后的邮箱或者手机号
     */
    public static String getHideAccount(String account) {
        // Email is tried first; anything else goes through the phone check and yields null when it
        // is neither.
        if (checkEmailIsRight(account)) {
            return getHideEmail(account);
        }
        return getHidePhone(account);
    }

    public static boolean isNumeric(String str) {
        // The star quantifier lets the empty string count as numeric, and a null argument makes
        // the matcher throw NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isJustNumAndLetter(String data) {
        // The two lookaheads reject all-digit and all-letter strings, and the body allows 6 to 18
        // ASCII letters or digits, so "abc123" passes while "123456" and "abcdef" fail.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
        if (!pattern.matcher(data).matches()) {
            return false;
        }
        return true;
    }

    public static boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        if (password.length() < 6 || password.length() > 18) {
            return false;
        }
        if (!isJustNumAndLetter(password)) {
            return false;
        }

        return true;
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        // Requires exactly six ASCII digits; isValidMps below applies the same rule.
        return verifyCode != null && verifyCode.length() == 6 && isNumeric(verifyCode);
    }

    public static boolean isValidMps(String verifyCode) {
        return verifyCode != null && verifyCode.length() == 6 && isNumeric(verifyCode);
    }

    // 判断出生日期是否匹配
    public static boolean isBirthdayRight(String birthday, String idCard) {
        // Compares the eight characters at positions 6 to 13 of an 18-character ID, so the
        // birthday must be passed in the same yyyyMMdd form. Both arguments must be non-null.
        if (idCard.length() != 18) {
            return false;
        }
        if (birthday.equals(idCard.substring(6, 14))) {
            return true;
        }
        return false;
    }

    /**
     * 从身份证号中获取生日，支持15和18位的身份证号
     *
     * @param identityNum 身份证号
     * @return 生日，格式yyyyMMdd，如20190120
     */
    public static String getBirthdayByIdentityNum(@NonNull String identityNum) {
        int size = identityNum.length();
        if (size == 15) {
            // 15-character IDs hold a two-digit year, so the century "19" is prefixed: characters
            // 6 to 11 "900101" become "19900101". Any other length returns "".
            return "19" + identityNum.substring(6, 12);
        } else if (size == 18) {
            return identityNum.substring(6, 14);
        }
        return "";
    }


    // 判断身份证号格式是否正确
    public static boolean checkIdentityNumRight(String idCard) {
        if (idCard == null || idCard.length() == 0) {
            return false;
        }
        if (idCard.length() != 18 && idCard.length() != 15) {
            return false;
        }
        // Accepts 15 digits, or 17 digits followed by a digit or an upper- or lower-case X.
        if (idCard.matches("^\\d{15}$|^\\d{17}[0-9Xx]$")) {
            return true;
        } else {
            return false;
        }
    }

    // 判断身份证号格式是否正确
    public static boolean checkOtherCountryIdentityNumRight(String idCard) {
        if (idCard == null || idCard.length() == 0) {
            return false;
        }
        //其他国家传英文字母+数字
        if (idCard.matches("^([0-9a-zA-Z]){5,17}$")) {
            return true;
        } else {
            return false;
        }
    }

    // 判断护照格式是否正确
    public static boolean isValidPassport(String passport) {
        return !isEmpty(passport);
    }

    public static String bankCardReplaceWithStar(String cardNumber) {
        String resultNumber = "*";
        if (cardNumber != null && !cardNumber.isEmpty()) {
            // Masks every digit that has three digits before it and four after it, so
            // "6222021234567890" becomes "622*********7890". A null or empty number returns "*".
            String regex = "(?<=\\d{3})\\d(?=\\d{4})";
            resultNumber = replaceAction(cardNumber, regex);
        }
        return resultNumber;
    }

    public static String backCardReplaceWithStarByFour(String cardNumber) {
        String resultNumber = "*";
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 4) {
            // Keeps only the last four characters behind three fixed groups of stars; input of
            // four characters or fewer returns "*".
            resultNumber = "****   ****   ****   " + cardNumber.substring(cardNumber.length() - 4);
        }
        return resultNumber;
    }

    private static String replaceAction(String text, String regex) {
        return text.replaceAll(regex, "*");
    }

    /***
     * 隐藏姓名
     * @param name 姓名
     * @return 隐藏后的姓名
     */
    public static String nameReplaceWithStar(String name) {
        // Each branch masks the characters that have a set number of word characters before and
        // after them. "ab" becomes "*b", "alice" becomes "a***e", and eleven or more characters
        // keep the first three and the last four. Java's \w matches only ASCII letters, digits and
        // underscore here, so other characters are left unchanged and do not count toward the
        // look-around lengths.
        String result = "";
        if (name == null) {
            name = "";
        }
        int len = name.length();
        if (len <= 1) {
            result = "*";
        } else if (len == 2) {
            String regex = "(?<=\\w{0})\\w(?=\\w{1})";
            result = replaceAction(name, regex);
        } else if (len >= 3 && len <= 6) {
            String regex = "(?<=\\w{1})\\w(?=\\w{1})";
            result = replaceAction(name, regex);
        } else if (7 == len) {
            String regex = "(?<=\\w{1})\\w(?=\\w{2})";
            result = replaceAction(name, regex);
        } else if (8 == len) {
            String regex = "(?<=\\w{2})\\w(?=\\w{2})";
            result = replaceAction(name, regex);
        } else if (9 == len) {
            String regex = "(?<=\\w{2})\\w(?=\\w{3})";
            result = replaceAction(name, regex);
        } else if (10 == len) {
            String regex = "(?<=\\w{3})\\w(?=\\w{3})";
            result = replaceAction(name, regex);
        } else if (len >= 11) {
            String regex = "(?<=\\w{3})\\w(?=\\w{4})";
            result = replaceAction(name, regex);
        }
        return result;
    }

    /**
     * 判断是否为url
     *
     * @param string 待验证字串
     * @return 是url返回true
     */
    public static boolean isUrl(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return string.contains("https:") || string.contains("http:");
    }
}
