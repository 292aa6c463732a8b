/*
 * Binds MyCapitalActivity's views for ButterKnife: the constructor looks up scrollTab and content
 * in the source view and stores them in the activity's fields, failing if either is missing or has
 * the wrong type. unbind clears both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.scrolltab.ScrollTabView;

public class MyCapitalActivity_ViewBinding implements Unbinder {
    private MyCapitalActivity target;

    @UiThread
    public MyCapitalActivity_ViewBinding(MyCapitalActivity target) {
        // With no source given, the lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCapitalActivity_ViewBinding(MyCapitalActivity target, View source) {
        this.target = target;

        target.scrollTabView = Utils.findRequiredViewAsType(source, R.id.scrollTab, "field 'scrollTabView'", ScrollTabView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.content, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCapitalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollTabView = null;
        target.viewPager = null;
    }
}
