/*
 * Looks up the title bar and four text views of the authorization explanation screen and assigns
 * them to AuthExplainActivity fields; no click handlers are bound here. The constructor requires
 * each id to exist with the given type and throws otherwise. unbind nulls the fields once and
 * throws if called again.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class AuthExplainActivity_ViewBinding implements Unbinder {
  private AuthExplainActivity target;

  @UiThread
  public AuthExplainActivity_ViewBinding(AuthExplainActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthExplainActivity_ViewBinding(AuthExplainActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'titleBack'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'titleContent'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", AppBarLayout.class);
    target.cententOneTv = Utils.findRequiredViewAsType(source, R.id.centent_one_tv, "field 'cententOneTv'", TextView.class);
    target.cententTwoTv = Utils.findRequiredViewAsType(source, R.id.centent_two_tv, "field 'cententTwoTv'", TextView.class);
    target.cententThreeTv = Utils.findRequiredViewAsType(source, R.id.centent_three_tv, "field 'cententThreeTv'", TextView.class);
    target.cententFourTv = Utils.findRequiredViewAsType(source, R.id.centent_four_tv, "field 'cententFourTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.titleBack = null;
    target.titleContent = null;
    target.titleView = null;
    target.cententOneTv = null;
    target.cententTwoTv = null;
    target.cententThreeTv = null;
    target.cententFourTv = null;
  }
}
