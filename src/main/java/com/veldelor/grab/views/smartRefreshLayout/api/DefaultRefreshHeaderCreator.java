package com.veldelor.grab.views.smartRefreshLayout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Builds the header of every SmartRefreshLayout; it may also set the layout's header options.
 */
public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
