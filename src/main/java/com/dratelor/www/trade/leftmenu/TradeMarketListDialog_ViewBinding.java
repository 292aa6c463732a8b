/*
 * Holds the ButterKnife binding for TradeMarketListDialog. The constructor looks up the close
 * button, stores it in the dialog's field and routes its clicks to the dialog's onClick through a
 * debouncing listener. unbind clears the field and the listener, and a second call throws
 * IllegalStateException.
 */
package com.dratelor.www.trade.leftmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class TradeMarketListDialog_ViewBinding implements Unbinder {
  private TradeMarketListDialog target;

  private View view2131296541;

  @UiThread
  public TradeMarketListDialog_ViewBinding(final TradeMarketListDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view; the quoted text names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.dismiss_dialog_bt, "field 'dismiss_dialog_bt' and method 'onClick'");
    target.dismiss_dialog_bt = Utils.castView(view, R.id.dismiss_dialog_bt, "field 'dismiss_dialog_bt'", ImageView.class);
    view2131296541 = view;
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
    TradeMarketListDialog target = this.target;
    // Checked first so that a repeated unbind fails at once instead of dereferencing cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismiss_dialog_bt = null;

    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
