/*
 * Shows two account pages, a wallet and a spot account, as a strip of header cards in a
 * ScrollTabView above a ViewPager of fragments, with page listeners keeping the two in step.
 * initView builds both adapters and opens the page named by the intent, and onStart asks the
 * presenter for both balances. The presenter answers through showMyWalletCapital and
 * showSpotAccountCapital, which store the strings and write them into the header views cached in
 * pagerItemView. The title action toggles securityShow, which masks the header amounts and is
 * passed to both fragments.
 */
package com.dratelor.www.mycapital.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.mycapital.presenter.MyCapitalContract;
import com.dratelor.www.mycapital.presenter.MyCapitalPresenter;
import com.dratelor.www.mycapital.view.fragment.MyWalletFragment;
import com.dratelor.www.mycapital.view.fragment.SpotAccountFragment;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.views.scrolltab.ScrollTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCapitalActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyCapitalContract.View {
    /**
     * These type values double as page indexes: they are ViewPager positions, fragmentList indexes
     * and pagerItemView keys, so fragmentList must keep the wallet first and the spot account
     * second.
     */
    public static final int MY_WALLET_TYPE = 0; //我的钱包
    public static final int SPOT_ACCOUNT_TYPE = 1;
    @BindView(R.id.scrollTab)
    ScrollTabView scrollTabView;      //指示器
    @BindView(R.id.content)
    ViewPager viewPager;

    private List<Fragment> fragmentList;
    private ScrollTabAdapter adapter;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    /**
     * Fixed header card count; it matches the two fragments added in initFragmentList.
     */
    private static final int TAB_COUNT = 2;      //ViewPager 数量
    /**
     * Starts true to match the show icon that initView sets on the title action.
     */
    private boolean securityShow = true; // 显示/隐藏 数额

    /**
     * Latest amounts are kept so toggling visibility can redraw the headers without loading again.
     */
    private String myWalletBtc;        //我的钱包 比特币情况
    private String myWalletCny;        //我的钱包 人民币情况
    private String spotAccountBtc;      //币币账户 比特币情况
    private String spotAccountCny;      //币币账户 人民币情况

    /**
     * Filled by ScrollTabAdapter.instantiateItem, keyed by position; a card built again replaces
     * the earlier entry.
     */
    private Map<Integer, View> pagerItemView = new HashMap<>(); //ViewPager 各页的头部视图
    private int currentFragmentIndex = 0;

    private MyCapitalContract.Presenter presenter;

    /**
     * The type picks the opening page, for example SPOT_ACCOUNT_TYPE opens page 1; initView reads
     * it back with MY_WALLET_TYPE as the default.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, MyCapitalActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capital_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter must exist before onStart, which calls it on every start.
        presenter = new MyCapitalPresenter(this);
        setTitle(R.string.my_capital);
        setTitleActionImage(R.drawable.show_security_content_icon);
        if (adapter == null) {
            adapter = new ScrollTabAdapter();
        }
        scrollTabView.setAdapter(adapter);
        // Tapping a tab moves the pager, and the pager's onPageSelected moves the tab strip back,
        // so either side can lead.
        scrollTabView.setOnPageChangedListener(new ScrollTabView.OnPageChanged() {
            @Override
            public void pageChanged(int index) {
                viewPager.setCurrentItem(index);//控制ViewPager滑动
            }
        });

        // The list must be filled before the pager adapter is built, because the adapter keeps
        // this same list reference.
        initFragmentList();
        if (tabFragmentPagerAdapter == null) {
            tabFragmentPagerAdapter =
                    new TabFragmentPagerAdapter(getSupportFragmentManager(),
                            fragmentList);

        }
        // The listener is registered before the adapter and start page are set, so moving to the
        // requested page can reach onPageSelected and the tab strip.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(tabFragmentPagerAdapter);

        // A missing extra opens page 0, the wallet.
        int type = getIntent().getIntExtra("type", MY_WALLET_TYPE);
        viewPager.setCurrentItem(type);//控制ViewPager滑动
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so balances reload each time the screen returns; the results
        // come back through showMyWalletCapital and showSpotAccountCapital.
        presenter.loadMyWalletBalance(sendObservableList(getGrabMealService().getBalance("5")));   //自己的钱包账户
        presenter.loadSpotAccountBalance(sendObservableList(getGrabMealService().getBalance("1")));  //自己的交易账户

    }

    private void initFragmentList() {
        if (null == fragmentList) {
            fragmentList = new ArrayList<>();
        }
        // Clearing a reused list keeps it at exactly two entries, in type order.
        fragmentList.clear();
        fragmentList.add(MyWalletFragment.newInstance());
        fragmentList.add(SpotAccountFragment.newInstance());
    }

    @Override
    protected void titleActionClicked() {
        // Flips the flag, and the icon shows the new state.
        if (securityShow) {
            setTitleActionImage(R.drawable.hide_security_content_icon);
            securityShow = false;
        } else {
            setTitleActionImage(R.drawable.show_security_content_icon);
            securityShow = true;
        }
        // The headers are redrawn from the stored strings, with no new request.
        setMyWalletHeaderViewContent();
        setSpotAccountHeaderViewContent();
        ((MyWalletFragment) fragmentList.get(MY_WALLET_TYPE)).setSecurityShow(securityShow);
        ((SpotAccountFragment) fragmentList.get(SPOT_ACCOUNT_TYPE)).setSecurityShow(securityShow);
        MobclickAgentUtils.clickAgent(getContext(), "dgc_hide_btn");
    }

    /**
     * Forwards scroll offsets so the indicator follows the drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollTabView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator and the tab strip to the page now shown, and records its index.
        scrollTabView.changeIndicator(position);
        scrollTabView.setCurrentItem(position);
        MobclickAgentUtils.clickAgent(getContext(), "dgc_pic_slide");
        currentFragmentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollTabView.onPageScrollStateChanged(state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in initView.
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * Shares fragmentList with the activity, and instantiateItem writes restored fragments back
     * into it, so the casts and setSecurityShow calls in titleActionClicked reach the fragments on
     * screen.
     */
    class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the fragment manager hands back the restored fragment, so the list
            // is pointed at the instance that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            list.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Builds the header cards; each card takes 0.9 of the strip width, so the next card peeks in.
     */
    class ScrollTabAdapter extends PagerAdapter {
        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View headerView;
            // Inflated without a parent, so the layout params are set by hand below.
            headerView = LayoutInflater.from(MyCapitalActivity.this).inflate(R.layout.viewpager_my_capital_item_layout, null);
            TextView accountType = headerView.findViewById(R.id.accountType);
            LinearLayout tab = headerView.findViewById(R.id.tab);
            WindowManager wm = (WindowManager) MyCapitalActivity.this.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            // Card width is 90% of the screen and height is 143dp; for example a 1080px screen
            // gives 1080 * 9 / 10 = 972px, with the multiplication done first to avoid integer
            // truncation.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPixels * 9 / 10, ScreenSizeUtil.dp2Px(MyCapitalActivity.this, 143));
            headerView.setLayoutParams(layoutParams);
            // Both cards get 10dp on the left, and only the second card gets 10dp on the right,
            // leaving a margin at the end of the strip.
            if (position == MY_WALLET_TYPE) {
                headerView.setPadding(ScreenSizeUtil.dp2Px(MyCapitalActivity.this, 10), 0, 0, 0);
            } else {
                headerView.setPadding(ScreenSizeUtil.dp2Px(MyCapitalActivity.this, 10), 0, ScreenSizeUtil.dp2Px(MyCapitalActivity.this, 10), 0);
            }

            // Cached so the balance setters can find this card's btc and cny views.
            pagerItemView.put(position, headerView);
            if (position == MY_WALLET_TYPE) {
                accountType.setText(R.string.my_wallet);
                tab.setBackgroundResource(R.drawable.my_wallet_tab_bg);
            } else {
                accountType.setText(R.string.spot_account);
                tab.setBackgroundResource(R.drawable.trade_account_tab_bg);
            }

            container.addView(headerView);
            // Tapping a card asks the tab view to select that position.
            headerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    scrollTabView.setCurrentItem(position);
                }
            });
            return headerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The inflated view itself is the page key, matching isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public float getPageWidth(int position) {
            // Matches the 90% card width so neighbouring cards stay partly visible.
            return 0.9f;
        }
    }

    /**
     * Presenter callback: stores the values first so a later toggle can redraw them.
     */
    @Override
    public void showMyWalletCapital(String btc, String cny) {
        myWalletBtc = btc;
        myWalletCny = cny;
        setMyWalletHeaderViewContent();
    }

    @Override
    public void showSpotAccountCapital(String btc, String cny) {
        spotAccountBtc = btc;
        spotAccountCny = cny;
        setSpotAccountHeaderViewContent();
    }

    private void setMyWalletHeaderViewContent() {
        // Until a header is cached the values are only stored, and they appear on the next redraw.
        if (pagerItemView == null || pagerItemView.size() <= 0) return;
        View headerView = pagerItemView.get(MY_WALLET_TYPE);
        TextView btcView = headerView.findViewById(R.id.btc);
        TextView cnyView = headerView.findViewById(R.id.cny);
        // When masked, hide_text fills both fields but the "≈ … CNY" frame stays.
        if (securityShow) {
            btcView.setText(myWalletBtc);
            cnyView.setText("≈" + myWalletCny + "CNY");
        } else {
            btcView.setText(R.string.hide_text);
            cnyView.setText("≈" + getString(R.string.hide_text) + "CNY");
        }
    }

    private void setSpotAccountHeaderViewContent() {
        // Returns unless at least two headers are cached, since the spot card is at key 1.
        if (pagerItemView == null || pagerItemView.size() <= SPOT_ACCOUNT_TYPE) return;
        View headerView = pagerItemView.get(SPOT_ACCOUNT_TYPE);
        TextView btcView = headerView.findViewById(R.id.btc);
        TextView cnyView = headerView.findViewById(R.id.cny);
        if (securityShow) {//显示 数值
            btcView.setText(spotAccountBtc);
            cnyView.setText("≈" + spotAccountCny + "CNY");

        } else {
            btcView.setText(R.string.hide_text);
            cnyView.setText("≈" + getString(R.string.hide_text) + "CNY");
        }
    }

    /**
     * Filters by a minimum BTC amount and, if search text is given, by currency; a null list gives
     * a new empty list. For example, "eth" matches a currency containing "eth" or "ETH", so "ETH"
     * with 0.5 BTC passes when hideBtc is 0.1, while "Eth" matches neither form.
     */
    public List<MyCapitalModel> searchList(List<MyCapitalModel> list, String searchText, double hideBtc) {
        List<MyCapitalModel> modelList = new ArrayList<>();
        if (list == null) {
            return modelList;
        }
        if (StringUtils.isEmpty(searchText)) {
            for (int i = 0; i < list.size(); i++) {
                // Uses >=, so an amount equal to the threshold is kept.
                if (list.get(i).getBtcCount() >= hideBtc) {
                    modelList.add(list.get(i));
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                //币种包含输入值(将输入字符串转为小写和大写分别比较)
                String currency = list.get(i).getCurrency();
                double btcCount = list.get(i).getBtcCount();
                // Items with a null currency are left out whenever search text is present.
                boolean isSearch = currency != null && (currency.contains(searchText.toLowerCase()) || currency.contains(searchText.toUpperCase())) && btcCount >= hideBtc;
                if (isSearch) {
                    modelList.add(list.get(i));
                }
            }
        }
        return modelList;
    }

}
