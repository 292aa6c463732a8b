/*
 * Binds MainActivity's views for Butter Knife: the constructor looks up the content frame and five
 * tab layouts in a root view, stores them in the activity's fields, and routes every tab click to
 * the activity's onClick. Each tab view is also kept here so that unbind can detach its click
 * listener and then drop both the activity fields and these references. Call unbind at most once,
 * after construction.
 */
package com.dratelor.www;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldelor.grab.views.CheckableLayout;

/**
 * Holds the bound activity until unbind clears it; a null target means the bindings were already
 * released.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Tab views are kept only so that unbind can remove their click listeners.
   */
  private View homeTabView;

  private View marketTabView;

  private View transTabView;

  private View capitalTabView;

  private View mineTabView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view is the wrong
    // type, so a layout change fails at bind time rather than later.
    target.mainFlContent = Utils.findRequiredViewAsType(source, R.id.main_fl_content, "field 'mainFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onClick'");
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", CheckableLayout.class);
    homeTabView = view;
    // The debouncing listener drops further clicks until its reset runs on the main thread, so a
    // quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_market, "field 'tabMessage' and method 'onClick'");
    target.tabMessage = Utils.castView(view, R.id.tab_market, "field 'tabMessage'", CheckableLayout.class);
    marketTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_trans, "field 'tabContacts' and method 'onClick'");
    target.tabContacts = Utils.castView(view, R.id.tab_trans, "field 'tabContacts'", CheckableLayout.class);
    transTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_capital, "field 'tabCapital' and method 'onClick'");
    target.tabCapital = Utils.castView(view, R.id.tab_capital, "field 'tabCapital'", CheckableLayout.class);
    capitalTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onClick'");
    target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", CheckableLayout.class);
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainFlContent = null;
    target.tabHome = null;
    target.tabMessage = null;
    target.tabContacts = null;
    target.tabCapital = null;
    target.tabMine = null;

    // Listeners are removed before the references are nulled, because the views cannot be reached
    // afterwards.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    marketTabView.setOnClickListener(null);
    marketTabView = null;
    transTabView.setOnClickListener(null);
    transTabView = null;
    capitalTabView.setOnClickListener(null);
    capitalTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
  }
}
