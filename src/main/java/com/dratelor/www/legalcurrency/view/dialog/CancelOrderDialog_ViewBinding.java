/*
 * Connects CancelOrderDialog's cancel and confirm views to its onBtnClick through debouncing click
 * listeners, and unbind detaches both again. The dialog has no bound fields, so only the two
 * listener views are tracked.
 */
package com.dratelor.www.legalcurrency.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class CancelOrderDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private CancelOrderDialog target;

    private View view2131296407;
    private View view2131296465;

    @UiThread
    public CancelOrderDialog_ViewBinding(final CancelOrderDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no R.id.cancel view, and the error message names onBtnClick.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onBtnClick'");
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onBtnClick'");
        view2131296465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listeners drops their captured reference to the dialog.
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131296465.setOnClickListener(null);
        view2131296465 = null;
    }
}
