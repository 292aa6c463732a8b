/*
 * Text-only header view. The layout reaches it through getView, which returns the header itself,
 * and onStateChanged swaps its single line of text to match the pull.
 */
package com.veldelor.grab.views.smartRefreshLayout.header;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldelor.grab.R;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshHeader;
import com.veldelor.grab.views.smartRefreshLayout.constant.RefreshState;

/**
 * Text header: tells the user to pull, to release, or that a refresh is running.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        // Passes null attributes so both constructors run the same setup.
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.grab_text_secondary));
        setText(R.string.grab_header_pull_down);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        // ReleaseToRefresh and Refreshing get their own text. None, PullDownToRefresh and every
        // footer state show the pull-down prompt again.
        switch (state) {
            case ReleaseToRefresh:
                setText(R.string.grab_header_release);
                break;
            case Refreshing:
                setText(R.string.grab_header_refreshing);
                break;
            default:
                setText(R.string.grab_header_pull_down);
                break;
        }
    }
}
