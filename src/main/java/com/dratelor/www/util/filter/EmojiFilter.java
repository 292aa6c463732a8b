/*
 * Strips emoji from text. filter rebuilds the typed span and keeps only the code points that
 * isEmoji rejects. containEmoji scans a whole sequence with the same test and reports whether any
 * emoji is present.
 */
package com.dratelor.www.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that removes emoji from typed text.
 */
public class EmojiFilter implements InputFilter {

    /**
     * Returns the typed text (source from start to end) without its emoji.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        int i = start;
        while (i < end) {
            // Reading whole code points keeps a surrogate pair together, so a character outside
            // the basic plane is tested and dropped as one unit rather than as two halves.
            int codePoint = Character.codePointAt(source, i);
            if (!isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * Stops at the first match; an empty sequence gives false.
     */
    public static boolean containEmoji(CharSequence s) {
        int i = 0;
        while (i < s.length()) {
            int codePoint = Character.codePointAt(s, i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
