/*
 * Connects MyCapitalFragment's bound fields to views found by id in the source view, and sends
 * title action clicks to the fragment's onClick. unbind clears those fields and the listener
 * again. It must be called exactly once, after the constructor has run.
 */
package com.dratelor.www.mycapital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.scrolltab.ScrollTabView;

public class MyCapitalFragment_ViewBinding implements Unbinder {
    private MyCapitalFragment target;
    private View viewTitleAction;

    @UiThread
    public MyCapitalFragment_ViewBinding(final MyCapitalFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'mTitleContent'", TextView.class);
        // The same view fills mTitleAction and receives the click listener. It is kept in
        // viewTitleAction so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.titleAction, "field 'mTitleAction' and method 'onClick'");
        target.mTitleAction = Utils.castView(view, R.id.titleAction, "field 'mTitleAction'", ImageView.class);
        viewTitleAction = view;
        // The debouncing wrapper drops a repeat click that arrives while an earlier one is still
        // being handled, and passes the rest to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scrollTabView = Utils.findRequiredViewAsType(source, R.id.scrollTab, "field 'scrollTabView'", ScrollTabView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.content, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCapitalFragment target = this.target;
        // A second call to unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleContent = null;
        target.mTitleAction = null;
        target.scrollTabView = null;
        target.viewPager = null;

        // Detaching the listener drops the listener's hold on the fragment, which stays reachable
        // from the view otherwise.
        viewTitleAction.setOnClickListener(null);
        viewTitleAction = null;

    }
}
