/*
 * A home-screen block with a two-page ViewPager that shows up to five recommended trading pairs.
 * Page one holds rows one to three, and page two holds rows four and five plus a "more" entry.
 * Callers give the pair catalog through setCurrencyPairsList and the recommended indicators
 * through setRecommentEntityList. Each indicator is matched to a catalog entry by contract id to
 * get its display symbol and price tick, so the catalog must be set first or the rows stay blank.
 * Tapping a row opens KChartActivity for the matched pair, "more" posts a bus event, and changing
 * the page recolors and resizes the two indicator views under the pager.
 */
package com.dratelor.www.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.home.model.IndicatorListModel;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommentView extends FrameLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Each page is inflated once on first use and reused by every later update. Row views are only
     * re-filled, never re-created.
     */
    private View firstContentView, secondContentView;
    private LinearLayout recomment_first, recomment_second, recomment_third, recomment_four, recomment_five, recomment_more;
    private TextView contractNameFirst, contractNameSecond, contractNameThird, contractName_four, contractName_five;
    private TextView lastPriceFirst, lastPriceSecond, lastPriceThird, lastPrice_four, lastPrice_five;
    private TextView priceChangeRadioFirst, priceChangeRadioSecond, priceChangeRadioThird, priceChangeRadio_four, priceChangeRadio_five;
    private ViewPager recomment_page;
    private RecommentPagerAdapter mRecommentPagerAdapter;
    /**
     * At most the first five indicators. Index i feeds row i+1 on the pages and on click.
     */
    private List<IndicatorListModel> mShowList;
    /**
     * Backing list for the pager adapter. It is cleared and refilled with the same two page views
     * on each non-empty update, so the pager always has two pages.
     */
    private List<View> imageViews;

    public HomeRecommentView(@NonNull Context context) {
        this(context, null);
    }

    public HomeRecommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and the
        // indicator views can be found under it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_recomment_layout, this, true);
        initView(rootView);
    }

    private void initView(View rootView) {
        imageViews = new ArrayList<>();
        recomment_page = rootView.findViewById(R.id.recomment_page);
        indicator_one = rootView.findViewById(R.id.indicator_one);
        indicator_two = rootView.findViewById(R.id.indicator_two);
        recomment_page.addOnPageChangeListener(this);
    }

    public void setRecommentEntityList(List<IndicatorListModel> showList) {
        // A null or empty list leaves the current rows and pages untouched.
        if (showList == null || showList.size() == 0) {
            return;
        }
        imageViews.clear();
        // With eight items only indices 0 to 4 are kept. subList gives a view backed by the
        // caller's list, not a separate copy.
        if (showList.size() > 5) {
            this.mShowList = showList.subList(0, 5);
        } else {
            this.mShowList = showList;
        }
        if (firstContentView == null) {
            // Inflated with no parent. The adapter adds it to the pager in instantiateItem.
            firstContentView = LayoutInflater.from(getContext()).inflate(R.layout.home_recomment_item_first_layout, null);
            initFirstChildView(firstContentView);
        }
        imageViews.add(firstContentView);

        if (secondContentView == null) {
            secondContentView = LayoutInflater.from(getContext()).inflate(R.layout.home_recomment_item_second_layout, null);
            initSecondChildView(secondContentView);
        }
        imageViews.add(secondContentView);
        // The adapter is attached only once. Its count comes from imageViews, which holds two
        // pages once the lines above have run.
        if (mRecommentPagerAdapter == null) {
            mRecommentPagerAdapter = new RecommentPagerAdapter();
            recomment_page.setAdapter(mRecommentPagerAdapter);
        }
        // Each position has a fixed row. A three-item list fills rows one to three, and rows four
        // and five keep whatever text they showed before.
        for (int i = 0, j = mShowList.size(); i < j; i++) {
            if (i == 0) {
                setTotalVolumeView(contractNameFirst, lastPriceFirst, priceChangeRadioFirst, mShowList.get(i));
            } else if (i == 1) {
                setTotalVolumeView(contractNameSecond, lastPriceSecond, priceChangeRadioSecond, mShowList.get(i));
            } else if (i == 2) {
                setTotalVolumeView(contractNameThird, lastPriceThird, priceChangeRadioThird, mShowList.get(i));
            } else if (i == 3) {
                setTotalVolumeView(contractName_four, lastPrice_four, priceChangeRadio_four, mShowList.get(i));
            } else if (i == 4) {
                setTotalVolumeView(contractName_five, lastPrice_five, priceChangeRadio_five, mShowList.get(i));
            }
        }
    }

    private void initFirstChildView(View firstContentView) {
        recomment_first = firstContentView.findViewById(R.id.recomment_first);
        recomment_second = firstContentView.findViewById(R.id.recomment_second);
        recomment_third = firstContentView.findViewById(R.id.recomment_third);
        contractNameFirst = firstContentView.findViewById(R.id.contractNameFirst);
        lastPriceFirst = firstContentView.findViewById(R.id.lastPriceFirst);
        priceChangeRadioFirst = firstContentView.findViewById(R.id.priceChangeRadioFirst);
        contractNameSecond = firstContentView.findViewById(R.id.contractNameSecond);
        lastPriceSecond = firstContentView.findViewById(R.id.lastPriceSecond);
        priceChangeRadioSecond = firstContentView.findViewById(R.id.priceChangeRadioSecond);
        contractNameThird = firstContentView.findViewById(R.id.contractNameThird);
        lastPriceThird = firstContentView.findViewById(R.id.lastPriceThird);
        priceChangeRadioThird = firstContentView.findViewById(R.id.priceChangeRadioThird);
        recomment_first.setOnClickListener(this);
        recomment_second.setOnClickListener(this);
        recomment_third.setOnClickListener(this);
    }

    private void initSecondChildView(View secondContentView) {
        recomment_four = secondContentView.findViewById(R.id.recomment_four);
        recomment_five = secondContentView.findViewById(R.id.recomment_five);
        recomment_more = secondContentView.findViewById(R.id.recomment_more);
        contractName_four = secondContentView.findViewById(R.id.contractName_four);
        lastPrice_four = secondContentView.findViewById(R.id.lastPrice_four);
        priceChangeRadio_four = secondContentView.findViewById(R.id.priceChangeRadio_four);
        contractName_five = secondContentView.findViewById(R.id.contractName_five);
        lastPrice_five = secondContentView.findViewById(R.id.lastPrice_five);
        priceChangeRadio_five = secondContentView.findViewById(R.id.priceChangeRadio_five);
        recomment_four.setOnClickListener(this);
        recomment_five.setOnClickListener(this);
        recomment_more.setOnClickListener(this);
    }

    /**
     * Only stored here. The rows are redrawn from it on the next setRecommentEntityList call.
     */
    public void setCurrencyPairsList(List<CurrencyPairs> pairsList) {
        this.mPairList = pairsList;
    }

    private List<CurrencyPairs> mPairList;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recomment_first:
                // Each row checks the list size before reading its index, so tapping a row with no
                // data behind it does nothing.
                if (mShowList != null && mShowList.size() > 0) {
                    CurrencyPairs pairs = findPairs(mShowList.get(0));
                    KChartActivity.launch(getContext(), pairs);
                }
                break;
            case R.id.recomment_second:
                if (mShowList != null && mShowList.size() > 1) {
                    CurrencyPairs pairs = findPairs(mShowList.get(1));
                    KChartActivity.launch(getContext(), pairs);
                }
                break;
            case R.id.recomment_third:
                if (mShowList != null && mShowList.size() > 2) {
                    CurrencyPairs pairs = findPairs(mShowList.get(2));
                    KChartActivity.launch(getContext(), pairs);
                }
                break;
            case R.id.recomment_four:
                if (mShowList != null && mShowList.size() > 3) {
                    CurrencyPairs pairs = findPairs(mShowList.get(3));
                    KChartActivity.launch(getContext(), pairs);
                }
                break;
            case R.id.recomment_five:
                if (mShowList != null && mShowList.size() > 4) {
                    CurrencyPairs pairs = findPairs(mShowList.get(4));
                    KChartActivity.launch(getContext(), pairs);
                }
                break;
            case R.id.recomment_more:
                // The "more" entry posts an event on RxMsgBus with the "USDT" argument instead of
                // starting an activity itself.
                RxMsgBus.getInstance().postEvent("jump_MARKET_fragment", "USDT");
                break;
        }
    }

    /**
     * Linear scan of the catalog for the first entry whose contractId equals the indicator's
     * contract id (compared with ==). Returns null when nothing matches.
     */
    private CurrencyPairs findPairs(IndicatorListModel indicatorListModel) {
        CurrencyPairs pairs = null;
        for (CurrencyPairs currencyPairs : mPairList) {
            if (indicatorListModel.getContractId() == currencyPairs.contractId) {
                pairs = currencyPairs;
                break;
            }
        }
        return pairs;
    }


    private View indicator_one, indicator_two;


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 makes the first indicator dark and 8 dp wide and the second light and 4 dp
        // wide. Any other position swaps the two, which suits a pager with two pages.
        if (position == 0) {
            indicator_one.setBackgroundColor(getResources().getColor(R.color.color_2d2d2d));
            indicator_two.setBackgroundColor(getResources().getColor(R.color.color_b6cdec));
            setLayoutParams(indicator_one, 8);
            setLayoutParams(indicator_two, 4);
        } else {
            indicator_one.setBackgroundColor(getResources().getColor(R.color.color_b6cdec));
            indicator_two.setBackgroundColor(getResources().getColor(R.color.color_2d2d2d));
            setLayoutParams(indicator_one, 4);
            setLayoutParams(indicator_two, 8);
        }
    }

    /**
     * Converts the dp width to pixels and keeps the current laid-out height, so only the width
     * changes.
     */
    private void setLayoutParams(View indicator, int dpValue) {
        // The cast requires each indicator to sit inside a LinearLayout. Any other parent would
        // throw a ClassCastException here.
        LinearLayout.LayoutParams layoutParams_one = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams_one.width = ScreenSizeUtil.dp2Px(getContext(), dpValue);
        layoutParams_one.height = indicator.getHeight();
        indicator.setLayoutParams(layoutParams_one);

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Serves the page views stored in imageViews. The view itself is the key object, so
     * instantiateItem adds and returns it, destroyItem removes it, and isViewFromObject compares
     * by identity.
     */
    class RecommentPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private void setTotalVolumeView(TextView contractName, TextView lastPrice, TextView priceChangeRadio, IndicatorListModel indicatorListModel) {
        // Without the catalog, or without a matching entry, the row is left as it was rather than
        // filled in part.
        if (mPairList == null) {
            return;
        }
        CurrencyPairs pairs = findPairs(indicatorListModel);
        if (pairs == null) {
            return;
        }
        contractName.setText(convertString(pairs.symbol));
        String end = null;
        // The price is rounded to the number of decimals that NumberUtil.getNumDepth derives from
        // the pair's rawPriceTick.
        lastPrice.setText(NumberUtil.roundByScale(Double.valueOf(indicatorListModel.getLastPrice()), NumberUtil.getNumDepth(pairs.rawPriceTick)));
        // The ratio is a fraction that is scaled by 100 for display. For example, 0.25 becomes
        // 25.0 and is shown with a leading "+" and a trailing "%".
        double parseDouble = Double.parseDouble(indicatorListModel.getPriceChangeRadio());
        // Zero counts as a rise, so an unchanged pair is shown in the rise color with a "+" sign.
        if (parseDouble >= 0) {
            end = "+" + NumberUtil.keepTwoNum(parseDouble * 100) + "%";
            lastPrice.setTextColor(getResources().getColor(R.color.color_56bd8b));
            priceChangeRadio.setTextColor(getResources().getColor(R.color.color_56bd8b));
        } else {
            // No sign is added because the negative number already carries its minus sign. Price
            // and ratio switch to the fall color.
            end = NumberUtil.keepTwoNum(parseDouble * 100) + "%";
            lastPrice.setTextColor(getResources().getColor(R.color.color_d12c71));
            priceChangeRadio.setTextColor(getResources().getColor(R.color.color_d12c71));
        }
        priceChangeRadio.setText(end);
    }

    /**
     * For example, "BTC-USDT" becomes "BTC / USDT". Every "-" is replaced, and a symbol that
     * StringUtils.isEmpty reports as empty gives "".
     */
    private String convertString(String symbol) {
        if (StringUtils.isEmpty(symbol)) {
            return "";
        }
        return symbol.replace("-", " / ");
    }
}
