/*
 * Shows two account balances, wallet and spot account, as swipeable header cards kept in step with
 * a ViewPager that holds one child fragment per account. initView creates the presenter, the card
 * adapter and the page adapter; onStart then asks the presenter for both balances. The presenter
 * answers through showMyWalletCapital and showSpotAccountCapital, which store the strings and
 * rewrite the matching card. The title action toggles securityShow, which masks the balances on
 * both cards and in both child fragments. pagerItemView is the state shared between card inflation
 * and these text updates.
 */
package com.dratelor.www.mycapital;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.mycapital.presenter.MyCapitalContract;
import com.dratelor.www.mycapital.presenter.MyCapitalPresenter;
import com.dratelor.www.mycapital.view.fragment.MyWalletFragment;
import com.dratelor.www.mycapital.view.fragment.SpotAccountFragment;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.views.scrolltab.ScrollTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCapitalFragment extends BaseFragment implements ViewPager.OnPageChangeListener ,MyCapitalContract.View{
    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.titleContent)
    TextView mTitleContent;
    @BindView(R.id.titleAction)
    ImageView mTitleAction;
    /**
     * True means real balances are shown. titleActionClicked flips it and passes the new value to
     * both child fragments.
     */
    private boolean securityShow = true;
    @BindView(R.id.scrollTab)
    ScrollTabView scrollTabView;
    @BindView(R.id.content)
    ViewPager viewPager;
    private Unbinder unbinder;
    private List<Fragment> fragmentList;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private ScrollTabAdapter adapter;
    /**
     * Maps a tab position to the card view last inflated for it. instantiateItem writes to it, the
     * header setters read it, and destroyItem does not remove entries.
     */
    private Map<Integer, View> pagerItemView = new HashMap<>();
    private MyCapitalContract.Presenter presenter;
    /**
     * The last balance strings from the presenter stay null until the first callback. They are
     * kept so that toggling the mask can show them again without a new request.
     */
    private String myWalletBtc;
    private String myWalletCny;
    private String spotAccountBtc;
    private String spotAccountCny;
    /**
     * Must equal the number of fragments added in initFragmentList, so that the cards and pages
     * line up.
     */
    private static final int TAB_COUNT = 2;
    /**
     * These values serve both as page positions and as fragmentList indices, so they must follow
     * the add order in initFragmentList.
     */
    public static final int MY_WALLET_TYPE = 0;
    public static final int SPOT_ACCOUNT_TYPE = 1;
    /**
     * Updated in onPageSelected to the page the user last settled on.
     */
    private int currentFragmentIndex = 0;

    public static MyCapitalFragment newInstance() {
        return new MyCapitalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the given layout. The Unbinder returned by ButterKnife is kept
        // so that onDestroyView can release the bound views.
        View mView = super.onCreateView(R.layout.activity_my_capital_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void initView() {
        // INVISIBLE rather than GONE keeps the title centred, because the back icon still takes up
        // its space.
        mTitleBack.setVisibility(View.INVISIBLE);
        presenter = new MyCapitalPresenter(this);
        mTitleContent.setText(R.string.my_capital);
        mTitleAction.setImageResource(R.drawable.show_security_content_icon);

        // The adapter survives view recreation, but pagerItemView keeps the old card views until
        // instantiateItem replaces them.
        if (adapter == null) {
            adapter = new ScrollTabAdapter();
        }
        scrollTabView.setAdapter(adapter);
        // Tab taps move the pager here, and pager moves update the tab in onPageSelected, so each
        // control follows the other.
        scrollTabView.setOnPageChangedListener(new ScrollTabView.OnPageChanged() {
            @Override
            public void pageChanged(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        // A new pair of child fragments is built on every initView. Calls to
        // getChildFragmentManager nest them under this fragment.
        initFragmentList();
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(
                getChildFragmentManager(), fragmentList);

        // The listener is added before setAdapter and removed again in onDestroyView, so a
        // recreated view does not register it twice.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(tabFragmentPagerAdapter);

        viewPager.setCurrentItem(MY_WALLET_TYPE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so balances refresh each time the screen returns. The wallet and
        // the spot account are requested with different account codes, and presenter must already
        // exist from initView.
        presenter.loadMyWalletBalance(sendObservableList(getGrabMealService().getBalance("5")));
        presenter.loadSpotAccountBalance(sendObservableList(getGrabMealService().getBalance("1")));
    }

    /**
     * Serves the pages straight from the supplied list, so the page count is the list size.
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
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Builds the two balance cards shown by ScrollTabView; these are plain views, not fragments.
     */
    class ScrollTabAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Inflated with a null parent, so the layout params are set by hand below.
            View mView = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_my_capital_item_layout, null);
            TextView accountType = mView.findViewById(R.id.accountType);
            LinearLayout bk = mView.findViewById(R.id.tab);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
            DisplayMetrics outMetrics = new DisplayMetrics();  
            wm.getDefaultDisplay().getMetrics(outMetrics); 
            int width = outMetrics.widthPixels;
            // Each card is 9/10 of the screen width and 143dp high. The width multiplies before
            // dividing so integer math keeps the value: 1080 px gives 1080*9/10 = 972, whereas
            // 9/10 alone would be 0.
            mView.setLayoutParams(new LinearLayout.LayoutParams(width * 9/10, ScreenSizeUtil.dp2Px(getContext(),143)));
            // Both cards get left padding, and only the second, last card also gets right padding,
            // so the strip has a margin at each end.
            if (position == MY_WALLET_TYPE) {
                mView.setPadding(ScreenSizeUtil.dp2Px(getContext(),10),0,0,0);
            } else {
                mView.setPadding(ScreenSizeUtil.dp2Px(getContext(),10),0, ScreenSizeUtil.dp2Px(getContext(),10),0);
            }
            // Replaces any earlier view for this position so the header setters always write to
            // the current card.
            pagerItemView.put(position, mView);
            if (position == MY_WALLET_TYPE) {
                accountType.setText(R.string.my_wallet);
                bk.setBackgroundResource(R.drawable.my_wallet_tab_bg);
            } else {
                accountType.setText(R.string.spot_account);
                bk.setBackgroundResource(R.drawable.trade_account_tab_bg);
            }
            container.addView(mView);
            // Tapping a card moves the tab strip to that card's position.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollTabView.setCurrentItem(position);
                }
            });
            return mView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view leaves the container, but its entry in pagerItemView stays.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public float getPageWidth(int position) {
            // Matches the 9/10 card width so that part of the neighbouring card shows.
            return 0.9f;
        }
    }

    /**
     * titleAction is handled here, and every other id falls through to the base class handler.
     */
    @OnClick(R.id.titleAction)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleAction:
                titleActionClicked();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Clearing an existing list keeps repeated calls from adding duplicate fragments, and the add
     * order sets the page indices.
     */
    private void initFragmentList() {
        if (fragmentList == null) {
            fragmentList = new ArrayList<Fragment>();
        } else {
            fragmentList.clear();
        }
        fragmentList.add(MyWalletFragment.newInstance());
        fragmentList.add(SpotAccountFragment.newInstance());
    }

    /**
     * Flips the mask, redraws both cards, then pushes the state to the child fragments. The casts
     * depend on the fragment order in initFragmentList. A click event is recorded at the end.
     */
    private void titleActionClicked() {
        if (securityShow) {
            mTitleAction.setImageResource(R.drawable.hide_security_content_icon);
            securityShow = false;
        } else {
            mTitleAction.setImageResource(R.drawable.show_security_content_icon);
            securityShow = true;
        }
        setMyWalletHeaderViewContent();
        setSpotAccountHeaderViewContent();
        ((MyWalletFragment) fragmentList.get(MY_WALLET_TYPE)).setSecurityShow(securityShow);
        ((SpotAccountFragment) fragmentList.get(SPOT_ACCOUNT_TYPE)).setSecurityShow(securityShow);
        MobclickAgentUtils.clickAgent(getContext(), "dgc_hide_btn");
    }

    private void setMyWalletHeaderViewContent() {
        // Returns early before any card exists. The spot setter below requires at least two
        // entries: with only card 0 inflated the size is 1, which is <= 1, so it returns.
        if (pagerItemView == null || pagerItemView.size() <= 0) {
            return;
        }
        View view = pagerItemView.get(MY_WALLET_TYPE);
        TextView btc = view.findViewById(R.id.btc);
        TextView cny = view.findViewById(R.id.cny);
        if (securityShow) {
            btc.setText(myWalletBtc);
            // Shows an approximate CNY value as ≈, the amount, then CNY; the BTC line has no such
            // decoration.
            cny.setText("\u2248" + myWalletCny + "CNY");
        } else {
            // When masked, both lines use the hide_text string in place of the amounts.
            btc.setText(R.string.hide_text);
            cny.setText("\u2248" + getString(R.string.hide_text) + "CNY");
        }
    }

    private void setSpotAccountHeaderViewContent() {
        if (pagerItemView == null || pagerItemView.size() <= SPOT_ACCOUNT_TYPE) {
            return;
        }
        View view = pagerItemView.get(SPOT_ACCOUNT_TYPE);
        TextView btc = view.findViewById(R.id.btc);
        TextView cny = view.findViewById(R.id.cny);
        if (securityShow) {
            btc.setText(spotAccountBtc);
            cny.setText("\u2248" + spotAccountCny + "CNY");
        } else {
            btc.setText(R.string.hide_text);
            cny.setText("\u2248" + getString(R.string.hide_text) + "CNY");
        }
    }

    /**
     * Called by the presenter with new balances. instantiateItem does not fill in amounts, so a
     * card inflated after this call shows them only after the next callback or toggle.
     */
    @Override
    public void showMyWalletCapital(String wallerBTC, String wallerCNY) {
        this.myWalletBtc = wallerBTC;
        this.myWalletCny = wallerCNY;
        setMyWalletHeaderViewContent();
    }

    @Override
    public void showSpotAccountCapital(String spotBTC, String spotCNY) {
        this.spotAccountBtc = spotBTC;
        this.spotAccountCny = spotCNY;
        setSpotAccountHeaderViewContent();
    }

    /**
     * Passes pager scroll progress to ScrollTabView so that its indicator follows the finger.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollTabView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator and the selected tab to the settled page, then records a slide
        // event.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields and the title click listener.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
