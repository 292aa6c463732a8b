/*
 * Binds SellOrderDetailActivity's eight text fields to their views by id, and sends clicks on the
 * copy_order_num and copy_note_num views to the activity's onBtnClick. The constructor looks up
 * every view under one root and fails if any id is absent. unbind reverses that work by clearing
 * the activity's fields and detaching both listeners. Each instance allows one bind followed by
 * one unbind.
 */
package com.dratelor.www.legalcurrency.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class SellOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private SellOrderDetailActivity target;

    /**
     * Kept only so unbind can remove the listener from the copy_order_num view.
     */
    private View view2131296498;
    /**
     * Kept only so unbind can remove the listener from the copy_note_num view.
     */
    private View view2131296496;

    @UiThread
    public SellOrderDetailActivity_ViewBinding(SellOrderDetailActivity target) {
        // Uses the window's decor view as the lookup root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellOrderDetailActivity_ViewBinding(final SellOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.status is missing or is not a TextView, and the quoted field description
        // appears in the error message.
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.buyer = Utils.findRequiredViewAsType(source, R.id.buyer, "field 'buyer'", TextView.class);
        target.tradePrice = Utils.findRequiredViewAsType(source, R.id.trade_price, "field 'tradePrice'", TextView.class);
        target.tradeAmount = Utils.findRequiredViewAsType(source, R.id.trade_amount, "field 'tradeAmount'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
        target.noteNum = Utils.findRequiredViewAsType(source, R.id.noteNum, "field 'noteNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_order_num, "method 'onBtnClick'");
        view2131296498 = view;
        // The debouncing listener drops a repeat click that arrives while a previous one is still
        // being handled, so a double tap reaches onBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both copy views share onBtnClick, which must tell them apart by the clicked
                // view's id.
                target.onBtnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_note_num, "method 'onBtnClick'");
        view2131296496 = view;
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
        SellOrderDetailActivity target = this.target;
        // A second call stops here with an exception, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from holding on to its views after
        // unbinding.
        target.status = null;
        target.total = null;
        target.buyer = null;
        target.tradePrice = null;
        target.tradeAmount = null;
        target.orderTime = null;
        target.orderNum = null;
        target.noteNum = null;

        // Removes the anonymous listeners from the views, since each listener captures the
        // activity.
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
    }
}
