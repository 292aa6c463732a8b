/*
 * Renders fund records for one coin. Each CoinTradeRecordModel.ListBean row gets a readable type
 * label from getTypeStr, an amount formatted by CoinManager for the adapter's coin id, and a
 * creation time. The constructor needs a Context to load its string arrays. Call setCoinId before
 * rows bind, because every row formats its amount with that one shared id.
 */
package com.dratelor.www.mycapital.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;

public class MyWalletFinancialRecordAdapter extends BaseRecyclerAdapter<CoinTradeRecordModel.ListBean> {

    private String[] typeList;
    private String[] statusList;
    /**
     * Stays 0 until setCoinId runs, and every row uses the same value.
     */
    private int coinId;

    public MyWalletFinancialRecordAdapter(Context context) {
        typeList = context.getResources().getStringArray(R.array.financial_type);
        statusList = context.getResources().getStringArray(R.array.financial_status);
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.adapter_my_wallet_financial_record_layout;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable CoinTradeRecordModel.ListBean listBean, int position) {
        TextView fundDirection = holder.obtainView(R.id.fundDirection);
        TextView amount = holder.obtainView(R.id.amount);
        TextView status = holder.obtainView(R.id.status);
        TextView time = holder.obtainView(R.id.time);
        // The type code, mapped by getTypeStr, fills the direction view.
        fundDirection.setText(getTypeStr(listBean.type));
        amount.setText(CoinManager.getInstance().getCoinValueById(coinId, listBean.amount));
        // The pattern gives hour:minute then month/day with no year, so records a year apart show
        // the same text.
        time.setText(DateUtils.getFormatDate(listBean.createdTime, "HH:mm MM/dd"));
    }

    // maps a record type to its label; unknown types are shown as they are
    private String getTypeStr(String ts) {
        // Starts as the raw code, so an unlisted code comes back unchanged; a null code becomes
        // the text "null" through String.valueOf.
        CharSequence s = ts;
        // The match is exact and case-sensitive, so "deposit" falls through to the raw-code
        // default.
        if (TextUtils.equals("DEPOSIT", ts)) {
            s = getContextString(R.string.financial_record_deposit);
        } else if (TextUtils.equals("WITHDRAWAL", ts)) {
            s = getContextString(R.string.financial_record_withdrawal);
        } else if (TextUtils.equals("TO_SPOT", ts)) {
            s = getContextString(R.string.financial_record_to_spot_account);
        } else if (TextUtils.equals("FROM_SPOT", ts)) {
            s = getContextString(R.string.financial_record_from_spot_account);
        } else if (TextUtils.equals("ACTIVITY", ts)) {
            s = getContextString(R.string.financial_record_get_from_activity);
        } else if (TextUtils.equals("SYSTEM_REVERSE", ts)) {
            s = getContextString(R.string.financial_record_system_reverse);
        } else if (TextUtils.equals("FROM_ACTIVITY", ts)) {
            // Maps to the same label as ACTIVITY, so the two codes look alike in the list.
            s = getContextString(R.string.financial_record_get_from_activity);
        }

        return String.valueOf(s);
    }
}
