package com.veldelor.grab.views.smartRefreshLayout.api;

import com.veldelor.grab.views.smartRefreshLayout.constant.RefreshState;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnLoadMoreListener;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnRefreshListener;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;

/**
 * A layout that refreshes on a pull down and loads more at the bottom. Setters return the layout
 * so calls can be chained.
 */
public interface RefreshLayout {

    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float dp);

    /** Pull distance that triggers a refresh, as a ratio of the header height. */
    RefreshLayout setHeaderTriggerRate(float rate);

    /** Footer height in dp. */
    RefreshLayout setFooterHeight(float dp);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a refresh; does nothing when not refreshing. */
    RefreshLayout finishRefresh();

    /** Ends a load; does nothing when not loading. */
    RefreshLayout finishLoadMore();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshState getState();
}
