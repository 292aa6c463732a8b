/*
 * Binds the introduction fragment's text views to their layout ids and clears them again. The
 * constructor looks up each id in the given root view and assigns the result straight to the
 * fragment's fields. unbind sets those same fields back to null and works only once per binding
 * instance.
 */
package com.dratelor.www.kchart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class IntroductionFragment_ViewBinding implements Unbinder {
  private IntroductionFragment target;

  @UiThread
  public IntroductionFragment_ViewBinding(IntroductionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView; the
    // quoted description names the field in that error.
    target.issuanceTimeText = Utils.findRequiredViewAsType(source, R.id.issuance_time_text, "field 'issuanceTimeText'", TextView.class);
    target.issuanceTotalText = Utils.findRequiredViewAsType(source, R.id.issuance_total_text, "field 'issuanceTotalText'", TextView.class);
    target.circulationToatalText = Utils.findRequiredViewAsType(source, R.id.circulation_total_text, "field 'circulationToatalText'", TextView.class);
    target.raicePriceText = Utils.findRequiredViewAsType(source, R.id.raice_price_text, "field 'raicePriceText'", TextView.class);
    target.whiterPaperText = Utils.findRequiredViewAsType(source, R.id.white_paper_text, "field 'whiterPaperText'", TextView.class);
    target.officialWebsiteText = Utils.findRequiredViewAsType(source, R.id.official_website_text, "field 'officialWebsiteText'", TextView.class);
    target.blockQueryText = Utils.findRequiredViewAsType(source, R.id.block_query_text, "field 'blockQueryText'", TextView.class);
    target.introductionText = Utils.findRequiredViewAsType(source, R.id.introduction_text, "field 'introductionText'", TextView.class);
    target.trade_pair_name = Utils.findRequiredViewAsType(source, R.id.trade_pair_name, "field 'trade_pair_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one; callers must unbind
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping detached views alive after unbinding.
    target.issuanceTimeText = null;
    target.issuanceTotalText = null;
    target.circulationToatalText = null;
    target.raicePriceText = null;
    target.whiterPaperText = null;
    target.officialWebsiteText = null;
    target.blockQueryText = null;
    target.introductionText = null;
    target.trade_pair_name = null;
  }
}
