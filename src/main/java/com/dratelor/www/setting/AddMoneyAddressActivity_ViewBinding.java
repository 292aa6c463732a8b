/*
 * Connects AddMoneyAddressActivity's annotated fields to views found under a root view, and routes
 * clicks on the coin selector, confirm button and scan icon to the activity's onClick. unbind
 * clears every field and detaches the three listeners. A second call to unbind throws.
 */
package com.dratelor.www.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class AddMoneyAddressActivity_ViewBinding implements Unbinder {
    private AddMoneyAddressActivity target;

    /**
     * Keeps the three clickable views so unbind can remove their listeners after the target fields
     * have been nulled.
     */
    private View view2131297049;
    private View view2131296310;
    private View view2131296836;

    @UiThread
    public AddMoneyAddressActivity_ViewBinding(AddMoneyAddressActivity target) {
        // When no root is given, the activity's decor view is the search root, so every view in
        // the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMoneyAddressActivity_ViewBinding(final AddMoneyAddressActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type. The quoted text names the field
        // in that error message.
        target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'mTitleContent'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", AppBarLayout.class);
        // The view is looked up first and then cast, because the same view feeds both a field and
        // a click listener.
        view = Utils.findRequiredView(source, R.id.select_money_kind_tv, "field 'mSelectMoneyKindTv' and method 'onClick'");
        target.mSelectMoneyKindTv = Utils.castView(view, R.id.select_money_kind_tv, "field 'mSelectMoneyKindTv'", TextView.class);
        view2131297049 = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMoneyLabelEtv = Utils.findRequiredViewAsType(source, R.id.money_label_etv, "field 'mMoneyLabelEtv'", ClearEditText.class);
        target.mMoneyAddressEtv = Utils.findRequiredViewAsType(source, R.id.money_address_etv, "field 'mMoneyAddressEtv'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.add_address_sure_btn, "field 'mAddAddressSureBtn' and method 'onClick'");
        target.mAddAddressSureBtn = Utils.castView(view, R.id.add_address_sure_btn, "field 'mAddAddressSureBtn'", TextView.class);
        view2131296310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_address_sweep_code_iv, "field 'mSweepCodeIv' and method 'onClick'");
        target.mSweepCodeIv = Utils.castView(view, R.id.money_address_sweep_code_iv, "field 'mSweepCodeIv'", ImageView.class);
        view2131296836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMoneyMemoLayout = Utils.findRequiredViewAsType(source, R.id.money_memo_layout, "field 'mMoneyMemoLayout'", LinearLayout.class);
        target.mMoneyMemoEtv = Utils.findRequiredViewAsType(source, R.id.money_memo_etv, "field 'mMoneyMemoEtv'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMoneyAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes any later call hit the check above and throw.
        this.target = null;

        target.mTitleBack = null;
        target.mTitleContent = null;
        target.mTitleView = null;
        target.mSelectMoneyKindTv = null;
        target.mMoneyLabelEtv = null;
        target.mMoneyAddressEtv = null;
        target.mAddAddressSureBtn = null;
        target.mSweepCodeIv = null;
        target.mMoneyMemoLayout = null;
        target.mMoneyMemoEtv = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes that capture target.
        view2131297049.setOnClickListener(null);
        view2131297049 = null;
        view2131296310.setOnClickListener(null);
        view2131296310 = null;
        view2131296836.setOnClickListener(null);
        view2131296836 = null;
    }
}
