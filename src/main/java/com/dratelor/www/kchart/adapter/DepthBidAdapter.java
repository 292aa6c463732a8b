/*
 * Binds one bid-side depth level to each row of list_depth_bids: the index is always shown, and
 * volume and price are rounded with scales taken from the contract's CurrencyPairs.
 */
package com.dratelor.www.kchart.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.kchart.data.DepthBidEntity;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.NumberUtil;

public class DepthBidAdapter extends BaseRecyclerAdapter<DepthBidEntity> {

    private CurrencyPairs currencyPairs;

    public DepthBidAdapter(CurrencyPairs currencyPairs) {
        this.currencyPairs = currencyPairs;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable DepthBidEntity item, int position) {
        // A null item returns before any text is set, so the recycled row keeps whatever it last
        // showed.
        if (item == null)
            return;
        TextView buyIndexText = holder.obtainView(R.id.buy_index_text);
        TextView buyVolumeText = holder.obtainView(R.id.buy_volume_text);
        TextView buyPriceText = holder.obtainView(R.id.buy_price_text);
        buyIndexText.setText(String.valueOf(item.getBuyIndex()));
        // A price of -1.0 marks an empty level: only the index is set, and the volume and price
        // texts are cleared.
        if (item.getBuyPrice() != -1.0) {
            // Volume is rounded with a scale that NumberUtil.getNumDepth derives from rawLotSize,
            // and price with one from rawPriceTick, so the two columns can show different numbers
            // of decimals; currencyPairs must be non-null here.
            buyVolumeText.setText(NumberUtil.roundByScale(item.getBuyVolume(), NumberUtil.getNumDepth(currencyPairs.rawLotSize)));
            buyPriceText.setText(NumberUtil.roundByScale(item.getBuyPrice(), NumberUtil.getNumDepth(currencyPairs.rawPriceTick)));
        } else {
            buyVolumeText.setText("");
            buyPriceText.setText("");
        }
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.list_depth_bids;
    }
}
