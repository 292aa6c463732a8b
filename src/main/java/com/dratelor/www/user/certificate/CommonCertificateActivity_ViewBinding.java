/*
 * Connects a CommonCertificateActivity to its views. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches a given root. Both store the back arrow,
 * title and content container in the activity's fields. The back arrow also gets a click listener
 * that forwards to the activity's onClick. unbind clears these fields and the listener once, and
 * throws on a second call.
 */
package com.dratelor.www.user.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class CommonCertificateActivity_ViewBinding implements Unbinder {
  private CommonCertificateActivity target;

  private View leftActionBtView;

  @UiThread
  public CommonCertificateActivity_ViewBinding(CommonCertificateActivity target) {
    // The decor view is the window's root, so every id in the activity's content view can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCertificateActivity_ViewBinding(final CommonCertificateActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_action_bt, "field 'left_action_bt' and method 'onClick'");
    target.left_action_bt = Utils.castView(view, R.id.left_action_bt, "field 'left_action_bt'", ImageView.class);
    leftActionBtView = view;
    // A debounced listener, so a rapid double tap on the back arrow reaches onClick once and pops
    // one step rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'title_tx'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCertificateActivity target = this.target;
    // Nulling target right after this check makes unbind usable once only; a later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_action_bt = null;
    target.title_tx = null;
    target.content_layout = null;

    leftActionBtView.setOnClickListener(null);
    leftActionBtView = null;
  }
}
