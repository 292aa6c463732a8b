/*
 * Shows the user's open orders as a list, one row per EntrustOrderEntity, with a cancel button on
 * each row. setEntrustList stores the currency pair and the list, then hands the list to the base
 * adapter's bindData, which calls onBindHolder for each row. Each row splits the pair's symbol at
 * "-" to get the two coin names for its titles. It rounds the price and the quantities to the
 * decimal depth of the pair's price tick and lot size. Taps on cancel go to the base adapter's
 * mCommonItemClickListener, and an empty list shows the no-record image and text.
 */
package com.dratelor.www.trade;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.trade.mode.EntrustOrderListResult;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.NumberUtil;

import java.util.List;

public class EntrustListAdapter extends BaseRecyclerAdapter<EntrustOrderListResult.EntrustOrderEntity> {
    private List<EntrustOrderListResult.EntrustOrderEntity> mOrderEntityList;

    /**
     * Read on every row bind for the symbol split and the rounding depths, with no null check
     * there.
     */
    private CurrencyPairs mCurrencyPairs;

    public void setEntrustList(CurrencyPairs currencyPairs, List<EntrustOrderListResult.EntrustOrderEntity> entrustOrderEntityList) {
        mCurrencyPairs = currencyPairs;
        this.mOrderEntityList = entrustOrderEntityList;
        this.bindData(true, mOrderEntityList);
        // A null pair is replaced with a new CurrencyPairs so that later binds have an object to
        // read from.
        if (mCurrencyPairs == null) {
            mCurrencyPairs = new CurrencyPairs();
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable final EntrustOrderListResult.EntrustOrderEntity entrustOrderEntity, final int position) {
        Context context = holder.itemView.getContext();
        TextView trade_type = holder.obtainView(R.id.trade_type);
        TextView trade_time = holder.obtainView(R.id.trade_time);
        final TextView cancel = holder.obtainView(R.id.cancel);

        TextView price_title = holder.obtainView(R.id.price_title);
        TextView trade_volume_title = holder.obtainView(R.id.trade_volume_title);
        TextView trade_money_title = holder.obtainView(R.id.trade_money_title);

        TextView price_num = holder.obtainView(R.id.price_num);
        TextView trade_volume = holder.obtainView(R.id.trade_volume);
        TextView trade_money = holder.obtainView(R.id.trade_money);

        // Only side 1 counts as a buy; every other value, including unexpected ones, is drawn as a
        // sell in the sell color.
        if (entrustOrderEntity.side == 1) {// 买入
            trade_type.setText(R.string.trade_buy_in);
            trade_type.setTextColor(getContextColor(R.color.color_56bd8b));
        } else {// 卖出
            trade_type.setText(R.string.trade_sell_out);
            trade_type.setTextColor(getContextColor(R.color.color_d12c71));
        }

        //下单时间
        trade_time.setText(DateUtils.parseHMMD(entrustOrderEntity.placeTimestamp / 1000));

        // The symbol is expected in the form LEFT-RIGHT: for "BTC-USDT", leftCoin is "BTC" and
        // rightCoin is "USDT". An empty half is shown as "--" in the titles below.
        String leftCoin = mCurrencyPairs.symbol.substring(0, mCurrencyPairs.symbol.indexOf("-"));
        String rightCoin = mCurrencyPairs.symbol.substring(mCurrencyPairs.symbol.indexOf("-") + 1, mCurrencyPairs.symbol.length());

        //如：ETH价格
        price_title.setText(TextUtils.isEmpty(rightCoin) ? context.getString(R.string.price_title_text,"--") : context.getString(R.string.price_title_text, rightCoin));
        //交易ETH数量
        trade_volume_title.setText(context.getString(R.string.trade_volume_title,TextUtils.isEmpty(leftCoin)?"--":leftCoin));
        trade_money_title.setText(TextUtils.isEmpty(leftCoin) ? context.getString(R.string.trade_money_title, "--") : context.getString(R.string.trade_money_title,leftCoin));

        // The price is rounded to as many decimals as NumberUtil.getNumDepth finds in the pair's
        // raw price tick. Both quantity columns use the lot size's depth instead.
        price_num.setText(NumberUtil.roundByScale(Double.valueOf(entrustOrderEntity.price), NumberUtil.getNumDepth(mCurrencyPairs.rawPriceTick)));
        trade_volume.setText(NumberUtil.roundByScale(Double.valueOf(entrustOrderEntity.quantity), NumberUtil.getNumDepth(mCurrencyPairs.rawLotSize)));
        // This column shows the filled amount, quantity minus leftQuantity: quantity "2.5" with
        // leftQuantity "1.0" shows 1.5 at the lot-size depth. Double.valueOf throws on text that
        // is not a number.
        trade_money.setText(NumberUtil.roundByScale(Double.valueOf(entrustOrderEntity.quantity) - Double.valueOf(entrustOrderEntity.leftQuantity), NumberUtil.getNumDepth(mCurrencyPairs.rawLotSize)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommonItemClickListener != null) {
                    // The listener gets the cancel view, the order and the position captured when
                    // this row was last bound, so it can tell which order to cancel.
                    mCommonItemClickListener.onItemClick(cancel, entrustOrderEntity, position);
                }
            }
        });
    }

    @Override
    public int bindView(int viewtype) {
        return R.layout.trade_entrust_list_item;
    }

    @Override
    protected void setInfoOnEmptyView(View rootView) {
        super.setInfoOnEmptyView(rootView);
        // Runs after the base class has prepared the empty view, then sets its image and message.
        TextView empty_sign = rootView.findViewById(R.id.empty_sign);
        ImageView empty_img = rootView.findViewById(R.id.empty_img);
        empty_img.setVisibility(View.VISIBLE);
        empty_img.setImageResource(R.drawable.list_no_record);

        empty_sign.setText(R.string.no_content);
    }
}
