package com.veldelor.grab.views.smartRefreshLayout.api;

import android.view.View;

import com.veldelor.grab.views.smartRefreshLayout.constant.RefreshState;

/**
 * The view shown above the content while it is pulled down or refreshing.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshState state);
}
