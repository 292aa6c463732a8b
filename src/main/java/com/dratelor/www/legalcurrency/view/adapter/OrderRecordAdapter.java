/*
 * Fills one row of an order-record list from a LegalCurrencyRecordModel.ListBean. The numeric
 * orderType picks the type label, its color and which pair of amount captions appears, and the
 * numeric status picks the status label. Both go through the base adapter's getContextString and
 * getContextColor. The date and the two amounts are formatted with DateUtils and NumberUtil before
 * display. Codes outside the handled values give an empty label and leave color and captions
 * unchanged.
 */
package com.dratelor.www.legalcurrency.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.legalcurrency.model.LegalCurrencyRecordModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.NumberUtil;

public class OrderRecordAdapter extends BaseRecyclerAdapter<LegalCurrencyRecordModel.ListBean> {

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable LegalCurrencyRecordModel.ListBean item, final int position) {
        // Each view is fetched by id through the holder for the row built from
        // adapter_order_record_layout.
        TextView type = holder.obtainView(R.id.type);
        TextView status = holder.obtainView(R.id.status);
        TextView time = holder.obtainView(R.id.time);
        TextView quantity = holder.obtainView(R.id.quantity);
        TextView total = holder.obtainView(R.id.total);
        TextView amountTitle = holder.obtainView(R.id.amount_title);
        TextView tradeTotal = holder.obtainView(R.id.trade_total);

        type.setText(getTypeName(item.orderType));
        status.setText(getStatusName(item.status));
        // The pattern puts hours and minutes first, then year/month/day.
        time.setText(DateUtils.getFormatDate(item.date,"HH:mm yyyy/MM/dd"));
        // realOrderAmount goes to the quantity view and amount goes to the total view, both
        // through the same formatter.
        quantity.setText(NumberUtil.threeSeparateNumWithtwo(item.realOrderAmount));
        total.setText(NumberUtil.threeSeparateNumWithtwo(item.amount));
        // Types 1 and 3 share one color and types 2 and 4 the other. Any other type sets no color,
        // so the view keeps whatever color it already had.
        if (item.orderType == 1 || item.orderType == 3){
            type.setTextColor(getContextColor(R.color.color_56bd8b));
        }else if (item.orderType == 2 || item.orderType == 4){
            type.setTextColor(getContextColor(R.color.color_d12c71));
        }
        // Types 1 and 2 use the cny captions and types 3 and 4 the twd captions. Within the first
        // pair, only type 1 switches tradeTotal to the cnyt caption.
        if (item.orderType == 1 || item.orderType == 2){
            amountTitle.setText(R.string.order_money_cny_txt);
            tradeTotal.setText(item.orderType == 1 ? R.string.reach_money_cnyt_txt : R.string.reach_money_cny_txt);
        }else if (item.orderType == 3 || item.orderType == 4){
            amountTitle.setText(R.string.order_money_twd_txt);
            tradeTotal.setText(R.string.reach_money_twd_txt);
        }
    }

    /**
     * Builds "<action> <currency>" with one space between them. For example, type 3 gives the
     * recharge_txt string, a space, then the twd_txt string. An unmatched type leaves both parts
     * empty and returns "".
     */
    private String getTypeName(int type){
        String prefix = "";
        CharSequence name = "";
        switch (type){
            case 1:
                prefix = getContextString(R.string.recharge_txt) + " ";
                name = getContextString(R.string.cnyt_text);
                break;
            case 2:
                prefix = getContextString(R.string.withdraw_txt) + " ";
                name = getContextString(R.string.cnyt_text);
                break;
            case 3:
                prefix = getContextString(R.string.recharge_txt) + " ";
                name = getContextString(R.string.twd_txt);
                break;
            case 4:
                prefix = getContextString(R.string.withdraw_txt) + " ";
                name = getContextString(R.string.twd_txt);
                break;
        }
        return prefix + name;
    }

    /**
     * Maps each status code from 1 to 5 to one label. The cases are not in numeric order, but each
     * code appears once, and any other code returns an empty CharSequence.
     */
    private CharSequence getStatusName(int status){
        CharSequence name = "";
        switch (status){
            case 5:
                name = getContextString(R.string.order_status_wait_pay);
                break;
            case 3:
                name = getContextString(R.string.order_status_disposeing);
                break;
            case 4:
                name = getContextString(R.string.order_status_losed);
                break;
            case 1:
                name = getContextString(R.string.order_status_successed);
                break;
            case 2:
                name = getContextString(R.string.order_status_cancled);
                break;
        }
        return name;
    }

    @Override
    public int bindView(int viewtype) {
        return R.layout.adapter_order_record_layout;
    }
}
