package com.veldelor.grab.views.smartRefreshLayout.listener;

import android.support.annotation.NonNull;

import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;

/**
 * Called once when the content reaches its bottom or the footer is pulled up and released.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
