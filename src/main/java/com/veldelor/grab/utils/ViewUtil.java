package com.veldelor.grab.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Small view helpers.
 */
public class ViewUtil {

    /**
     * Shows the password as plain text or as dots, keeping the cursor at the end.
     */
    public static void showPassword(EditText editText, boolean show) {
        if (editText == null) {
            return;
        }
        editText.setTransformationMethod(show
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }
}
