/*
 * Connects BottomSelectDialog's four view fields and its onBtnClick method to the views under a
 * given root. The constructor looks up each id, fails fast if a view is missing or of the wrong
 * type, and routes cancel and sure_text clicks to onBtnClick. unbind reverses all of this: it
 * nulls the target's fields, detaches both listeners, and refuses to run twice.
 */
package com.dratelor.www.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class BottomSelectDialog_ViewBinding implements Unbinder {
  private BottomSelectDialog target;

  /**
   * Kept only so unbind can detach the click listeners it attached.
   */
  private View cancelView;
  private View sureTextView;

  @UiThread
  public BottomSelectDialog_ViewBinding(final BottomSelectDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent. The message names the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onBtnClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The DebouncingOnClickListener ignores a click that arrives right after another one, so a
    // quick double tap calls onBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_text, "field 'sure_text' and method 'onBtnClick'");
    target.sure_text = Utils.castView(view, R.id.sure_text, "field 'sure_text'", TextView.class);
    sureTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSelectDialog target = this.target;
    // Clearing target first makes a second unbind call fail here rather than touch fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.sure_text = null;
    target.title = null;
    target.list = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureTextView.setOnClickListener(null);
    sureTextView = null;
  }
}
