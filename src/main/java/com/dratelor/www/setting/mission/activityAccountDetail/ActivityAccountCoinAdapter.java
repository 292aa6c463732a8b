/*
 * Renders one row per coin in the activity account: the coin's name, its total amount rounded to
 * that coin's own scale, and its valuation passed through NumberUtil.keepTwoNum. The row layout
 * comes from bindView, and the three views are looked up again on each bind.
 */
package com.dratelor.www.setting.mission.activityAccountDetail;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.setting.mission.model.ActivityAccountCoinModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.NumberUtil;

public class ActivityAccountCoinAdapter extends BaseRecyclerAdapter<ActivityAccountCoinModel>{

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable ActivityAccountCoinModel model, int position) {
        TextView coinNameTv     = holder.obtainView(R.id.coin_name_tv);
        TextView amountTv       = holder.obtainView(R.id.amount_tv);
        TextView valueTv        = holder.obtainView(R.id.value_tv);
        // The scale takes two lookups, coin id to name and then name to scale. The same name
        // lookup also supplies the label below, so the label and the rounding always rest on the
        // same CoinManager entry.
        int scale = CoinManager.getInstance().getCoinScalByName(CoinManager.getInstance().getCoinNameById(model.getCoinId()));

        coinNameTv.setText(CoinManager.getInstance().getCoinNameById(model.getCoinId()));
        amountTv.setText(NumberUtil.roundByScale(model.getTotalAmount(),scale));
        valueTv.setText(NumberUtil.keepTwoNum(model.getAvailableAmountValuation()));
    }

    @Override
    public int bindView(int i) {
        return R.layout.adapter_activity_account_coin;
    }
}
