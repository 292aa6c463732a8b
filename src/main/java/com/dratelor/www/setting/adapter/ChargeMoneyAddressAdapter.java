/*
 * Fills one row of a recycler list of charge-money address entries. onBindHolder looks up four
 * text views in the row holder and shows the entry's name, remark, creation time and address. It
 * also registers the delete view for child clicks, which the base adapter handles. bindView gives
 * the same row layout for every view type.
 */
package com.dratelor.www.setting.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.setting.model.ChargeMoneyAddressModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;

public class ChargeMoneyAddressAdapter extends BaseRecyclerAdapter<ChargeMoneyAddressModel> {
    
    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable ChargeMoneyAddressModel data, int position) {
        TextView moneyNameTv = holder.obtainView(R.id.money_name_tv);
        TextView moneyLabelTv = holder.obtainView(R.id.money_label_tv);
        TextView moneyTimeTv = holder.obtainView(R.id.money_time_tv);
        TextView moneyAddressTv = holder.obtainView(R.id.money_address_tv);
        // Delete taps go through the base adapter's child-click mechanism; no listener is set
        // here.
        holder.bindChildClick(R.id.delete);
        
        moneyNameTv.setText(data.moneyName);
        moneyLabelTv.setText(data.fremark);
        // The pattern HH:mm yyyy/MM/dd puts the 24-hour time before the date.
        moneyTimeTv.setText(DateUtils.getFormatDate(data.fcreatetime, "HH:mm yyyy/MM/dd"));
        moneyAddressTv.setText(data.fadderess);
    }
    
    @Override
    public int bindView(int viewType) {
        // viewType is ignored, so the list has a single kind of row.
        return R.layout.adapter_charge_money_address_item_layout;
    }
}
