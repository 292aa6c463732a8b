/*
 * Fills SelectBankDialog's bankList field from its view and sends clicks on the close view to
 * onCloseClick. unbind clears that field and the listener, and a second unbind throws.
 */
package com.dratelor.www.legalcurrency.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class SelectBankDialog_ViewBinding implements Unbinder {
    private SelectBankDialog target;

    /**
     * The close view, kept only so unbind can remove its listener.
     */
    private View view2131296440;

    @UiThread
    public SelectBankDialog_ViewBinding(final SelectBankDialog target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.bankList is missing or is not a RecyclerView.
        target.bankList = Utils.findRequiredViewAsType(source, R.id.bankList, "field 'bankList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        view2131296440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectBankDialog target = this.target;
        // Copying target to a local lets this.target be nulled before the dialog's own field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this line bankList is null, so showBank must not run on this dialog until it binds
        // again.
        target.bankList = null;

        view2131296440.setOnClickListener(null);
        view2131296440 = null;
    }
}
