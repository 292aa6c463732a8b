/*
 * Connects EntrustedManagementActivity to its layout by finding the list, the empty view and the
 * refresh layout by id, and routing clicks on the filter view to onBtnClick. The single-argument
 * constructor searches the activity's decor view. unbind nulls the activity's view fields and
 * removes the click listener. Calling it a second time throws, because target is already null by
 * then.
 */
package com.dratelor.www.entrustedmanager.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class EntrustedManagementActivity_ViewBinding implements Unbinder {
    private EntrustedManagementActivity target;
    @UiThread
    public EntrustedManagementActivity_ViewBinding(EntrustedManagementActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EntrustedManagementActivity_ViewBinding(final EntrustedManagementActivity target, View source) {
        this.target = target;
        target.entrustList = Utils.findRequiredViewAsType(source, R.id.entrustList, "field 'entrustList'", RecyclerView.class);
        target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
        target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'loadMoreLayout'", SmartRefreshLayout.class);
        // Kept in a field so unbind can detach the listener. DebouncingOnClickListener drops rapid
        // repeat clicks, so one tap opens one dialog.
        View view2 = Utils.findRequiredView(source, R.id.filter, "method 'onBtnClick'");
        this.filterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    private View filterView;

    @CallSuper
    public void unbind() {
        EntrustedManagementActivity activity = target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.entrustList = null;
        activity.noContent = null;
        activity.loadMoreLayout = null;

        filterView.setOnClickListener(null);
        filterView = null;
    }
}
