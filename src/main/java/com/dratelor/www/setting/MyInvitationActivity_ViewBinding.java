/*
 * Binds the code and count text views of MyInvitationActivity and forwards clicks on the copy and
 * invite views to its onClick through debouncing listeners. Each clicked view is kept so unbind
 * can detach its listener. unbind nulls the target's fields and listeners, and it throws
 * IllegalStateException if called a second time.
 */
package com.dratelor.www.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class MyInvitationActivity_ViewBinding implements Unbinder {
  private MyInvitationActivity target;

  private View view2131297238;

  private View view2131297235;

  @UiThread
  public MyInvitationActivity_ViewBinding(MyInvitationActivity target) {
    // Resolves views from the activity's whole window, so its content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvitationActivity_ViewBinding(final MyInvitationActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'mTxtCode'", TextView.class);
    target.mTxtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'mTxtNum'", TextView.class);
    // The copy and invite views have no field on the target; they are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.txt_copy, "method 'onClick'");
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_invite, "method 'onClick'");
    view2131297238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvitationActivity target = this.target;
    // Nulling target first makes any later unbind call fail instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCode = null;
    target.mTxtNum = null;

    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297238.setOnClickListener(null);
    view2131297238 = null;
  }
}
