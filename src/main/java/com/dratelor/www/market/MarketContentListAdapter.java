/*
 * Renders each CurrencyPairs in the list given to setCurrencyPairsList as one row of
 * market_list_item_layout: symbol, 24h volume, last price, yuan price and a colored percentage
 * change. The list is held by reference, and every set redraws the whole list. Row taps go to the
 * listener set with setOnTradeItemClickListener, if any, carrying the pair shown in that row.
 */
package com.dratelor.www.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.veldelor.grab.utils.NumberUtil;

import java.util.List;

public class MarketContentListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied; changes the caller makes to it appear on screen only
     * after the next notify.
     */
    private List<CurrencyPairs> mCurrencyPairsList ;
    private onTradeItemClickListener mItemClickListener;

    public void setCurrencyPairsList(List<CurrencyPairs> pairsList) {
        mCurrencyPairsList = pairsList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_list_item_layout, parent, false);
        return new MarketItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // While the list is null getItemCount returns 0, so no position is bound and this get
        // never sees a null list.
        final CurrencyPairs currencyPairs = mCurrencyPairsList.get(position);
        MarketItemViewHolder marketItemViewHolder = (MarketItemViewHolder) holder;

        // For example BTC-USDT is shown as BTC/USDT.
        marketItemViewHolder.virtual_coin_name.setText(currencyPairs.symbol.replace("-","/"));
        marketItemViewHolder.volume_num.setText(marketItemViewHolder.context.getString(R.string.market_24h_volume) + " " + NumberUtil.numberToKM(currencyPairs.totalVolume, 2));

        // The number of decimals comes from NumberUtil.getNumDepth applied to the pair's raw price
        // tick.
        marketItemViewHolder.rate_num.setText(NumberUtil.roundByScale(currencyPairs.lastPrice, NumberUtil.getNumDepth(currencyPairs.rawPriceTick)));

        // Rounds to cents before formatting: 6.4567 becomes 645.67, rounds to 646, and 646 / 100
        // gives 6.46.
        float cny = (float) Math.round(currencyPairs.cnyPrice * 100) / 100;
        marketItemViewHolder.price_num.setText("¥" + NumberUtil.roundByScale(cny, 2));

        // A change of exactly zero counts as a rise and gets the green background.
        if (currencyPairs.priceChangeRadio >= 0) {
            marketItemViewHolder.price_change.setBackgroundResource(R.drawable.button_green_bg);
        } else {
            marketItemViewHolder.price_change.setBackgroundResource(R.drawable.button_red_bg);
        }
        // The ratio is scaled to a percentage before formatting, so 0.0523 becomes 5.23.
        marketItemViewHolder.price_change.setText(NumberUtil.keepTwoNum(currencyPairs.priceChangeRadio * 100) + "%");

        // A new listener on every bind captures this position's pair, so a recycled row reports
        // the pair it now shows rather than an earlier one.
        marketItemViewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    mItemClickListener.onItemClick(currencyPairs);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return  mCurrencyPairsList == null ? 0 : mCurrencyPairsList.size();
    }

    class MarketItemViewHolder extends  RecyclerView.ViewHolder{
        RelativeLayout item_layout;
        TextView virtual_coin_name;
        TextView volume_num;
        TextView rate_num;
        TextView price_num;
        TextView price_change;

        /**
         * Kept so onBindViewHolder can read string resources.
         */
        Context context;

        public MarketItemViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            item_layout = itemView.findViewById(R.id.item_layout);
            virtual_coin_name = itemView.findViewById(R.id.virtual_coin_name);
            volume_num = itemView.findViewById(R.id.volume_num);
            rate_num = itemView.findViewById(R.id.rate_num);
            price_num = itemView.findViewById(R.id.price_num);
            price_change = itemView.findViewById(R.id.price_change);
        }
    }

    public void setOnTradeItemClickListener(onTradeItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


}
