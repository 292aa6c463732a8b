/*
 * Pager adapter for three tabs (depth, transaction and introduction), whose titles and fragments
 * share positions 0 to 2. The constructor fills titleList first and then creates all three
 * fragments up front. Each fragment gets the same argument Bundle, plus the pager and its own
 * index, which it uses to register its view. getItem hands back these prebuilt instances, and
 * callers reach the depth and transaction fragments through getMarketWillExchangeInfo and
 * getTickTradeInfo to feed them data.
 */
package com.dratelor.www.kchart.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dratelor.www.R;
import com.dratelor.www.kchart.DepthFragment;
import com.dratelor.www.kchart.IntroductionFragment;
import com.dratelor.www.kchart.NoScrollViewPager;
import com.dratelor.www.kchart.TransactionFragment;
import com.dratelor.www.kchart.iinterface.IMarketWillExchangeInfo;
import com.dratelor.www.kchart.iinterface.ISetViewPager;
import com.dratelor.www.kchart.iinterface.ISocketDataReceived;
import com.dratelor.www.kchart.iinterface.ITickTradeListInfo;
import com.dratelor.www.market.mode.CurrencyPairs;

import java.util.ArrayList;
import java.util.List;

public class KChartViewAdapter extends FragmentStatePagerAdapter {

    private List<String> titleList = new ArrayList<>();
    /**
     * Index i matches titleList position i; getItem and both interface getters read from this
     * array.
     */
    private Fragment[] fragments = new Fragment[3];
    private Activity activity;
    private FragmentManager fragmentManager;
    private int contractId;
    private String contractName;
    private NoScrollViewPager viewPager;
    private CurrencyPairs currencyPairs;

    private ISocketDataReceived currentSocketDataReceivedInterface;

    public KChartViewAdapter(Activity activity, FragmentManager fm, int contractId, String contractName, NoScrollViewPager viewPager, CurrencyPairs currencyPairs) {
        super(fm);
        this.activity = activity;
        this.fragmentManager = fm;
        this.contractId = contractId;
        this.contractName = contractName;
        this.viewPager = viewPager;
        this.currencyPairs = currencyPairs;
        initTitleList();
        initFragments();
    }

    private void initTitleList() {
        titleList.add(activity.getString(R.string.depth));
        titleList.add(activity.getString(R.string.transaction));
        titleList.add(activity.getString(R.string.introduction));
    }

    private void initFragments() {
        // A single Bundle object is given to all three fragments, so they all see the same
        // contractId, contractName and currencyPairs.
        Bundle bundle = new Bundle();
        bundle.putInt("contractId", contractId);
        bundle.putString("contractName", contractName);
        bundle.putSerializable("currencyPairs", currencyPairs);
        fragments[0] = new DepthFragment();
        fragments[0].setArguments(bundle);
        ((ISetViewPager) fragments[0]).setViewPager(viewPager, 0);
        fragments[1] = new TransactionFragment();
        fragments[1].setArguments(bundle);
        ((ISetViewPager) fragments[1]).setViewPager(viewPager, 1);
        fragments[2] = new IntroductionFragment();
        fragments[2].setArguments(bundle);
        ((ISetViewPager) fragments[2]).setViewPager(viewPager, 2);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return fragments[0];
            case 1:
                return fragments[1];
            case 2:
                return fragments[2];
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void destroyAllViews(ViewGroup container) {
        // Only the titles are cleared. Because getCount returns titleList.size(), the pager then
        // reports 0 pages, while the fragments array keeps its three instances.
        titleList.clear();
    }


    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads titleList directly, so a position outside 0..2, or any position after
        // destroyAllViews, throws IndexOutOfBoundsException.
        return titleList.get(position);
    }



    public IMarketWillExchangeInfo getMarketWillExchangeInfo() {
        // The cast requires DepthFragment to implement IMarketWillExchangeInfo.
        return (IMarketWillExchangeInfo) fragments[0];
    }

    public ITickTradeListInfo getTickTradeInfo() {
        // TransactionFragment implements ITickTradeListInfo, so trade data passed through this
        // reference reaches its onReceived.
        return (ITickTradeListInfo) fragments[1];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // the current pages are destroyed and re-created.
        return POSITION_NONE;
    }
}
