/*
 * Shows each bank as a one-line row in the bank picker list: its name followed by its bank number
 * in parentheses.
 */
package com.dratelor.www.legalcurrency.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.legalcurrency.model.BankInfoModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

public class SelectBankAdapter extends BaseRecyclerAdapter<BankInfoModel> {
    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable BankInfoModel item, int position) {
        TextView bankName = holder.obtainView(R.id.bankName);
        // A name "A" with number "123" gives "A(123)", with no space before the parenthesis.
        bankName.setText(item.getFname()+"("+item.getFbanknumber()+")");
    }

    @Override
    public int bindView(int viewtype) {
        return R.layout.adapter_select_bank_layout;
    }
}
