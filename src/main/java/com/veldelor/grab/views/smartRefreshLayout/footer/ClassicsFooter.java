/*
 * Text-only footer view. The layout reaches it through getView, which returns the footer itself,
 * and changes its text by calling onStateChanged. The colour set in the constructor can be
 * replaced through setAccentColor.
 */
package com.veldelor.grab.views.smartRefreshLayout.footer;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldelor.grab.R;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshFooter;
import com.veldelor.grab.views.smartRefreshLayout.constant.RefreshState;

/**
 * Text footer: tells the user to pull up, to release, or that more items are loading.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        // Passes null attributes, so footers built in code and inflated ones share one setup.
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.grab_text_secondary));
        setText(R.string.grab_footer_pull_up);
    }

    /**
     * Colour of the footer text.
     */
    public ClassicsFooter setAccentColor(@ColorInt int color) {
        // Replaces the secondary-text colour set by the constructor and returns this so calls can
        // be chained.
        setTextColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        // Only ReleaseToLoad and Loading have their own text. None, PullUpToLoad and every header
        // state fall back to the pull-up prompt, so the footer resets once a load ends.
        switch (state) {
            case ReleaseToLoad:
                setText(R.string.grab_footer_release);
                break;
            case Loading:
                setText(R.string.grab_footer_loading);
                break;
            default:
                setText(R.string.grab_footer_pull_up);
                break;
        }
    }
}
