/*
 * Fills a four-field history row from FinancialHistoryRecordModel.ListBean. Type, amount and
 * status are written as they come, and only the date goes through String.valueOf, with no other
 * formatting or mapping.
 */
package com.dratelor.www.mycapital.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.mycapital.model.FinancialHistoryRecordModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

public class FinancialHistoryRecordAdapter extends BaseRecyclerAdapter<FinancialHistoryRecordModel.ListBean> {

    @Override
    public int bindView(int viewType) {
        return R.layout.adapter_financial_history_record_layout;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable FinancialHistoryRecordModel.ListBean listBean, int position) {
        TextView fundDirection = holder.obtainView(R.id.fundDirection);
        TextView amount = holder.obtainView(R.id.amount);
        TextView status = holder.obtainView(R.id.status);
        TextView time = holder.obtainView(R.id.time);
        // The bean is used directly, so each position must hold a non-null item despite the
        // annotation.
        fundDirection.setText(listBean.getType());
        amount.setText(listBean.getAmount());
        status.setText(listBean.getStatus());
        // String.valueOf keeps setText from reading a numeric date as a resource id.
        time.setText(String.valueOf(listBean.getDate()));
    }
}
