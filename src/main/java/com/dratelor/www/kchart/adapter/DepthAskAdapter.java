/*
 * Binds one ask-side depth level to each row of list_depth_asks: the index is always shown, and
 * volume and price are rounded with scales taken from the contract's CurrencyPairs.
 */
package com.dratelor.www.kchart.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.kchart.data.DepthAskEntity;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.NumberUtil;

public class DepthAskAdapter extends BaseRecyclerAdapter<DepthAskEntity> {

    private CurrencyPairs currencyPairs;

    public DepthAskAdapter(CurrencyPairs currencyPairs) {
        this.currencyPairs = currencyPairs;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable DepthAskEntity item, int position) {
        // A null item returns before any text is set, so the recycled row keeps whatever it last
        // showed.
        if (item == null)
            return;
        TextView saleIndexText = holder.obtainView(R.id.sale_index_text);
        TextView saleVolumeText = holder.obtainView(R.id.sale_volume_text);
        TextView salePriceText = holder.obtainView(R.id.sale_price_text);
        saleIndexText.setText(String.valueOf(item.getSaleIndex()));
        // A price of -1.0 marks an empty level: only the index is set, and the volume and price
        // texts are cleared.
        if (item.getSalePrice() != -1.0) {
            // Volume is rounded with a scale that NumberUtil.getNumDepth derives from rawLotSize,
            // and price with one from rawPriceTick, so the two columns can show different numbers
            // of decimals; currencyPairs must be non-null here.
            saleVolumeText.setText(NumberUtil.roundByScale(item.getSaleVolume(), NumberUtil.getNumDepth(currencyPairs.rawLotSize)));
            salePriceText.setText(NumberUtil.roundByScale(item.getSalePrice(), NumberUtil.getNumDepth(currencyPairs.rawPriceTick)));
        } else {
            saleVolumeText.setText("");
            salePriceText.setText("");
        }
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.list_depth_asks;
    }
}
