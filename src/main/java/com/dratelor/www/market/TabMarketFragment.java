/*
 * Hosts a tab strip and a pager of MarketContentListFragment pages, one page per CurrencyMode,
 * with edit and search buttons in a title bar. initView creates the adapter and asks
 * MarketDataManager for the tab list. The list comes either at once from the manager's cache or
 * later through a registered callback, and only then is the adapter filled and attached to the
 * pager and the TabLayout. Currency pair lists come from the same manager, first from its cache
 * and then from a repeating callback, and are pushed into the page fragments the adapter holds.
 * onDestroyView unbinds the views and unregisters both callbacks.
 */
package com.dratelor.www.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.market.editsellect.EditSellectTradeActivity;
import com.dratelor.www.market.mode.CurrencyMode;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.search.MarketSearchActivity;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.util.MobclickAgentUtils;

import java.util.ArrayList;
import java.util.List;

public class TabMarketFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * initFragment sets INTENT_TRADE on each page when the title bar is hidden; otherwise no
     * intent type is set on the pages here.
     */
    public static final int INTENT_DETAIL = 0;
    public static final int INTENT_TRADE = 1;
    private static final String TAG = "TabMarketFragment";

    @BindView(R.id.left_action_bt)
    ImageView mEditButton;

    @BindView(R.id.title_layout)
    RelativeLayout title_layout;

    @BindView(R.id.market_tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager_content)
    ViewPager mContentViewPager;

    @BindView(R.id.right_action_bt)
    ImageView mSearchButton;

    @BindView(R.id.title_tx)
    TextView mTitleTextview;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * bound view fields.
     */
    private Unbinder mUnbinder;

    private ViewPageFragmentAdapter mFragmentAdapter;
    private MarketContentListFragment mCurrentContentListFragment;
    private List<CurrencyMode> mCurrencyModeList;
    private List<CurrencyPairs> mCurrencyPairsList;

    /**
     * Must be set through setHideTitleBar before initView runs, since it is read there and again
     * each time the page fragments are built.
     */
    private boolean mIsHideTitleBar = false;

    /**
     * The default page is index 1, the second tab; setCurrentPageIndex overwrites it when it finds
     * a matching tab.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Requested tab symbol, kept so that initTabFragment can apply it when the tab list arrives
     * after setCurrentPageIndex was called.
     */
    private String mCurrentPageTabName = null;

    public static TabMarketFragment newInstance() {
        return new TabMarketFragment();
    }

    public void setHideTitleBar(boolean isHideTitleBar) {
        mIsHideTitleBar = isHideTitleBar;
    }

    @Override
    public @Nullable
    View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_market, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        mEditButton.setImageResource(R.drawable.market_title_edit);
        mEditButton.setOnClickListener(this);

        mTitleTextview.setText(R.string.main_tab_market);

        mSearchButton.setImageResource(R.drawable.market_title_search);
        mSearchButton.setOnClickListener(this);

        // With the title bar gone, the tabs scroll sideways instead of using the TabLayout's
        // default mode.
        if(mIsHideTitleBar) {
            title_layout.setVisibility(View.GONE);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        mTabLayout.addOnTabSelectedListener(this);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mFragmentAdapter = new ViewPageFragmentAdapter(getChildFragmentManager());
        mContentViewPager.addOnPageChangeListener(this);

        // Tabs are loaded before pairs so that, when both come from cache, the page fragments
        // already exist to receive the cached pairs.
        getTabList();
        getCurrencyPairsList();
    }

    private void getTabList() {
        List<CurrencyMode> tabList = MarketDataManager.getInstance().getTabList();
        // A null list means the manager has no tabs yet, so the callback builds the pages once
        // they arrive.
        if (tabList != null) {
            initTabFragment(tabList);
        } else {
            mCurrencyModeGetDataListCallback = new MarketDataManager.OnGetDataListCallback<CurrencyMode>() {

                @Override
                public void onGetData(List<CurrencyMode> datas) {
                    initTabFragment(datas);
                }
            };
            MarketDataManager.getInstance().registerGetTabListCallback(mCurrencyModeGetDataListCallback);
        }
    }

    /**
     * Pages must be in the adapter before it is set on the pager, and setupWithViewPager then
     * builds one tab per page from getPageTitle. A pending tab name takes priority over the stored
     * index.
     */
    private void initTabFragment(List<CurrencyMode> datas) {
        mCurrencyModeList = datas;
        initFragment(mCurrencyModeList);
        mContentViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setupWithViewPager(mContentViewPager);

        if (mCurrentPageTabName != null) {
            setCurrentPageIndex(mCurrentPageTabName);
        } else {
            mContentViewPager.setCurrentItem(mCurrentPageIndex);
        }
    }

    private void getCurrencyPairsList() {
        //先找本地缓存
        mCurrencyPairsList = MarketDataManager.getInstance().getCurrencyPairsList();
        // Cached pairs are pushed at once, and the callback below is registered whether or not the
        // cache had data, so later updates keep arriving.
        if (mCurrencyPairsList != null) {
            setCurrencyPairsListOnFragment();
        }

        mOnGetDataListCallback = new MarketDataManager.OnGetDataListCallback<CurrencyPairs>() {

            @Override
            public void onGetData(List<CurrencyPairs> datas) {
                mCurrencyPairsList = datas;
                setCurrencyPairsListOnFragment();
            }
        };
        MarketDataManager.getInstance().registerPairsListTimerLoopCallback(mOnGetDataListCallback);
    }

    /**
     * Every adapter page is cast to MarketContentListFragment, so the adapter must hold only that
     * type. Pages added after this call get no list until the next callback fires.
     */
    private void setCurrencyPairsListOnFragment() {
        for(Fragment fragment : mFragmentAdapter.mFragmentList) {
            ((MarketContentListFragment)fragment).setCurrencyPairsList(mCurrencyPairsList);
        }
    }

    private void initFragment(List<CurrencyMode> currencyModeList) {
        MarketContentListFragment tradeFragment = null;
        // Clearing first means a second tab list replaces the pages instead of adding to them;
        // each page's title is its mode's symbol.
        mFragmentAdapter.clear();
        for(CurrencyMode mode : currencyModeList) {
            tradeFragment = MarketContentListFragment.newInstance(mode);
            mFragmentAdapter.addFragment(tradeFragment, mode.symbol);
            if(mIsHideTitleBar)
                tradeFragment.setIntentType(INTENT_TRADE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_action_bt:
                MobclickAgentUtils.clickAgent(getContext(), "price_edit_btn");
                // Editing needs a logged-in user; otherwise the login screen opens instead.
                if (!AccountManager.getInstance().isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    startActivity(new Intent(getContext(), EditSellectTradeActivity.class));
                }
                break;
            case R.id.right_action_bt:
                MarketSearchActivity.launch(getContext());
                MobclickAgentUtils.clickAgent(getContext(), "price_search_btn");
                break;
            // Ids not handled here go on to BaseFragment.onClick.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Both callbacks are removed so the manager stops calling into this fragment once its
        // views are unbound.
        MarketDataManager.getInstance().unregisterGetTabListCallback();
        MarketDataManager.getInstance().unRegisterPairsListTimerLoopCallback(mOnGetDataListCallback);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Positions 0 to 3 each send their own event key to MobclickAgentUtils.clickAgent; higher
        // positions send none.
        mCurrentContentListFragment = (MarketContentListFragment) mFragmentAdapter.getItem(position);
        if (position == 0) {
            MobclickAgentUtils.clickAgent(getContext(), "price_collection_click");
        } else if (position == 1) {
            MobclickAgentUtils.clickAgent(getContext(), "price_usdt_click");
        } else if (position == 2) {
            MobclickAgentUtils.clickAgent(getContext(), "price_cnyt_click");
        } else if (position == 3) {
            MobclickAgentUtils.clickAgent(getContext(), "price_btc_click");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The edit button is shown only on the first page.
        if (position == 0) {
            mEditButton.setVisibility(View.VISIBLE);
        } else {
            mEditButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Finds the tab whose symbol equals targetPairs, ignoring case, and moves the pager there. For
     * example, "usdt" matches a tab "USDT" at index 1, which sets mCurrentPageIndex to 1. If there
     * is no tab list yet, or no match, only the name is stored, and initTabFragment tries it again
     * when it loads tabs.
     */
    public void setCurrentPageIndex(String targetPairs) {
        mCurrentPageTabName = targetPairs;

        if (mCurrencyModeList != null) {
            int size = mCurrencyModeList.size();
            for (int i = 0; i < size; i++) {
                if (mCurrencyModeList.get(i).symbol.equalsIgnoreCase(targetPairs)) {
                    mCurrentPageIndex = i;
                    if (mContentViewPager != null) {
                        mContentViewPager.setCurrentItem(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Kept as fields so that onDestroyView can hand the pairs callback back to unregister it; the
     * tab-list unregister call takes no argument.
     */
    private MarketDataManager.OnGetDataListCallback<CurrencyPairs> mOnGetDataListCallback;
    private MarketDataManager.OnGetDataListCallback<CurrencyMode> mCurrencyModeGetDataListCallback;

    /**
     * Two parallel lists hold each page and its title at the same index, and addFragment keeps
     * them the same length.
     */
    class ViewPageFragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * FragmentPagerAdapter may return a fragment the FragmentManager already holds, such as
         * after recreation, rather than the one in the list. Writing it back makes later getItem
         * calls and pair updates reach the instance on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public void clear() {
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }
    }
}
