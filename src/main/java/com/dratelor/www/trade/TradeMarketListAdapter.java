/*
 * Draws a fixed 12-row order book for the trade screen. Row 0 holds the column titles, rows 1 to 5
 * the sell levels from level 5 down to level 1, row 6 the last price with its CNY value, and rows
 * 7 to 11 the buy levels from 1 to 5. getItemViewType maps each position to one of three view
 * types, and onCreateViewHolder inflates one layout for titles and levels and another for the
 * price row. setMarketWillExchangeInfo swaps in a new snapshot and redraws every row;
 * setCurrencyPairs supplies the rounding depths and must be set before a snapshot is bound.
 * Tapping a filled level passes its ExchangeInfo to the registered OnItemClickListener.
 */
package com.dratelor.www.trade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.trade.mode.MarketWillExchangeInfo;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.MathUtils;
import com.veldelor.grab.utils.NumberUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 买卖盘口档位列表：标题、5档委卖、最新价、5档委买
 */
public class TradeMarketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The latest book snapshot. While it is null, level rows show "--" and the price row keeps
     * whatever text it already has.
     */
    private MarketWillExchangeInfo mMarketWillExchangeInfo;

    /**
     * The view type values only need to differ from each other; getItemViewType decides which
     * position gets which type.
     */
    private static final int VIEW_TYPE_TITILE = 1;     //title视图

    private static final int VIEW_TYPE_TRANS = 3;     //最新价视图

    private static final int VIEW_TYPE_MARKET = 2;   //实时成交行情页

    private Context mContext;

    /**
     * Its rawPriceTick and rawLotSize are read without a null check whenever the price row or a
     * filled level is bound.
     */
    private CurrencyPairs mCurrencyPairs;

    public TradeMarketListAdapter(Context context) {
        mContext = context;
    }

    public void setMarketWillExchangeInfo(MarketWillExchangeInfo mMarketWillExchangeInfo) {
        this.mMarketWillExchangeInfo = mMarketWillExchangeInfo;
        notifyDataSetChanged();
    }

    /**
     * Unlike setMarketWillExchangeInfo, this does not redraw, so new rounding depths appear only
     * on the next bind.
     */
    public void setCurrencyPairs(CurrencyPairs currencyPairs) {
        mCurrencyPairs = currencyPairs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case VIEW_TYPE_TITILE:
            // Titles and levels share the level layout, so the title row is a
            // TradeMarketItemViewHolder with its texts replaced by headers.
            case VIEW_TYPE_MARKET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_market_item_layout, parent, false);
                viewHolder = new TradeMarketItemViewHolder(view);
                break;
            case VIEW_TYPE_TRANS:
            // Any unexpected type also gets the price-row layout.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_conversion_item_layout, parent, false);
                viewHolder = new ConversionItemViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These positions must match getItemViewType, because each branch casts the holder to the
        // type that method assigns to that position.
        if (position == 0) {
            TradeMarketItemViewHolder itemViewHolder = (TradeMarketItemViewHolder) holder;
            itemViewHolder.rank_num.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            itemViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            itemViewHolder.trade_num.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            itemViewHolder.rank_num.setText(R.string.trade_rank_num_title);
            itemViewHolder.price.setText(R.string.trade_price_title);
            itemViewHolder.trade_num.setText(R.string.trade_num);
        } else if (position == 6) {
            ConversionItemViewHolder itemViewHolder = (ConversionItemViewHolder) holder;
            if (mMarketWillExchangeInfo != null) {
                try {
                    DecimalFormat decimalFormat = new DecimalFormat("#" + "." + "00000000", new DecimalFormatSymbols(Locale.US));
                    // The value is formatted to 8 decimals and then parsed back. DecimalFormat
                    // uses US symbols, so the separator is always "." for the parse. If a parse
                    // throws, the catch logs it and leaves the row's previous price text.
                    double lastPrice = Double.valueOf(decimalFormat.format(mMarketWillExchangeInfo.lastPrice));
                    itemViewHolder.select_coin.setText(NumberUtil.roundByScale(lastPrice, NumberUtil.getNumDepth(mCurrencyPairs.rawPriceTick)));
                } catch (NumberFormatException e) {
                    LogUtils.e(e.getMessage());
                }

                // The CNY value is rounded to cents: 6.456 becomes 645.6, rounds to 646 and is
                // shown as 6.46, prefixed with "≈" and followed by "CNY".
                double getCnyPrice = Math.round(mMarketWillExchangeInfo.cnyPrice * 100) / 100.0;
                itemViewHolder.local_money.setText("≈" + MathUtils.getNumRoundScale(getCnyPrice, 2) + "CNY");
            }
        } else {
            TradeMarketItemViewHolder itemViewHolder = (TradeMarketItemViewHolder) holder;
            itemViewHolder.rank_num.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            itemViewHolder.trade_num.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            //委卖
            if (position < 6) {
                // Asks are listed upside down so that the best ask, level 1, sits just above the
                // price row.
                itemViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.color_d12c71));
                //买卖档档位
                int priceClassify = 6 - position;
                itemViewHolder.rank_num.setText(priceClassify + "");
                // Position 1 gives level 5 and list index 4; position 5 gives level 1 and index 0.
                int pos = (priceClassify - 1);
                // A level beyond the list size shows "--" and loses its click listener, so a
                // recycled row cannot report a level from an older snapshot.
                if (mMarketWillExchangeInfo != null && mMarketWillExchangeInfo.asks != null && pos < mMarketWillExchangeInfo.asks.size()) {
                    int size = mMarketWillExchangeInfo.asks.size();
                    MarketWillExchangeInfo.ExchangeInfo exchangeInfo = mMarketWillExchangeInfo.asks.get(pos);
                    itemViewHolder.price.setText(NumberUtil.roundByScale(exchangeInfo.price, NumberUtil.getNumDepth(mCurrencyPairs.rawPriceTick)));
                    itemViewHolder.trade_num.setText(NumberUtil.numberToKM(exchangeInfo.quantity, NumberUtil.getNumDepth(mCurrencyPairs.rawLotSize)));
                    ItemClickListener itemClickListener = new ItemClickListener(exchangeInfo);
                    itemViewHolder.content_layout.setOnClickListener(itemClickListener);
                } else {
                    itemViewHolder.price.setText("--");
                    itemViewHolder.trade_num.setText("--");
                    itemViewHolder.content_layout.setOnClickListener(null);
                }
            }
            //委买
            else {
                itemViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.color_56bd8b));
                // Bids run downward from the price row: position 7 is level 1 at index 0, and
                // position 11 is level 5 at index 4.
                int priceClassify = position - 6;
                itemViewHolder.rank_num.setText(priceClassify + "");
                int pos = priceClassify - 1;//实际list的位置是当前的档位-1
                if (mMarketWillExchangeInfo != null && mMarketWillExchangeInfo.bids != null && pos < mMarketWillExchangeInfo.bids.size()) {
                    MarketWillExchangeInfo.ExchangeInfo exchangeInfo = mMarketWillExchangeInfo.bids.get(pos);

                    itemViewHolder.price.setText(NumberUtil.roundByScale((exchangeInfo.price), NumberUtil.getNumDepth(mCurrencyPairs.rawPriceTick)));
                    itemViewHolder.trade_num.setText(NumberUtil.numberToKM((exchangeInfo.quantity), NumberUtil.getNumDepth(mCurrencyPairs.rawLotSize)));
                    ItemClickListener itemClickListener = new ItemClickListener(exchangeInfo);
                    itemViewHolder.content_layout.setOnClickListener(itemClickListener);
                } else {
                    itemViewHolder.price.setText("--");
                    itemViewHolder.trade_num.setText("--");
                    itemViewHolder.content_layout.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Holds the level as it was when the row was bound. A tap reports that object until the row is
     * bound again, which the next snapshot triggers through notifyDataSetChanged.
     */
    class ItemClickListener implements View.OnClickListener {

        MarketWillExchangeInfo.ExchangeInfo mExchangeInfo;

        ItemClickListener(MarketWillExchangeInfo.ExchangeInfo exchangeInfo) {
            mExchangeInfo = exchangeInfo;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until setOnItemClickListener has been called.
            if (mListener != null) {
                mListener.onItemClick(mExchangeInfo);
            }
        }
    }

    private OnItemClickListener mListener;

    interface OnItemClickListener {
        void onItemClick(MarketWillExchangeInfo.ExchangeInfo exchangeInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always 12, whatever the snapshot holds: one title row, five ask rows, one price row and
        // five bid rows.
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TITILE;
        } else if (position == 6) {
            return VIEW_TYPE_TRANS;
        } else {
            return VIEW_TYPE_MARKET;
        }
    }

    /**
     * 交易页面 --- 实时成交行情页
     */
    class TradeMarketItemViewHolder extends RecyclerView.ViewHolder {
        ProgressBar trade_progress; //卖百分比
        TextView rank_num;
        TextView price;
        TextView trade_num;
        /**
         * This is the row's clickable area. Every level bind either sets its listener or clears
         * it.
         */
        LinearLayout content_layout;

        public TradeMarketItemViewHolder(View itemView) {
            super(itemView);
            trade_progress = itemView.findViewById(R.id.trade_progress);
            rank_num = itemView.findViewById(R.id.rank_num);
            price = itemView.findViewById(R.id.price);
            trade_num = itemView.findViewById(R.id.trade_num);
            content_layout = itemView.findViewById(R.id.content_layout);
        }
    }


    /**
     * 交易页面 --- 最新价及折合人民币
     */
    class ConversionItemViewHolder extends RecyclerView.ViewHolder {
        TextView select_coin;
        TextView local_money;

        public ConversionItemViewHolder(View itemView) {
            super(itemView);
            select_coin = itemView.findViewById(R.id.select_coin);
            local_money = itemView.findViewById(R.id.local_money);
        }
    }
}
