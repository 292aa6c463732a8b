/*
 * Lists coin names from CoinListInterface items, one TextView per row. When highlighting is on,
 * the row whose name matches the stored home balance currency is made larger and darker.
 * setIsHighShow only flips a flag, so call it before rows bind or refresh the list after it.
 */
package com.dratelor.www.mycapital.view.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.config.SharePreferenceSetting;
import com.dratelor.www.mycapital.CoinListInterface;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

public class BottomListAdapter extends BaseRecyclerAdapter<CoinListInterface> {


    boolean mIsHighLight = false;
    /**
     * Read once when the adapter is built, so a later change to the stored selection is not seen
     * by this instance.
     */
    String currencyName = SharePreferenceSetting.getHomeBalanceSelect();

    public void setIsHighShow(boolean isHighLight) {
        mIsHighLight = isHighLight;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.adapter_filter_financial_record_layout;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable CoinListInterface cli, int position) {

        TextView text = holder.obtainView(R.id.text);
        text.setText(cli.getCoinName());

        // With highlighting off, size and color are never set here, so a row keeps its layout
        // defaults or whatever an earlier bind gave it.
        if (mIsHighLight) {
            // the currently selected balance currency is shown larger and darker
            if (TextUtils.equals(cli.getCoinName(), currencyName)) {
                text.setTextSize(18);
                text.setTextColor(getContextColor(R.color.color_333333));
            } else {
                text.setTextSize(14);
                text.setTextColor(getContextColor(R.color.color_71333333));
            }
        }

    }

}
