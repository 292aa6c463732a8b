/*
 * Connects EditSellectTradeActivity's view fields to views in its layout and routes clicks on the
 * finish and delete views to its onClick. The constructor looks up each id under a root view,
 * casts it, and assigns the field. unbind reverses this by nulling the fields and click listeners,
 * and it can succeed only once.
 */
package com.dratelor.www.market.editsellect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class EditSellectTradeActivity_ViewBinding implements Unbinder {
    private EditSellectTradeActivity target;

    private View viewLeftActionTx;
    private View viewDeleteSelectTrade;

    @UiThread
    public EditSellectTradeActivity_ViewBinding(EditSellectTradeActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSellectTradeActivity_ViewBinding(final EditSellectTradeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.left_action_tx, "field 'finishBt' and method 'onClick'");
        target.finishBt = Utils.castView(view, R.id.left_action_tx, "field 'finishBt'", TextView.class);
        // Kept so unbind can remove the click listener.
        viewLeftActionTx = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been re-enabled on the main thread, so a quick double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'titleView'", TextView.class);
        target.collect_listview = Utils.findRequiredViewAsType(source, R.id.collect_listview, "field 'collect_listview'", RecyclerView.class);
        target.all_selected = Utils.findRequiredViewAsType(source, R.id.all_selected, "field 'all_selected'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.delete_select_trade, "field 'delete_select_trade' and method 'onClick'");
        target.delete_select_trade = Utils.castView(view, R.id.delete_select_trade, "field 'delete_select_trade'", TextView.class);
        viewDeleteSelectTrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        EditSellectTradeActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finishBt = null;
        target.titleView = null;
        target.collect_listview = null;
        target.all_selected = null;
        target.delete_select_trade = null;

        viewLeftActionTx.setOnClickListener(null);
        viewLeftActionTx = null;
        viewDeleteSelectTrade.setOnClickListener(null);
        viewDeleteSelectTrade = null;

    }

}
