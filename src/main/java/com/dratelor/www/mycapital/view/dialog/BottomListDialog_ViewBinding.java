/*
 * Connects a BottomListDialog to its inflated view and undoes that connection on unbind. The
 * constructor looks up the list and cancel views, stores them in the dialog's fields and routes
 * cancel clicks to onBtnClick. An instance is what BottomListDialog keeps as its Unbinder.
 */
package com.dratelor.www.mycapital.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class BottomListDialog_ViewBinding implements Unbinder {

    private BottomListDialog target;
    private View view2131296407;

    @UiThread
    public BottomListDialog_ViewBinding(final BottomListDialog target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        View view;
        // A required lookup fails with an error naming the field when the id is absent from the
        // layout, rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onBtnClick'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomListDialog target = this.target;
        // Because target is nulled on the first unbind, a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.list = null;
        target.cancel = null;

        view2131296407.setOnClickListener(null);
        view2131296407 = null;
    }
}
