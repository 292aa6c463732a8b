/*
 * ButterKnife binding for PasswordCheckDialog. The constructor finds the six password boxes and
 * the confirm and cancel buttons in the inflated view. It assigns the boxes to the dialog's fields
 * and routes both buttons' clicks to onButtonClick. unbind reverses this by nulling the fields and
 * detaching the listeners, and it can succeed only once per binding.
 */
package com.dratelor.www.util.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class PasswordCheckDialog_ViewBinding implements Unbinder {
  private PasswordCheckDialog target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View cancelView;
  private View confirmView;

  @UiThread
  public PasswordCheckDialog_ViewBinding(PasswordCheckDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or is not an EditText.
    target.passwordFirst = Utils.findRequiredViewAsType(source, R.id.passwordFirst, "field 'passwordFirst'", EditText.class);
    target.passwordSecond = Utils.findRequiredViewAsType(source, R.id.passwordSecond, "field 'passwordSecond'", EditText.class);
    target.passwordThird = Utils.findRequiredViewAsType(source, R.id.passwordThird, "field 'passwordThird'", EditText.class);
    target.passwordForth = Utils.findRequiredViewAsType(source, R.id.passwordForth, "field 'passwordForth'", EditText.class);
    target.passwordFifth = Utils.findRequiredViewAsType(source, R.id.passwordFifth, "field 'passwordFifth'", EditText.class);
    target.passwordSixth = Utils.findRequiredViewAsType(source, R.id.passwordSixth, "field 'passwordSixth'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onButtonClick'");
    cancelView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing one click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onButtonClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordCheckDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordFirst = null;
    target.passwordSecond = null;
    target.passwordThird = null;
    target.passwordForth = null;
    target.passwordFifth = null;
    target.passwordSixth = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
