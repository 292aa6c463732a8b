/*
 * Binds one row of a bank card list, showing the bank name, a masked card number, and a background
 * and corner label that depend on the card's audit status. bindView supplies the row layout, and
 * onBindHolder fills it. onBindHolder passes the integer audit status through getStatusBg and
 * getStatusName to choose the drawable and label text.
 */
package com.dratelor.www.user.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.entity.BankListEntity;
import com.lid.lib.LabelTextView;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.StringUtils;

public class BankAdapter extends BaseRecyclerAdapter<BankListEntity> {

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable BankListEntity data, int position) {
        // A null entry returns early and leaves the row's views as they were.
        if (null == data) return;
        TextView bankName = holder.obtainView(R.id.bank_name);
        TextView cardNumber = holder.obtainView(R.id.bank_id_number);
        LinearLayout bankIdBackground = holder.obtainView(R.id.bank_item_layout);
        LabelTextView labelTextView = holder.obtainView(R.id.labelText);
        // Clicks on the delete view go through the base adapter's child-click handling, not a
        // listener set here.
        holder.bindChildClick(R.id.delete);
        bankName.setText(data.fname);
        cardNumber.setText(StringUtils.backCardReplaceWithStarByFour(data.fbanknumber));

        bankIdBackground.setBackgroundResource(getStatusBg(data.auditStatus));
        // Status 3 hides the label. Every other code shows it, and an unknown code such as 0 shows
        // it with empty text.
        labelTextView.setVisibility(data.auditStatus==3? View.GONE:View.VISIBLE);
        labelTextView.setLabelText(getStatusName(data.auditStatus).toString());
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.list_bank;
    }

    /**
     * Codes 1 and 2 both map to the auditing text, 4 maps to the error text, and any other code
     * gives an empty string.
     */
    private CharSequence getStatusName(int status){
        switch (status){
            case 1:
            case 2:
                return getContextString(R.string.bank_auditing);
            case 4:
                return getContextString(R.string.bank_audit_error);
            default:
                return "";
        }
    }

    /**
     * Only code 4 gets the grey background. Codes 1 to 3 and every unknown code fall to red.
     */
    @DrawableRes
    private int getStatusBg(int status){
        switch (status){
            case 1:
            case 2:
            case 3:
                return R.drawable.bank_item_background_red;
            case 4:
                return R.drawable.bank_item_background_grey;
            default:
                return R.drawable.bank_item_background_red;
        }
    }

}
