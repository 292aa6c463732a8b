/*
 * Binds up to ten IndicatorListModel rows into a RecyclerView list, each row showing a two-tone
 * pair name, a last price and a signed percentage change. The price precision comes from a
 * CurrencyPairs entry matched by contract id. setCurrencyPairsList should therefore run before
 * rows are bound, or every price falls back to a tick of 0.00000001. getDataSize caps the row
 * count, and onBindHolder uses that same cap to hide the divider under the last shown row.
 */
package com.dratelor.www.home.view.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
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

public class IncreaseListAdapter extends BaseRecyclerAdapter<IndicatorListModel> {

    /**
     * Kept by reference, not copied, and read by findPairs on every bind; null until the setter
     * runs.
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
        // convertString turns "ABC-XYZ" into "ABC / XYZ", so indexOf("/") below is 4. The first
        // span then covers "ABC " and the second covers "/ XYZ".
        String name = convertString(model.getContractName());
        int beginIndex = name.indexOf("/");
        SpannableStringBuilder sytleStr = new SpannableStringBuilder(name);
        sytleStr.setSpan(new ForegroundColorSpan(getContextColor(R.color.color_242d3d)), 0, beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置的字体
        sytleStr.setSpan(new ForegroundColorSpan(getContextColor(R.color.color_828a97)), beginIndex, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置的字体
        sytleStr.setSpan(new RelativeSizeSpan(1.33f), 0, beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置的字体大小
        contractNamet.setText(sytleStr);
        // The ratio is a fraction: 0.0523 becomes 5.23 before keepTwoNum formats it below.
        double priceChangeRadio = Double.parseDouble(model.getPriceChangeRadio());

        CurrencyPairs pairs = findPairs(model);
        // This tick is the fallback when no pair matches or the list is unset. getNumDepth turns
        // the tick into the scale passed to roundByScale.
        double priceScale = 0.00000001;
        if (null != pairs) {
            priceScale = pairs.rawPriceTick;
        }
        int priceDepth = NumberUtil.getNumDepth(priceScale);
        lastPricet.setText(NumberUtil.roundByScale(Double.valueOf(model.getLastPrice()), priceDepth));
        // sign picks the price color; zero reuses the color of the base part of the name.
        if (model.sign > 0) {
            lastPricet.setTextColor(getContextColor(R.color.color_56bd8b));
        } else if (model.sign < 0) {
            lastPricet.setTextColor(getContextColor(R.color.color_d12c71));
        } else {
            lastPricet.setTextColor(getContextColor(R.color.color_242d3d));
        }
        // Zero counts as a rise, so it gets the "+" prefix and button_green_bg.
        if (priceChangeRadio >= 0) {
            changeTv.setText("+" + NumberUtil.keepTwoNum(priceChangeRadio * 100) + "%");
            changeTv.setBackground(getContextDrawable(R.drawable.button_green_bg));
        } else {
            changeTv.setText(NumberUtil.keepTwoNum(priceChangeRadio * 100) + "%");
            changeTv.setBackground(getContextDrawable(R.drawable.button_red_bg));
        }
        changeTv.setTextColor(getContextColor(R.color.white));
        changeTv.setGravity(Gravity.CENTER);
        // Rows are recycled, so the divider is set both ways. With 15 items getDataSize is 10, and
        // only position 9 hides it.
        if (position == getDataSize()-1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getDataSize() {
        // Shows at most the first ten items, even when more data is held.
        return getData().size() > 10 ? 10 : getData().size();
    }

    private String convertString(String input) {
        if(StringUtils.isEmpty(input)){
            return "";
        }
        return input.replace("-" ," / ");
    }

    /**
     * Scans the list in order and returns the first pair whose contractId equals the model's, or
     * null when there is no list or no match.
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
