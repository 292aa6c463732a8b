package com.veldelor.grab.views.smartRefreshLayout.constant;

/**
 * States of a SmartRefreshLayout: idle, pulling the header or footer, and the two working states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
