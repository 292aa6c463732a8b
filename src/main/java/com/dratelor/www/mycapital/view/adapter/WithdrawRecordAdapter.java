/*
 * Fills a withdrawal history row from WithdrawRecordModel.ListBean. It shows the coin name, the
 * full creation timestamp and the destination address. Amount and fee are capped at eight fraction
 * digits through MathUtils, followed by the confirmation count and a status label that
 * getStatusStr derives from a numeric code.
 */
package com.dratelor.www.mycapital.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.mycapital.model.WithdrawRecordModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.MathUtils;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<WithdrawRecordModel.ListBean> {

    @Override
    public int bindView(int viewType) {
        return R.layout.adapter_withdraw_record_layout;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable WithdrawRecordModel.ListBean listBean, int position) {
        TextView coinName = holder.obtainView(R.id.coinName);
        TextView tradeTime = holder.obtainView(R.id.tradeTime);
        TextView withdrawAddress = holder.obtainView(R.id.withdrawAddress);
        TextView quantity = holder.obtainView(R.id.quantity);
        TextView fee = holder.obtainView(R.id.fee);
        TextView confirmCount = holder.obtainView(R.id.confirmCount);
        TextView status = holder.obtainView(R.id.status);
        coinName.setText(listBean.getCoinName());
        // Unlike the other record lists, this row shows the year and seconds.
        tradeTime.setText(DateUtils.getFormatDate(listBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        withdrawAddress.setText(listBean.getWithdrawAddress());
        // Amount and fee share the cap of 8 fraction digits, so both columns show the same
        // precision.
        quantity.setText(MathUtils.getMaximumFraction(listBean.getAmount(), 8));
        fee.setText(MathUtils.getMaximumFraction(listBean.getFee(), 8));
        // String.valueOf is needed because setText with an int would look the number up as a
        // string resource id.
        confirmCount.setText(String.valueOf(listBean.getComfirms()));
        status.setText(getStatusStr(listBean.getStatusVal()));
    }

    // 1 = succeeded, 0 = failed, anything else = still processing
    private String getStatusStr(int statusVal) {
        CharSequence s = getContextString(R.string.withdraw_record_processing);
        if (statusVal == 1) {
            s = getContextString(R.string.withdraw_record_succeed);
        } else if (statusVal == 0) {
            s = getContextString(R.string.sell_fail);
        }
        // Converts the CharSequence label to a String; a null would become the text "null".
        return String.valueOf(s);
    }
}
