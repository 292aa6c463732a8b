/*
 * Connects ActivityAccountDetailFragment to its layout. The constructor looks up the close button
 * and the RecyclerView by id, writes them into the fragment's fields and routes close clicks to
 * onViewClicked. unbind reverses each of these steps.
 */
package com.dratelor.www.setting.mission.activityAccountDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class ActivityAccountDetailFragment_ViewBinding implements Unbinder {
    private ActivityAccountDetailFragment target;

    private View closeDialogView;

    @UiThread
    public ActivityAccountDetailFragment_ViewBinding(final ActivityAccountDetailFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this view, for the error
        // raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.close_dialog_btn, "field 'closeDialogBtn' and method 'onViewClicked'");
        target.closeDialogBtn = Utils.castView(view, R.id.close_dialog_btn, "field 'closeDialogBtn'", ImageButton.class);
        closeDialogView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid
        // repeated taps do not each call onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAccountDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that a second unbind call fails the null check above.
        this.target = null;

        target.closeDialogBtn = null;
        target.recyclerView = null;

        // Removing the listener stops the view from keeping a reference to the fragment through
        // the click callback.
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
    }
}
