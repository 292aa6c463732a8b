/*
 * Holds ButterKnife's binding for AccountSafetyActivity. The one-argument constructor binds
 * against the activity's decor view. The two-argument constructor fills the seven annotated fields
 * from the source view and attaches a debouncing listener to each of the seven clickable rows, all
 * of which forward to the activity's onClick. Each row view is kept in a field so that unbind can
 * detach its listener. unbind clears the target first, so a second call throws
 * IllegalStateException, then nulls every field and listener.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class AccountSafetyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as its already-cleared flag.
   */
  private AccountSafetyActivity target;

  /**
   * These row views are retained only so that unbind can remove their click listeners.
   */
  private View view2131296921;

  private View view2131296559;

  private View view2131297070;

  private View view2131296844;

  private View view2131296637;

  private View view2131296621;

  private View view2131296601;

  @UiThread
  public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target) {
    // The decor view is the window's root, so the lookups search everything set by setContentView;
    // binding before that call would find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafetyActivity_ViewBinding(final AccountSafetyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class, and the quoted text names the field in that error.
    target.mpsStatus = Utils.findRequiredViewAsType(source, R.id.money_password_status, "field 'mpsStatus'", TextView.class);
    target.phoneBindStatus = Utils.findRequiredViewAsType(source, R.id.phone_bind_status, "field 'phoneBindStatus'", TextView.class);
    target.emailBindStatus = Utils.findRequiredViewAsType(source, R.id.email_bind_status, "field 'emailBindStatus'", TextView.class);
    target.idValidateStatus = Utils.findRequiredViewAsType(source, R.id.id_validate_status, "field 'idValidateStatus'", TextView.class);
    target.seniorVerifyTv = Utils.findRequiredViewAsType(source, R.id.senior_verify_tv, "field 'seniorVerifyTv'", TextView.class);
    target.googleVerifyStatus = Utils.findRequiredViewAsType(source, R.id.google_verify_status, "field 'googleVerifyStatus'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img'", ImageView.class);
    // The rows are looked up without a cast, since only setOnClickListener is called on them.
    view = Utils.findRequiredView(source, R.id.phone_bind_layout, "method 'onClick'");
    view2131296921 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has processed the current one, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_bind_layout, "method 'onClick'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.senior_verify_layout, "method 'onClick'");
    view2131297070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_password_layout, "method 'onClick'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_verify_layout, "method 'onClick'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gesture_password_layout, "method 'onClick'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_print_layout, "method 'onClick'");
    view2131296601 = view;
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
    AccountSafetyActivity target = this.target;
    // Checked before anything is cleared, so a double unbind fails at once instead of hitting null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null and must not be used.
    target.mpsStatus = null;
    target.phoneBindStatus = null;
    target.emailBindStatus = null;
    target.idValidateStatus = null;
    target.seniorVerifyTv = null;
    target.googleVerifyStatus = null;
    target.img = null;

    // Removing the listeners drops the anonymous classes, which each reach the activity through
    // target.
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131297070.setOnClickListener(null);
    view2131297070 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
