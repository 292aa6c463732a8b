package com.veldelor.grab.views.smartRefreshLayout.listener;

import android.support.annotation.NonNull;

import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;

/**
 * Called once when a pull on the header passes the trigger distance and is released.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
