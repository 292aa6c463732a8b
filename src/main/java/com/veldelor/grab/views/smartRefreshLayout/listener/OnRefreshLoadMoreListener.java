package com.veldelor.grab.views.smartRefreshLayout.listener;

/**
 * Both callbacks in one listener.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
