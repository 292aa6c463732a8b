/*
 * Fills one row of an order list from an EntrustedManagerModel.ListBean. bindView supplies the row
 * layout, and onBindHolder looks up the row's text views and writes the side, pair, time, status,
 * price, quantities and unit labels into them. The side code picks the buy or sell text and
 * colour, and the filled flag picks the finished or cancel label. Numeric strings are rounded to
 * scales taken from the bean's raw lot size and price tick.
 */
package com.dratelor.www.entrustedmanager.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.entrustedmanager.model.EntrustedManagerModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.MathUtils;
import com.veldelor.grab.utils.NumberUtil;

public class EntrustedManagerAdapter extends BaseRecyclerAdapter<EntrustedManagerModel.ListBean> {
    /**
     * Side codes are compared as strings against listBean.getSide(); a side matching neither code
     * leaves the inOrOut label and colour as they were.
     */
    private static final String BUY = "1";
    private static final String SELL = "-1";

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable EntrustedManagerModel.ListBean listBean, int i) {
        TextView inOrOut = holder.obtainView(R.id.inOrOut);
        TextView tradePair = holder.obtainView(R.id.tradePair);
        TextView time = holder.obtainView(R.id.time);
        TextView cancel = holder.obtainView(R.id.cancel);
        TextView price = holder.obtainView(R.id.price);
        TextView quantity = holder.obtainView(R.id.quantity);
        TextView deal = holder.obtainView(R.id.deal);
        TextView priceText = holder.obtainView(R.id.priceText);
        TextView quantityText = holder.obtainView(R.id.quantityText);
        TextView actualTransaction = holder.obtainView(R.id.actual_transaction);
        // The cancel view is registered for child clicks whether or not the order is filled, so
        // the same id carries both the finished and the cancel label set below.
        holder.bindChildClick(R.id.cancel);
        if (BUY.equals(listBean.getSide())) {
            inOrOut.setText(R.string.buy_in);
            inOrOut.setTextColor(getContextColor(R.color.color_56bd8b));
        } else if (SELL.equals(listBean.getSide())) {
            inOrOut.setText(R.string.sell_out);
            inOrOut.setTextColor(getContextColor(R.color.color_d12c71));
        }
        if (listBean.isFilled()) {
            cancel.setText(R.string.finished);
            cancel.setTextColor(getContextColor(R.color.color_666666));
        } else {
            cancel.setText(R.string.trade_cancel);
            cancel.setTextColor(getContextColor(R.color.color_7dc8ff));
        }
        // The dealt amount is quantity minus leftQuantity, both parsed from strings: "2.5" and "1"
        // give 1.5, which is then rounded to the scale NumberUtil.getNumDepth derives from
        // rawLotSize. A non-numeric string makes parseDouble throw NumberFormatException.
        deal.setText(NumberUtil.roundByScale(MathUtils.sub(Double.parseDouble(listBean.getQuantity()), Double.parseDouble(listBean.getLeftQuantity())), NumberUtil.getNumDepth(listBean.rawLotSize)));
        tradePair.setText(listBean.getLeftName() + "/" + listBean.getRightName());
        // The stored timestamp is divided by 1000 before it is formatted as hour:minute month/day.
        time.setText(DateUtils.getFormatDate(listBean.getPlaceTimestamp() / 1000, "HH:mm MM/dd"));
        price.setText(NumberUtil.roundByScale(Double.valueOf(listBean.getPrice()), NumberUtil.getNumDepth(listBean.rawPriceTick)));
        quantity.setText(NumberUtil.roundByScale(Double.valueOf(listBean.getQuantity()), NumberUtil.getNumDepth(listBean.rawLotSize)));
        // The unit labels take the pair's names as format arguments: price uses the right-hand
        // asset, while quantity and actual transaction use the left-hand one.
        priceText.setText(getContext().getString(R.string.price_cnyt, listBean.getRightName()));
        quantityText.setText(getContext().getString(R.string.quantity_btc, listBean.getLeftName()));
        actualTransaction.setText(getContext().getString(R.string.actual_transaction_count, listBean.getLeftName()));
    }

    @Override
    public int bindView(int i) {
        return R.layout.adapter_entrust_manager_layout;
    }
}
