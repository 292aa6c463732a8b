package com.veldelor.grab.views.smartRefreshLayout.api;

import android.view.View;

import com.veldelor.grab.views.smartRefreshLayout.constant.RefreshState;

/**
 * The view shown below the content while it is pulled up or loading more.
 */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshState state);
}
