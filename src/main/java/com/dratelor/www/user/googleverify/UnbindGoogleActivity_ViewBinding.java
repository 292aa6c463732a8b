/*
 * Assigns UnbindGoogleActivity's back button, title and switch from views under a source view and
 * sends clicks on the back button and the switch to onClick; unbind clears the fields and
 * listeners.
 */
package com.dratelor.www.user.googleverify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class UnbindGoogleActivity_ViewBinding implements Unbinder {
  private UnbindGoogleActivity target;

  /**
   * Keeps the back view so unbind can remove its listener; view2131297270 does the same for the
   * switch.
   */
  private View view2131296783;

  private View view2131297270;

  @UiThread
  public UnbindGoogleActivity_ViewBinding(UnbindGoogleActivity target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindGoogleActivity_ViewBinding(final UnbindGoogleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_action_bt, "field 'mBackActionButton' and method 'onClick'");
    target.mBackActionButton = Utils.castView(view, R.id.left_action_bt, "field 'mBackActionButton'", ImageView.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind_google_bt, "field 'mUnbindGoogleBt' and method 'onClick'");
    target.mUnbindGoogleBt = Utils.castView(view, R.id.unbind_google_bt, "field 'mUnbindGoogleBt'", Switch.class);
    view2131297270 = view;
    // Clicks on the switch are debounced like those on the back button, so a rapid second tap does
    // not reach onClick.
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
    UnbindGoogleActivity target = this.target;
    // Unbinding twice throws; clearing the target first makes any later call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackActionButton = null;
    target.mTitleTextView = null;
    target.mUnbindGoogleBt = null;

    // The listeners are detached so the views no longer reference the activity.
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131297270.setOnClickListener(null);
    view2131297270 = null;
  }
}
