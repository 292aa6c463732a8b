/*
 * Filters typed user names. Each edit first runs the static legality check, which shows a toast
 * with the notice when the incoming text holds a listed symbol, whitespace or emoji. The edit then
 * goes through the parent filter, and any listed symbols that remain are deleted.
 */
package com.dratelor.www.util.filter;

import android.support.annotation.Nullable;
import android.text.Spanned;

import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.http.IDefNotify;
import com.veldelor.grab.utils.ToastUtils;

import java.util.regex.Pattern;

public class UserNameFilter extends EmojiFilter {


    /**
     * This is static, so the most recently constructed filter sets the notice for every instance
     * and for direct calls of the check.
     */
    private static String NOTICE_STR = "不能输入表情和特殊字符";

    private static final String PATTERN_STR = "[`~+＋\\-_^“”\"!！@#＃%％$&*＊()=＝|｜{}':;,<>?！￥…….（）——【】‘’：；。、，？\\s\\\\/／\n|\t]";
    private static final Pattern PATTERN = Pattern.compile(PATTERN_STR, Pattern.CASE_INSENSITIVE);

    public UserNameFilter(String str) {
        NOTICE_STR = str;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        checkLabelNameIsLegal(source, new IDefNotify() {
            @Override
            public void defNotify(String msg) {
                ToastUtils.showToast(BaseApplication.getApplication(), msg);
            }
        });

        CharSequence filterSource = super.filter(source, start, end, dest, dstart, dend);
        // If the parent filter leaves "a b!" unchanged, the space and "!" both match the pattern,
        // so this returns "ab".
        return PATTERN.matcher(filterSource).replaceAll("");
    }

    public static boolean checkLabelNameIsLegal(@Nullable CharSequence str, @Nullable IDefNotify notify) {
        try {
            if (PATTERN.matcher(str).find() || containEmoji(str)) {

                if (notify != null) {
                    notify.defNotify(NOTICE_STR);
                }
                return false;
            }
        } catch (Throwable c) {
            c.printStackTrace();
        }
        return true;
    }


}
