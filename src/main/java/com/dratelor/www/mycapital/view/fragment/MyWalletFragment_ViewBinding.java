/*
 * Binds MyWalletFragment's eight view fields from its inflated layout. Clicks on the clear, help,
 * hideSmallCurrency and smallCurrencyCheck views go to the fragment's onClick, which tells them
 * apart by view id. unbind releases the same fields and click listeners and can succeed only once
 * per binding.
 */
package com.dratelor.www.mycapital.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class MyWalletFragment_ViewBinding implements Unbinder {

    /**
     * The fragment receiving the views. unbind nulls it, which is how a repeat unbind is detected.
     */
    private MyWalletFragment target;
    /**
     * Each of these four fields keeps the view a click listener was set on, so unbind can detach
     * it without another lookup.
     */
    private View view2131296643;
    private View view2131296437;
    private View view2131297089;
    private View view2131296644;

    @UiThread
    public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
        this.target = target;

        target.mSearchCurrency = Utils.findRequiredViewAsType(source, R.id.searchCurrency, "field 'mSearchCurrency'", EditText.class);
        View view;
        // A view that is both a field and a click target is looked up once and then cast to the
        // field's type. A missing id or wrong view type fails here with a message naming the
        // field.
        view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClick'");
        target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
        view2131296437 = view;
        // Debouncing keeps rapid repeat taps from each reaching onClick. This matters for the
        // toggle branch, where a second call would flip the state back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "field 'mHelp' and method 'onClick'");
        target.mHelp = Utils.castView(view, R.id.help, "field 'mHelp'", ImageView.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.hideSmallCurrency, "field 'mHideSmallCurrency' and method 'onClick'");
        target.mHideSmallCurrency = Utils.castView(view, R.id.hideSmallCurrency, "field 'mHideSmallCurrency'", TextView.class);
        view2131296644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.smallCurrencyCheck, "field 'mSmallCurrencyCheck' and method 'onClick'");
        target.mSmallCurrencyCheck = Utils.castView(view, R.id.smallCurrencyCheck, "field 'mSmallCurrencyCheck'", ImageView.class);
        view2131297089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These three views are only assigned, with no click handling attached.
        target.mEmptyLoadBtn = Utils.findRequiredViewAsType(source, R.id.empty_load_btn, "field 'mEmptyLoadBtn'", TextView.class);
        target.myWalletRecycle = Utils.findRequiredViewAsType(source, R.id.myWalletList, "field 'myWalletRecycle'", RecyclerView.class);
        // noContent stays a plain View, so any view type with that id is accepted.
        target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
        target.mSearchCurrency = null;
        target.mClear = null;
        target.mHelp = null;
        target.mHideSmallCurrency = null;
        target.mSmallCurrencyCheck = null;
        target.mEmptyLoadBtn = null;
        target.myWalletRecycle = null;
        target.noContent = null;

        // Detaching the listeners drops each view's reference back to the fragment held by its
        // anonymous listener.
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131297089.setOnClickListener(null);
        view2131297089 = null;
    }
}
