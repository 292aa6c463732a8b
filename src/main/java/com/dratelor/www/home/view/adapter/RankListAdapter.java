/*
 * Binds up to ten IndicatorListModel rows into the same row layout resource as
 * IncreaseListAdapter, but the third cell shows total volume instead of a percentage change. Each
 * row styles the pair name in two parts and formats the last price to the tick of a CurrencyPairs
 * entry matched by contract id. The price is then colored by sign. The pair list must be set
 * before binding, or every price uses the default tick.
 */
package com.dratelor.www.home.view.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.home.model.IndicatorListModel;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.StringUtils;

import java.util.List;

public class RankListAdapter extends BaseRecyclerAdapter<IndicatorListModel> {
    /**
     * Kept by reference and searched by findPairs on each bind; while it is null, every price uses
     * the default tick.
     */
    private List<CurrencyPairs> mPairList;

    public void setCurrencyPairsList(List<CurrencyPairs> pairList) {
        mPairList = pairList;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.adapter_increase_list_layout;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable IndicatorListModel model, int position) {
        TextView contractNamet = holder.obtainView(R.id.contractName);
        TextView lastPricet = holder.obtainView(R.id.lastPrice);
        TextView changeTv = holder.obtainView(R.id.priceChangeRadio);
        View divider = holder.obtainView(R.id.divider);
        // Clears any background that the layout or an earlier bind put on this cell, so the volume
        // text shows without one.
        changeTv.setBackground(null);
        String name = convertString(model.getContractName());
        // "ABC-XYZ" becomes "ABC / XYZ", so the split index is 4 and the first, larger span covers
        // "ABC ".
        int beginIndex = name.indexOf("/");
        SpannableStringBuilder sytleStr = new SpannableStringBuilder(name);
        sytleStr.setSpan(new ForegroundColorSpan(getContextColor(R.color.color_242d3d)), 0, beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置的字体
        sytleStr.setSpan(new ForegroundColorSpan(getContextColor(R.color.color_828a97)), beginIndex, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置的字体
        sytleStr.setSpan(new RelativeSizeSpan(1.33f), 0, beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置的字体大小
        contractNamet.setText(sytleStr);

        CurrencyPairs pairs = findPairs(model);
        // 0.00000001 is used when no pair matches. getNumDepth turns the tick into the scale
        // passed to roundByScale.
        double priceScale = 0.00000001;
        if (null != pairs) {
            priceScale = pairs.rawPriceTick;
        }
        int priceDepth = NumberUtil.getNumDepth(priceScale);
        lastPricet.setText(NumberUtil.roundByScale(Double.valueOf(model.getLastPrice()), priceDepth));
        if (model.sign > 0) {
            lastPricet.setTextColor(getContextColor(R.color.color_56bd8b));
        } else if (model.sign < 0) {
            lastPricet.setTextColor(getContextColor(R.color.color_d12c71));
        } else {
            lastPricet.setTextColor(getContextColor(R.color.color_242d3d));
        }

        //成交量
        changeTv.setText(NumberUtil.numberToKM(Double.parseDouble(model.getTotalVolume()), 2));
        // Hides the divider only on the last shown row, counted against the ten-row cap, and
        // restores it on recycled rows.
        if (position == getDataSize() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getDataSize() {
        // Caps the list at ten rows; with three items it returns 3.
        return getData().size() > 10 ? 10 : getData().size();
    }

    private String convertString(String input) {
        if (StringUtils.isEmpty(input)) {
            return "";
        }
        return input.replace("-", " / ");
    }

    /**
     * Returns the first pair with an equal contractId, or null if the list is unset or has no
     * match.
     */
    private CurrencyPairs findPairs(IndicatorListModel model) {
        CurrencyPairs currencyPair = null;
        if (null != mPairList) {
            for (CurrencyPairs item : mPairList) {
                if (model.getContractId() == item.contractId) {
                    currencyPair = item;
                    break;
                }
            }
        }
        return currencyPair;
    }
}
