/*
 * Hooks a HideCurrencyDialog's know view to its onBtnClick and undoes that on unbind. No view
 * fields are assigned; it keeps only the click listener and the view that listener is set on.
 */
package com.dratelor.www.mycapital.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class HideCurrencyDialog_ViewBinding implements Unbinder {

    private HideCurrencyDialog target;
    private View view2131296755;

    @UiThread
    public HideCurrencyDialog_ViewBinding(final HideCurrencyDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.know, "method 'onBtnClick'");
        view2131296755 = view;
        // The debouncing listener keeps rapid repeat taps from each reaching onBtnClick.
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
        HideCurrencyDialog target = this.target;
        // Because target is cleared on the first unbind, a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        view2131296755.setOnClickListener(null);
        view2131296755 = null;
    }
}
