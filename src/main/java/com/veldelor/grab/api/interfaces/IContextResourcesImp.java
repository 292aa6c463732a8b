/*
 * Declares colour, drawable and string look-ups by resource id, so callers need not hold a
 * Context.
 */
package com.veldelor.grab.api.interfaces;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Resource look-ups against the implementer's own context.
 */
public interface IContextResourcesImp {

    int getContextColor(@ColorRes int resId);

    Drawable getContextDrawable(@DrawableRes int resId);

    CharSequence getContextString(@StringRes int resId);
}
