package com.veldelor.grab.views.smartRefreshLayout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Builds the footer of every SmartRefreshLayout; it may also set the layout's footer options.
 */
public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
