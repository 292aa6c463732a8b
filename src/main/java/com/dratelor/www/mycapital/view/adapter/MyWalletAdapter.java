/*
 * Shows one wallet row per MyCapitalModel: the currency name, available and frozen balances
 * formatted per coin by CoinManager, and a total from getCnyTotal kept to two places by
 * NumberUtil. A privacy flag, on by default, puts the hide_text string in all three amount views
 * while the currency name stays visible.
 */
package com.dratelor.www.mycapital.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.CoinManager;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.NumberUtil;

public class MyWalletAdapter extends BaseRecyclerAdapter<MyCapitalModel> {

    /**
     * True shows real amounts and false masks them; it is shared by every row.
     */
    private boolean securityShow = true;

    @Override
    public int bindView(int viewType) {
        return R.layout.adapter_my_wallet_layout;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable MyCapitalModel model, int position) {
        TextView currencyName = holder.obtainView(R.id.currencyName);
        TextView availableBalance = holder.obtainView(R.id.availableBalance);
        TextView frozenBalance = holder.obtainView(R.id.frozenBalance);
        TextView total = holder.obtainView(R.id.total);
        currencyName.setText(model.getCurrency());
        // All three amount views are set on both branches, so a recycled row never keeps amounts
        // from an earlier bind.
        if (securityShow) {
            availableBalance.setText(CoinManager.getInstance().getCoinValueById(model.getCoinId(), model.getAvailable()));
            frozenBalance.setText(CoinManager.getInstance().getCoinValueById(model.getCoinId(), model.getFrozen()));
            total.setText(NumberUtil.keepTwoNum(model.getCnyTotal()));
        } else {
            availableBalance.setText(R.string.hide_text);
            frozenBalance.setText(R.string.hide_text);
            total.setText(R.string.hide_text);
        }
    }

    /**
     * Only stores the flag, so rows already drawn keep their text until they are bound again;
     * refresh the list after toggling.
     */
    public void setSecurityShow(boolean securityShow) {
        this.securityShow = securityShow;
    }
}
