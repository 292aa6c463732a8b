/*
 * Fills one row of the order history list from an EntrustedManagerHistoryModel.ListBean, using the
 * layout returned by bindView. onBindHolder sets the side label and colour, the pair name with its
 * dash shown as a slash, and the date. It also builds a fill status from the filled and canceled
 * quantities, and writes the rounded amounts with their unit labels. Price-like amounts use the
 * scale from rawPriceTick, and quantity-like amounts use the scale from rawLotSize.
 */
package com.dratelor.www.entrustedmanager.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.entrustedmanager.model.EntrustedManagerHistoryModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.NumberUtil;

public class EntrustedManagerHistoryAdapter extends BaseRecyclerAdapter<EntrustedManagerHistoryModel.ListBean> {
    /**
     * Unlike the open-order adapter, any side other than "1" is shown as a sell. getSide is turned
     * into a string with String.valueOf before the comparison.
     */
    private static final String BUY = "1";
    private static final String SELL = "-1";

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable EntrustedManagerHistoryModel.ListBean listBean, int i) {
        TextView inOrOut = holder.obtainView(R.id.inOrOut);
        TextView tradePair = holder.obtainView(R.id.tradePair);
        TextView time = holder.obtainView(R.id.time);
        TextView entrustPrice = holder.obtainView(R.id.entrustPrice);
        TextView entrustPriceText = holder.obtainView(R.id.entrustPriceText);
        TextView entrustQuantity = holder.obtainView(R.id.entrustQuantity);
        TextView entrustQuantityText = holder.obtainView(R.id.entrustQuantityText);
        TextView totalTurnover = holder.obtainView(R.id.totalTurnover);
        TextView totalTurnoverText = holder.obtainView(R.id.totalTurnoverText);
        TextView averagePrice = holder.obtainView(R.id.averagePrice);
        TextView averagePriceText = holder.obtainView(R.id.averagePriceText);
        TextView transactionQuantity = holder.obtainView(R.id.transactionQuantity);
        TextView transactionQuantityText = holder.obtainView(R.id.transactionQuantityText);
        TextView filled = holder.obtainView(R.id.trade_filled);
        if (BUY.equals(String.valueOf(listBean.getSide()))) {
            inOrOut.setText(R.string.buy_in);
            inOrOut.setTextColor(getContextColor(R.color.color_56bd8b));
        } else {
            inOrOut.setText(R.string.sell_out);
            inOrOut.setTextColor(getContextColor(R.color.color_d12c71));
        }
        // A pair name such as "ETH-BTC" is shown as "ETH/BTC"; every dash in the name is replaced.
        tradePair.setText(listBean.getPairName().replace("-","/"));
        // The timestamp is divided by 1000 before it is formatted as year-month-day hour:minute.
        time.setText(DateUtils.getFormatDate(listBean.getTimestamp() / 1000, "yyyy-MM-dd HH:mm"));
        // The first matching branch sets the status. With quantity 10: filled 10 gives complete;
        // canceled 10 with filled 0 gives not made plus canceled; canceled 4 with filled 6 gives
        // partly made plus canceled; canceled 0 with filled 0 gives not made. A case matching no
        // branch, such as filled 3 with nothing canceled, leaves the label unchanged.
        if (listBean.getQuantity() == listBean.getFilledQuantity()) {
            filled.setText(getContextString(R.string.complete_make));
        } else if (listBean.getCanceledQuantity() == listBean.getQuantity() && listBean.getFilledQuantity() <= 0) {
            filled.setText(getContextString(R.string.no_make) + ","
                    + getContextString(R.string.trade_canceled));
        } else if (listBean.getCanceledQuantity() > 0 && listBean.getFilledQuantity() > 0) {
            filled.setText(getContextString(R.string.portion_make) + ","
                    + getContextString(R.string.trade_canceled));
        } else if (listBean.getCanceledQuantity() <= 0 && listBean.getFilledQuantity() <= 0) {
            filled.setText(getContextString(R.string.no_make));
        }
        entrustPrice.setText(NumberUtil.roundByScale(listBean.getPrice(),
                NumberUtil.getNumDepth(listBean.rawPriceTick)));
        // Filled currency and mean price are rounded with the price tick's scale, the same scale
        // as the order price.
        totalTurnover.setText(NumberUtil.roundByScale(listBean.getFilledCurrency(),
                NumberUtil.getNumDepth(listBean.rawPriceTick)));
        averagePrice.setText(NumberUtil.roundByScale(listBean.getFilledMeanPrice(),
                NumberUtil.getNumDepth(listBean.rawPriceTick)));
        entrustQuantity.setText(NumberUtil.roundByScale(listBean.getQuantity(),
                NumberUtil.getNumDepth(listBean.rawLotSize)));
        transactionQuantity.setText(NumberUtil.roundByScale(listBean.getFilledQuantity(),
                NumberUtil.getNumDepth(listBean.rawLotSize)));
        // Each unit label is filled with an asset name: prices and turnover use the right-hand
        // asset, and quantities use the left-hand one.
        entrustPriceText.setText(getContext().getString(R.string.entrust_price, listBean.getRightName()));
        entrustQuantityText.setText(getContext().getString(R.string.entrust_quantity, listBean.getLeftName()));
        totalTurnoverText.setText(getContext().getString(R.string.total_turnover, listBean.getRightName()));
        averagePriceText.setText(getContext().getString(R.string.average_transaction_price, listBean.getRightName()));
        transactionQuantityText.setText(getContext().getString(R.string.transaction_quantity, listBean.getLeftName()));
    }

    @Override
    public int bindView(int i) {
        return R.layout.adapter_entrust_manager_history_layout;
    }
}
