/*
 * Binds one trade to each row of list_transaction. The side and price are coloured by whether the
 * row is a buy, and price and volume are rounded to the pair's tick and lot precision.
 */
package com.dratelor.www.kchart.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.kchart.data.TransactionEntity;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.NumberUtil;

public class TransactionAdapter extends BaseRecyclerAdapter<TransactionEntity> {

    private CurrencyPairs mCurrencyPairs;

    public TransactionAdapter(CurrencyPairs currencyPairs) {
        mCurrencyPairs = currencyPairs;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable TransactionEntity item, int position) {
        TextView transactionTimeText = holder.obtainView(R.id.transaction_time_text);
        TextView transactionDescText = holder.obtainView(R.id.transaction_desc_text);
        TextView transactionVolumeText = holder.obtainView(R.id.transaction_volume_text);
        TextView transactionPriceText = holder.obtainView(R.id.transaction_price_text);
        transactionTimeText.setText(String.valueOf(item.getTransactionTime()));
        transactionDescText.setText(String.valueOf(item.getTransactionDesc()));
        // The side is recovered by comparing the stored text with the current buy string. A row
        // whose description differs from that string, including one built under another locale,
        // gets the sell colours.
        if (item.getTransactionDesc().equals(getContext().getResources().getString(R.string.buy))) {
            transactionDescText.setTextColor(getContextColor(R.color.color_56bd8b));
            transactionPriceText.setTextColor(getContextColor(R.color.color_56bd8b));
        } else {
            transactionDescText.setTextColor(getContextColor(R.color.color_d12c71));
            transactionPriceText.setTextColor(getContextColor(R.color.color_d12c71));
        }

        // Price and volume are stored as plain-decimal strings and are parsed back to Double here
        // before rounding, with the scale taken from rawPriceTick for price and from rawLotSize
        // for volume.
        transactionPriceText.setText(NumberUtil.roundByScale(Double.valueOf(item.getTransactionPrice()), NumberUtil.getNumDepth(mCurrencyPairs.rawPriceTick)));
        transactionVolumeText.setText(NumberUtil.roundByScale(Double.valueOf(item.getTransactionVolume()), NumberUtil.getNumDepth(mCurrencyPairs.rawLotSize)));
    }

    @Override
    public int bindView(int viewType) {

        return R.layout.list_transaction;
    }
}
