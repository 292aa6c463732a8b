/*
 * Connects BuyOrderDetailActivity's annotated fields and its onBtnClick handler to the views of an
 * inflated layout, and undoes that connection on unbind. The constructor looks up each required id
 * in the source view, casts it into the matching field, and attaches a debouncing click listener
 * that forwards the clicked view to onBtnClick. The four clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind clears the target reference, every bound
 * field and every listener, and can run only once.
 */
package com.dratelor.www.legalcurrency.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class BuyOrderDetailActivity_ViewBinding implements Unbinder {
    private BuyOrderDetailActivity target;

    /**
     * References to the clickable views, kept so unbind can remove their listeners; the three copy
     * views have no field on the activity.
     */
    private View view2131296465;
    private View view2131296490;
    private View view2131296492;
    private View view2131296496;

    @UiThread
    public BuyOrderDetailActivity_ViewBinding(BuyOrderDetailActivity target) {
        // Uses the window's decor view as the lookup root, so it has to run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyOrderDetailActivity_ViewBinding(final BuyOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails when the id is missing from the layout or the view has another type;
        // the description string names the field in that failure.
        target.noticeContentOne = Utils.findRequiredViewAsType(source, R.id.noticeContent_one, "field 'noticeContentOne'", TextView.class);
        target.noticeContentTwo = Utils.findRequiredViewAsType(source, R.id.noticeContent_two, "field 'noticeContentTwo'", TextView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", TextView.class);
        target.creditCardNum = Utils.findRequiredViewAsType(source, R.id.creditCardNum, "field 'creditCardNum'", TextView.class);
        target.noteNum = Utils.findRequiredViewAsType(source, R.id.noteNum, "field 'noteNum'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.seller = Utils.findRequiredViewAsType(source, R.id.seller, "field 'seller'", TextView.class);
        target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiaryName, "field 'beneficiaryName'", TextView.class);
        target.firstPaymentAmount = Utils.findRequiredViewAsType(source, R.id.firstPaymentAmount, "field 'firstPaymentAmount'", TextView.class);
        target.orderOperation = Utils.findRequiredViewAsType(source, R.id.orderOperation, "field 'orderOperation'", LinearLayout.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", LinearLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        // confirm is both a bound field and a click target, so it is fetched once, cast for the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onBtnClick'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
        view2131296465 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view
        // to onBtnClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_bank, "method 'onBtnClick'");
        view2131296490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_credit_card, "method 'onBtnClick'");
        view2131296492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_note_num, "method 'onBtnClick'");
        view2131296496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyOrderDetailActivity target = this.target;
        // A second unbind is rejected because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views after unbinding.
        target.noticeContentOne = null;
        target.noticeContentTwo = null;
        target.bankName = null;
        target.creditCardNum = null;
        target.noteNum = null;
        target.status = null;
        target.total = null;
        target.quantity = null;
        target.seller = null;
        target.beneficiaryName = null;
        target.firstPaymentAmount = null;
        target.orderOperation = null;
        target.orderTime = null;
        target.time = null;
        target.orderNum = null;
        target.price = null;
        target.confirm = null;

        // Listeners are removed before the references are dropped, so the detached views no longer
        // call into the activity.
        view2131296465.setOnClickListener(null);
        view2131296465 = null;
        view2131296490.setOnClickListener(null);
        view2131296490 = null;
        view2131296492.setOnClickListener(null);
        view2131296492 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
    }
}
