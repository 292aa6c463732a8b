/*
 * Drives the home tab of the trading app: it shows a localized image banner, a vertically ticking
 * notice line, the user's total assets in a chosen pricing currency, and top-five rise and fall
 * rankings plus a turnover-based ranking. `initView` creates a `HomeTabPresenter` and fires the
 * start-up requests; results come back through the `HomeTabContract.View` callbacks, which cache
 * them in fields that later rendering depends on. The trading-pair list in `pairs` is shared by
 * the ranking code to resolve contract ids into symbols. A `Handler` keeps re-querying the
 * rankings every five seconds and also gates the notice ticker, until `onDestroy` clears it.
 */
package com.dratelor.www.home.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.config.SharePreferenceSetting;
import com.dratelor.www.entity.BannerShareInfo;
import com.dratelor.www.h5.WebActivity;
import com.dratelor.www.home.model.HomeNotice;
import com.dratelor.www.home.model.HomeTabBannerModel;
import com.dratelor.www.home.model.IndicatorListModel;
import com.dratelor.www.home.presenter.HomeTabContract;
import com.dratelor.www.home.presenter.HomeTabPresenter;
import com.dratelor.www.home.view.BottomSelectDialog;
import com.dratelor.www.home.view.HomeRecommentView;
import com.dratelor.www.home.view.adapter.IncreaseListAdapter;
import com.dratelor.www.home.view.adapter.RankListAdapter;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.legalcurrency.view.dialog.SuccessOrErrorDialog;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyRate;
import com.dratelor.www.market.search.MarketSearchActivity;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.rxmsg.EventEntity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.socket.OnResponseCallback;
import com.dratelor.www.socket.SocketServer;
import com.dratelor.www.user.EmailVerifyActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.dratelor.www.util.MobclickAgentUtils;
import com.dratelor.www.util.ZhugeIoUtil;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemClickListener;
import com.veldelor.grab.utils.GlideUtils;
import com.veldelor.grab.utils.MathUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.views.ConfirmDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * View half of the home-tab contract; the presenter calls back into the `show…`/`get…` methods,
 * and click handling goes through the ButterKnife `onViewClicked` binding.
 */
public class TabHomeFragment extends BaseFragment implements HomeTabContract.View {
    @BindView(R.id.home_select_layout)
    LinearLayout home_select_layout;
    @BindView(R.id.home_help_layout)
    LinearLayout home_help_layout;
    @BindView(R.id.home_withdraw_layout)
    LinearLayout home_withdraw_layout;
    @BindView(R.id.home_charge_layout)
    LinearLayout home_charge_layout;
    /**
     * When false the asset figure is masked with asterisks, but newly computed totals are still
     * cached in `mShowTotalBalanceText` so they can be revealed later without a new request.
     */
    private boolean mIsShowTotalBalance = true; //标志位，是否明文显示总资产。
    private Unbinder unbinder;
    @BindView(R.id.increaseList)
    RecyclerView increaseList;
    @BindView(R.id.rank_listview)
    RecyclerView rank_listview;
    /**
     * Adapter for the rise/fall ranking list; created lazily on first data and reused so later
     * refreshes only rebind.
     */
    private IncreaseListAdapter adapter;
    private RankListAdapter mRankListAdapter;
    /**
     * Latest turnover-sorted list, kept as received, before USDT filtering and trimming.
     */
    private List<IndicatorListModel> turnOverDescendIndicatorList;

    private HomeTabContract.Presenter presenter;
    /**
     * Points at either `bannerCn` or `bannerEn` depending on the app language; assigned at the end
     * of `initView`, and `setBannerData` dereferences it.
     */
    Banner mBanner;
    @BindView(R.id.banner_cn)
    Banner bannerCn;
    @BindView(R.id.banner_en)
    Banner bannerEn;

    private List<HomeNotice> mHomeNotices;
    @BindView(R.id.get_more_layout)
    RelativeLayout get_more_layout;
    @BindView(R.id.notice_text)
    TextView notice_text;
    @BindView(R.id.home_asset_login_layout)
    RelativeLayout home_asset_login_layout;
    @BindView(R.id.home_asset_unlogin_layout)
    RelativeLayout home_asset_unlogin_layout;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.home_asset_show_control)
    ImageView home_asset_show_control;
    @BindView(R.id.asset_total_num)
    TextView asset_total_num;
    @BindView(R.id.home_coin_select)
    TextView home_coin_select;
    @BindView(R.id.scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.title_bar_layout)
    LinearLayout title_bar_layout;
    @BindView(R.id.increase_tab_txt)
    TextView increase_tab_txt;
    @BindView(R.id.fall_tab_txt)
    TextView fall_tab_txt;
    @BindView(R.id.increase_tab_indicator)
    View increase_tab_indicator;
    @BindView(R.id.fall_tab_indicator)
    View fall_tab_indicator;
    @BindView(R.id.increase_arrow_view)
    ImageView increase_arrow_view;
    @BindView(R.id.fall_arrow_view)
    ImageView fall_arrow_view;
    @BindView(R.id.fall_tab_layout)
    RelativeLayout fall_tab_layout;
    @BindView(R.id.increase_tab_layout)
    RelativeLayout increase_tab_layout;
    @BindView(R.id.recomment_list)
    HomeRecommentView recomment_list;
    //总资产
    private double mTotalBalanceDollar = -1; //总资产美元
    /**
     * Last formatted total, so un-hiding the figure can reuse it; null until a total has been
     * computed once.
     */
    private String mShowTotalBalanceText = null;
    //币币行情数据
    private List<CurrencyPairs> pairs;
    /**
     * Cached rise ranking; once non-null, an empty or null response no longer replaces it.
     */
    private List<IndicatorListModel> mIndicatorListModelIncreaseList = null;
    private List<IndicatorListModel> mIndicatorListModelFallList = null;
    /**
     * True while the rise tab is selected; decides which cached ranking the price callbacks push
     * to the screen.
     */
    private boolean mIsShowIncreaseRankList = true;
    private List<CurrencyRate> mCurrencyRateList;
    /**
     * Created in `onCreate` and set to null in `onDestroy`; both the ranking poll and the notice
     * ticker check it before scheduling, so nulling it stops both loops.
     */
    private Handler handler;
    private List<HomeTabBannerModel> mBannerModelList;
    /**
     * 当前显示的广播text的序号
     */
    private int currBroadCaseTextIndex = 0;

    /**
     * Slides the notice text up by 38dp over 200ms; when that ends it swaps in the next notice,
     * slides it back in from 38dp below, and schedules itself again 3000ms later, giving an
     * endless ticker while the handler exists.
     */
    private void showScrollAD() {

        /*
         * TranslateAnimation的四个属性分别为
         * float fromXDelta 动画开始的点离当前View X坐标上的差值
         * float toXDelta 动画结束的点离当前View X坐标上的差值
         * float fromYDelta 动画开始的点离当前View Y坐标上的差值
         * float toYDelta 动画结束的点离当前View Y坐标上的差值
         **/
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, -ScreenSizeUtil
                .dp2Px(getContext(), 38f));
        transAnim.setDuration(200);
        // Keeps the view at the end position after the animation, so the old text stays out of
        // sight until the text is replaced.
        transAnim.setFillAfter(true);
        transAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The counter only grows and is reduced modulo the list size; with 3 notices it
                // yields indices 1, 2, 0, 1, … since index 0 was already shown by
                // `showHomeNoticeList`.
                currBroadCaseTextIndex++;
                int index = currBroadCaseTextIndex % mHomeNotices.size();
                HomeNotice notice = mHomeNotices.get(index);
                notice_text.setText(notice.title);
                // The tag carries the displayed notice so a tap on the text opens the matching
                // item.
                notice_text.setTag(notice);

                //在这里完成了一次移动看，文字被顶到scrollView上面，那么他应该从底部出现了，需要恢复位置之后再做动画
                TranslateAnimation transAnim = new TranslateAnimation(0, 0, ScreenSizeUtil
                        .dp2Px(getContext(), 38f), 0);
                transAnim.setDuration(200);
                transAnim.setFillAfter(true);
                // Clearing the finished animation first lets the new slide-in start from 38dp
                // below rather than from the filled-after offset.
                notice_text.clearAnimation();
                notice_text.startAnimation(transAnim);
                // No rescheduling after `onDestroy` has nulled the handler, which ends the ticker.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showScrollAD();
                        }
                    }, 3000);
                }
            }
        });
        notice_text.clearAnimation();
        notice_text.startAnimation(transAnim);
    }

    private void registerMarkInfoList() {
        SocketServer.getInstance().rigesterMessageListener("snapshotList", new OnResponseCallback() {
            @Override
            public void onCallback(JSONObject jsonObject) {
            }
        });

    }

    public static TabHomeFragment newInstance() {
        return new TabHomeFragment();
    }

    /**
     * Banner image loader that uses a language-specific placeholder and error image: the Chinese
     * one when the app language is zh_cn, otherwise the English one.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            int defautlImg = ChangeLanguageHelper.getAppLocalLanguage().equalsIgnoreCase("zh_cn") ? R.drawable.fragment_home_tab_banner_default_image_cn : R.drawable.fragment_home_tab_banner_default_image_en;
            // Banner paths are the image URLs produced by `convertToImageList`, hence the cast to
            // String.
            GlideUtils.loadPic(imageView, (String) path, defautlImg, defautlImg);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any message on this handler triggers `queryIndicatorList`, which itself posts a delayed
        // message, so one call starts a five-second polling loop.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                queryIndicatorList();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_home_layout, inflater, container, savedInstanceState);
        // Binding must happen before `initView`/`onViewCreated` touch the bound views;
        // `onDestroyView` releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver stays registered until `onDestroy`, which can be after the views are
        // unbound, hence the null guard in the receiver.
        initReceiver();
        registerMarkInfoList();
        // Tab styling starts on the rise ranking, matching the initial value of
        // `mIsShowIncreaseRankList`.
        changeTabStatus(0);//默认选中涨幅排行
    }

    @Override
    protected void initView() {
        // Shows the stored pricing currency immediately, before any balance arrives.
        home_coin_select.setText(SharePreferenceSetting.getHomeBalanceSelect());
        presenter = new HomeTabPresenter(this);
        // Pair list is bound to the fragment lifecycle; it must arrive before ranking symbols can
        // be resolved in `convertContractName`.
        presenter.queryPairs(getGrabMealService().getCurrencyPairsList().compose(bindToLifecycle()));
        // Banner request uses the banner-language code; the response reaches `showBanner` or
        // `showBannerError`.
        presenter.loadBanner(sendObservableList(getGrabMealService().getBanner("APP", 1, ChangeLanguageHelper.getAppBannerLocalLanguage())));
        // Currency rates feed both the fiat conversion of the total and the pricing-currency
        // picker.
        presenter.queryLegalTender(sendObservableSimpleBean(getGrabMealService().getCurrencyRateList()));
        presenter.queryHomeBroadcase(sendObservableList(getGrabMealService().queryHomeBroadcase(ChangeLanguageHelper.getAppLocalLanguage())));
        setScrollViewBgColor();
        // Only one of the two banner views is visible; `mBanner` tracks that one so
        // `setBannerData` configures the shown banner.
        if (ChangeLanguageHelper.getAppLocalLanguage().equalsIgnoreCase("zh_cn")) {
            mBanner = bannerCn;
            bannerCn.setVisibility(View.VISIBLE);
            bannerEn.setVisibility(View.GONE);
        } else {
            mBanner = bannerEn;
            bannerCn.setVisibility(View.GONE);
            bannerEn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the title bar background in as the page scrolls: alpha grows linearly over the first
     * 174dp and then stays opaque.
     */
    private void setScrollViewBgColor() {
        final int maxHeight = ScreenSizeUtil.dp2Px(getContext(), 174);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example with density 2: maxHeight is 348px, so scrollY 174 gives alpha 0.5 and
                // an argb alpha of (int)(127.5) = 127; scrollY 500 gives alpha above 1, clamped to
                // 1, which is 255.
                float alpha = (float) scrollY / maxHeight;
                if (alpha > 1) alpha = 1;
                // Negative alpha (overscroll) fails this check, so the color is left unchanged.
                if(alpha >= 0 && alpha <= 1){
                    title_bar_layout.setBackgroundColor(Color.argb((int) (255 * alpha), 0x2d, 0x2d, 0x2d));
                }
            }
        });
    }

    /**
     * Toggles the logged-in and logged-out asset panels on the login and logout broadcasts.
     */
    private UserLoginOutReceiver receiver = new UserLoginOutReceiver();

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.veldelor.grab.LOGIN.SUCCESS");
        intentFilter.addAction("com.veldelor.grab.LOGOUT.SUCCESS");
        getContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initReceiver`.
        getActivity().unregisterReceiver(receiver);
        if (handler != null) {
            // Removes pending ranking polls and ticker runnables; nulling the handler also blocks
            // the ticker's own reschedule check.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void showBannerError() {
        // A failed banner load still configures the banner, with no images.
        setBannerData(new ArrayList<HomeTabBannerModel>());
    }

    @Override
    public void showBanner(List<HomeTabBannerModel> mBannerModelList) {
        // Kept so `getShareBannerInfo` can enrich the same model objects and so banner clicks
        // index into this list.
        this.mBannerModelList = mBannerModelList;
        setBannerData(mBannerModelList);
        //这里加载banner的分享Info
        presenter.loadBannerShareInfo(sendObservableSimpleBean(RetrofitServiceFactory.getBannerService().getBannerInfo()));
    }

    /**
     * Copies share data onto banners by position: banner i receives share entry i. Banners beyond
     * the share list's length keep their values; for 4 banners and 3 entries, banner 3 is
     * untouched.
     */
    @Override
    public void getShareBannerInfo(BannerShareInfo shareInfo) {
        if (null == shareInfo || null == shareInfo.bannerList) return;
        if (mBannerModelList != null && mBannerModelList.size() > 0) {
            int bannerSize = mBannerModelList.size();
            int shareInfoBannerSize = shareInfo.bannerList.size();
            int selectLanguage = SharePreferenceSetting.getSelectLanguage();
            for (int i = 0; i < bannerSize; i++) {
                HomeTabBannerModel bannerModel = mBannerModelList.get(i);
                if (i < shareInfoBannerSize) {
                    BannerShareInfo.BannerShareContent shareContent = shareInfo.bannerList.get(i);
                    bannerModel.thumbUrl = shareContent.thumbUrl;
                    // Selected language 2 takes the second content text; any other value takes the
                    // first.
                    if (selectLanguage == 2) {
                        bannerModel.content = shareContent.content2;
                    } else {
                        bannerModel.content = shareContent.content1;
                    }
                }
            }
        }
    }

    /**
     * Configures and starts the current banner with one image per model, autoplaying every 2000ms;
     * click positions match indices in the model list because `convertToImageList` preserves
     * order.
     */
    private void setBannerData(final List<HomeTabBannerModel> data) {
        List<String> buttonList = convertToImageList(data);
        mBanner.setBannerStyle(1)
                .setBannerAnimation(Transformer.Default)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        HomeTabBannerModel item;
                        // After a successful load the field holds the same list that was rendered;
                        // on the error path it is still null and the empty list passed in is used.
                        if (mBannerModelList != null) {
                            item = mBannerModelList.get(position);
                        } else {
                            item = data.get(position);
                        }
                        // A banner without share text gets a fixed fallback text before the web
                        // page is opened.
                        if (TextUtils.isEmpty(item.content)) {
                            item.content = "DemoExchange 支持多种法币入金，好用，你懂的~";
                        }
                        // Banners without a target URL open nothing, but the click is still
                        // logged.
                        if (!StringUtils.isEmpty(item.skipUrl)) {
                            // Share icon prefers the thumbnail from the share info and falls back
                            // to the banner image itself.
                            String iconUrl = TextUtils.isEmpty(item.thumbUrl) ? item.url : item.thumbUrl;
                            WebActivity.launch(getContext(), item.title, item.skipUrl, iconUrl, item.content, true);
                        }
                        MobclickAgentUtils.clickAgent(TabHomeFragment.this.getContext(), "frontpage_banner_click");
                    }
                })
                .isAutoPlay(true)
                .setImages(buttonList)
                .setDelayTime(2000)
                .setIndicatorGravity(6)
                .start();
    }

    @Override
    public void showMyTotalProperty(double dolloar) {
        mTotalBalanceDollar = dolloar;
        String defaultPricingCurrency = SharePreferenceSetting.getHomeBalanceSelect();
        setTotalBalanceNumText(defaultPricingCurrency);
    }


    /**
     * Converts the dollar total into `currency` and shows it unless the figure is hidden. BTC
     * divides by the BTC price to at most 8 decimals, e.g. 30000 / 60000 = 0.5; other currencies
     * multiply by the matching rate to at most 2 decimals, e.g. 100 × 7.1 = 710. An unknown
     * currency, a missing rate list or a zero BTC price leaves "0".
     */
    private void setTotalBalanceNumText(String currency) {
        // The total has not arrived yet, so a balance request is issued and this method runs again
        // through `showMyTotalProperty`.
        if (mTotalBalanceDollar < 0) {
            presenter.loadMyTotalBalance(sendObservableList(getGrabMealService().getBalance("5")));//没有获取到总资产那就重新获取
            return;
        }
        // The label is updated even while the figure itself is hidden.
        home_coin_select.setText(currency);
        double price = 0;//当前法币USDT兑换的比率
        String txt = "0";
        if ("BTC".equalsIgnoreCase(currency)) {
            price = presenter.getCurrencyPriceByName(currency);
            if (price != 0) {
                txt = MathUtils.getMaximumFraction(MathUtils.divide(mTotalBalanceDollar, price), 8);//最多保留8位小数
            }
        } else if (mCurrencyRateList != null) {
            for (CurrencyRate rate : mCurrencyRateList) {
                if (rate.name.equalsIgnoreCase(currency)) {
                    price = rate.rate;
                    txt = MathUtils.getMaximumFraction(MathUtils.multiply(mTotalBalanceDollar, price), 2);//最多保留2位小数
                    break;
                }
            }
        }
        final String text = txt;
        if (mIsShowTotalBalance) {
            asset_total_num.setText(text);
            home_asset_show_control.setImageResource(R.drawable.home_asset_show);
        }
        // Cached regardless of visibility so the eye toggle can show it later.
        mShowTotalBalanceText = text;
    }

    @Override
    public void showIndicatorListByTurnOverDescend(List<IndicatorListModel> list) {
        if (list == null || list.size() == 0) return;
        turnOverDescendIndicatorList = list;
        recomment_list.setCurrencyPairsList(pairs);
        recomment_list.setRecommentEntityList(list);
        // `convertContractName` renames the items in place, so the recommendation view, which
        // holds the same objects, also sees symbol names; it returns null without pairs, which
        // `selectUSDTContract` turns into an empty list.
        List<IndicatorListModel> contract = selectUSDTContract(convertContractName(list));
        Collections.sort(contract);
        // subList returns a view onto the sorted list, limited to its first five entries.
        if (contract.size() > 5) {
            contract = contract.subList(0, 5);
        }
        // List setup and click handling are done once; later refreshes only rebind data.
        if (mRankListAdapter == null) {
            mRankListAdapter = new RankListAdapter();
            mRankListAdapter.setCurrencyPairsList(pairs);
            rank_listview.setLayoutManager(new LinearLayoutManager(getContext()));
            rank_listview.setHasFixedSize(true);
            // Nested scrolling is off because the list sits inside the page's `NestedScrollView`.
            rank_listview.setNestedScrollingEnabled(false);
            rank_listview.setAdapter(mRankListAdapter);
            mRankListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
                    IndicatorListModel item = (IndicatorListModel) adapter.getItem(position);
                    if (item == null) return;
                    CurrencyPairs pairs = findPairs(item);
                    KChartActivity.launch(getContext(), pairs);
                }
            });

        }
        mRankListAdapter.bindData(true, contract);
    }

    /**
     * 只筛选出以USDT计价的合约
     */
    private List<IndicatorListModel> selectUSDTContract(List<IndicatorListModel> source) {
        List<IndicatorListModel> target = new ArrayList<>();
        if (source == null) {
            return target;
        }
        for (IndicatorListModel model : source) {
            if (model.getContractName().endsWith("USDT")) {
                target.add(model);
            }
        }
        return target;
    }

    /**
     * 设置热门交易榜单数据
     */
    private void setTotalVolumeView(TextView tv_name, TextView tv_numner, TextView tv_number_dollar, IndicatorListModel indicatorListModel) {
        if (pairs == null) return;
        String symbol = null;
        for (CurrencyPairs pairs : pairs) {
            if (pairs.contractId == indicatorListModel.getContractId()) {
                symbol = convertString(pairs.symbol);
                break;
            }
        }
        tv_name.setText(symbol);
        tv_numner.setText(indicatorListModel.getLastPrice());

        // The ratio is a fraction, so it is multiplied by 100 for display; a non-numeric string
        // makes `parseDouble` throw.
        double radio = Double.parseDouble(indicatorListModel.getPriceChangeRadio());
        String ratioString;
        if (radio >= 0) {
            ratioString = "+" + NumberUtil.keepTwoNum(radio * 100) + "%";
            tv_numner.setTextColor(getContextColor(R.color.color_11bc9f));
            tv_number_dollar.setTextColor(getContextColor(R.color.color_11bc9f));
        } else {
            ratioString = NumberUtil.keepTwoNum(radio * 100) + "%";
            tv_numner.setTextColor(getContextColor(R.color.color_e76d42));
            tv_number_dollar.setTextColor(getContextColor(R.color.color_e76d42));
        }

        tv_number_dollar.setText(ratioString);
    }

    @Override
    public void showIndicatorListByPriceDescend(List<IndicatorListModel> list) {
        increaseList.setVisibility(View.VISIBLE);
        // A first empty or null response is still stored; only later empty responses are ignored,
        // so a populated list is never blanked by a poll.
        if (mIndicatorListModelIncreaseList != null && (list == null || list.size() == 0)) {
            return;//已有数据时不用空数据覆盖
        }
        mIndicatorListModelIncreaseList = list;
        if (mIsShowIncreaseRankList)
            setAndRefrashRankList(list);
    }

    @Override
    public void showIndicatorListByPriceAscend(List<IndicatorListModel> list) {
        if (mIndicatorListModelFallList != null && (list == null || list.size() == 0)) {
            return;//已有数据时不用空数据覆盖
        }
        mIndicatorListModelFallList = list;
        if (!mIsShowIncreaseRankList)
            setAndRefrashRankList(list);
    }

    /**
     * 处理数据刷新界面
     */
    private void setAndRefrashRankList(List<IndicatorListModel> list) {
        if (list == null) return;
        if (list.size() > 5) {
            // Like the turnover path, this is a view of the cached list, and the renaming below
            // also changes those cached items.
            list = list.subList(0, 5);//只要前5条记录
        }
        List<IndicatorListModel> contractList = convertContractName(list);

        if (adapter == null) {
            adapter = new IncreaseListAdapter();
            adapter.setCurrencyPairsList(pairs);
            adapter.showEmptyLayout(R.layout.empty_defult_view);
            adapter.bindData(false, contractList);
            increaseList.setLayoutManager(new LinearLayoutManager(getContext()));
            increaseList.setAdapter(adapter);
            increaseList.setHasFixedSize(true);
            increaseList.setNestedScrollingEnabled(false);
        } else {
            adapter.bindData(true, contractList);
        }
        // The listener is replaced on every refresh; each tap resolves the item's pair and opens
        // its chart.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
                IndicatorListModel item = (IndicatorListModel) adapter.getItem(position);
                if (item == null) return;
                CurrencyPairs pairs = findPairs(item);
                KChartActivity.launch(getContext(), pairs);
            }
        });
    }

    /**
     * Overwrites each item's contract name with the pair symbol and copies its currency id,
     * matching on contract id; items with no match keep their values. Returns the same list
     * instance, or null if pairs are not loaded yet.
     */
    private List<IndicatorListModel> convertContractName(List<IndicatorListModel> mMarketItem) {
        if (pairs == null) return null;
        for (IndicatorListModel item : mMarketItem) {
            for (CurrencyPairs pairs : pairs) {
                if (item.getContractId() == pairs.contractId) {
                    item.setContractName(pairs.symbol);
                    item.currencyId = pairs.currencyId;
                    break;
                }
            }
        }
        return mMarketItem;
    }

    @Override
    public void showTradePairs(List<CurrencyPairs> exchanges) {
        // Later ranking refreshes use this for symbols; adapters created earlier keep whatever
        // pair list they were given.
        pairs = exchanges;
    }

    @Override
    public void getLegalTenderList(List<CurrencyRate> obj) {
        mCurrencyRateList = obj;
    }

    /**
     * Shows the first notice right away and starts the ticker only when there are at least two; an
     * empty or null list leaves the current text.
     */
    @Override
    public void showHomeNoticeList(List<HomeNotice> obj) {
        mHomeNotices = obj;
        if (mHomeNotices != null && !mHomeNotices.isEmpty()) {//多条公告时滚动显示
            HomeNotice homeNotice = mHomeNotices.get(0);
            notice_text.setText(homeNotice.title);
            notice_text.setTag(homeNotice);
            if (mHomeNotices != null && mHomeNotices.size() > 1) {
                showScrollAD();
            }
        }
    }

    /**
     * After a purchase confirmation, asks the main screen over the message bus to switch to the
     * trade page in buy mode.
     */
    private void showBuySuccessDialog() {
        SuccessOrErrorDialog dialog = new SuccessOrErrorDialog(getContext(), R.drawable.success_icon, getString(R.string.twd_recharge_success_title), getString(R.string.twd_recharge_success_content), getString(R.string.twd_goto_deal), true);
        dialog.setClickListener(new SuccessOrErrorDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                EventEntity eventEntity = new EventEntity();
                eventEntity.setBuy(true);
                RxMsgBus.getInstance().postEvent("jump_trade_fragment", eventEntity);
            }
        });
        dialog.show();
    }

    //点击事件
    @OnClick({R.id.login, R.id.home_select_layout, R.id.home_asset_show_control, R.id.get_more_layout, R.id.notice_text, R.id.search_layout, R.id.home_coin_select, R.id.home_rank_title_layout, R.id.home_withdraw_layout, R.id.home_charge_layout, R.id.home_help_layout, R.id.increase_tab_layout, R.id.fall_tab_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.increase_tab_layout:
                changeTabStatus(0);
                // The flag is set before rendering so later price callbacks keep updating the tab
                // the user picked.
                mIsShowIncreaseRankList = true;
                setAndRefrashRankList(mIndicatorListModelIncreaseList);
                break;
            case R.id.fall_tab_layout:
                changeTabStatus(1);
                mIsShowIncreaseRankList = false;
                setAndRefrashRankList(mIndicatorListModelFallList);

                break;
            case R.id.home_rank_title_layout:
            // Both the ranking title and the "more" row open the market page on its USDT section.
            case R.id.get_more_layout:
                RxMsgBus.getInstance().postEvent("jump_MARKET_fragment", "USDT");
                break;
            case R.id.home_coin_select:
                // The picker appears only after the rates have loaded; a choice re-renders the
                // total and persists the new currency.
                if (mCurrencyRateList != null) {
                    new BottomSelectDialog()
                            .setData(mCurrencyRateList)
                            .setOnItemClickListener(new BottomSelectDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object item) {
                                    CurrencyRate rate = (CurrencyRate) item;
                                    setTotalBalanceNumText(rate.name);
                                    SharePreferenceSetting.setHomeBalanceSelect(rate.name);
                                    ZhugeIoUtil.zhugeTrack("首页-切换计价货币", "币种", rate.name);
                                }
                            })
                            .show(getChildFragmentManager(), "BottomSelectDialog");
                }
                break;
            case R.id.home_help_layout:
                // Help language follows the saved language setting: value 1 picks the first page,
                // anything else the second.
                String url = SharePreferenceSetting.getSelectLanguage() == 1 ? "https://help.example/hc/zh-cn" : "https://help.example/hc/en-us";
                WebActivity.launch(getContext(), getString(R.string.home_help_txt), url, false);
                ZhugeIoUtil.zhugeTrack("首页-帮助中心");
                break;
            case R.id.home_asset_show_control:
                if (mIsShowTotalBalance) {
                    mIsShowTotalBalance = false;
                    asset_total_num.setText("******");
                    home_asset_show_control.setImageResource(R.drawable.home_asset_hide);
                } else {
                    mIsShowTotalBalance = true;
                    // No total cached yet, so it is computed now, which may trigger a balance
                    // request when the dollar total is still missing.
                    if (mShowTotalBalanceText == null) {
                        String defaultPricingCurrency = SharePreferenceSetting.getHomeBalanceSelect();
                        setTotalBalanceNumText(defaultPricingCurrency);
                    } else {
                        asset_total_num.setText(mShowTotalBalanceText);
                    }
                    home_asset_show_control.setImageResource(R.drawable.home_asset_show);
                }
                break;
            case R.id.notice_text:
                // Holds whichever notice the ticker currently shows, or null if none were loaded.
                HomeNotice notice = (HomeNotice) notice_text.getTag();
                if (notice != null) {
                    WebActivity.launch(getContext(), notice.title, notice.link, false);
                }
                break;
            case R.id.login:
                //首页-点击登录
                ZhugeIoUtil.zhugeTrack("首页-点击登录");
                MobclickAgentUtils.clickAgent(getContext(), "frontpage_login_click_btn");
                LoginActivity.launch(getContext());
                break;
            case R.id.search_layout:
                ZhugeIoUtil.zhugeTrack("首页顶部搜索框点击");
                MarketSearchActivity.launch(getContext());
                break;
            case R.id.home_select_layout:
                // 首页 自选 点击
                ZhugeIoUtil.zhugeTrack("首页-自选");
                RxMsgBus.getInstance().postEvent("jump_MARKET_fragment", getString(R.string.market_tab_custom));
                break;
            case R.id.home_withdraw_layout:
                ZhugeIoUtil.zhugeTrack("首页-提现");
                MyCapitalActivity.launch(getContext(), 0);
                break;
            // Deposit opens the same capital screen with the same argument as withdrawal.
            case R.id.home_charge_layout://充值
                ZhugeIoUtil.zhugeTrack("首页-充值");
                MyCapitalActivity.launch(getContext(), 0);
                break;
        }
    }

    /**
     * 改变tab的状态
     */
    private void changeTabStatus(int key) {
        if (key == 0) {
            //涨幅榜
            increase_tab_txt.setTextColor(getContextColor(R.color.color_7dc8ff));
            increase_arrow_view.setImageResource(R.drawable.increase_selected);
            increase_tab_indicator.setVisibility(View.VISIBLE);
            increase_tab_txt.getPaint().setFakeBoldText(true);

            fall_tab_txt.setTextColor(getContextColor(R.color.color_242d3d));
            fall_arrow_view.setImageResource(R.drawable.fall_nomal);
            fall_tab_indicator.setVisibility(View.GONE);
            fall_tab_txt.getPaint().setFakeBoldText(false);
        } else {
            //跌幅榜
            increase_tab_txt.setTextColor(getContextColor(R.color.color_242d3d));
            increase_arrow_view.setImageResource(R.drawable.increase_nomal);
            increase_tab_indicator.setVisibility(View.GONE);
            increase_tab_txt.getPaint().setFakeBoldText(false);

            fall_tab_txt.setTextColor(getContextColor(R.color.color_7dc8ff));
            fall_arrow_view.setImageResource(R.drawable.fall_selected);
            fall_tab_indicator.setVisibility(View.VISIBLE);
            fall_tab_txt.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Prompts the user to bind an email; confirming opens email verification, and either button
     * dismisses the dialog.
     */
    private void showBindEmailDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice),
                getString(R.string.twd_bind_email_hint_txt),
                getString(R.string.first_go_to_bind), getString(R.string.no_go_to_bind), true);
        dialog.setClickListener(new ConfirmDialog.IClickInterface() {

            @Override
            public void doCancel() {
                dialog.dismiss();
            }

            @Override
            public void doConfirm() {
                EmailVerifyActivity.launch(getActivity());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Prompts the user to finish identity checks; confirming opens the certificate screen.
     */
    private void showAuthDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice),
                getString(R.string.please_finish_dentity),
                getString(R.string.first_go_to_validate), getString(R.string.no_go_to_validate), true);
        dialog.setClickListener(new ConfirmDialog.IClickInterface() {

            @Override
            public void doCancel() {
                dialog.dismiss();
            }

            @Override
            public void doConfirm() {
                CommonCertificateActivity.launch(getContext());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Identity prompt whose confirm button routes by account state: users with a senior check in
     * progress go to the user center, others to the certificate screen.
     */
    private void notifyToNoChinaAuthenticate() {
        final String hitTxt = getString(R.string.please_finish_autonym_identity);
        final String confirmTxt = getString(R.string.first_go_to_validate);
        final String cancelTxt = getString(R.string.no_go_to_validate);
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice),
                hitTxt,
                confirmTxt, cancelTxt, false);

        dialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doCancel() {
                dialog.dismiss();
            }

            @Override
            public void doConfirm() {
                dialog.dismiss();
                if (AccountManager.getInstance().isSeniorAuthenticating()) {
                    UserCenterActivity.launch(getActivity());
                } else {
                    CommonCertificateActivity.launch(getContext());//进入国际化高级认证
                }
            }

        });
        dialog.show();
    }

    /**
     * Requests all three rankings: type 1 feeds the turnover callback, type 3 the rise callback
     * and type 2 the fall callback. It then posts a message 5000ms out, which the handler answers
     * by calling this again, so rankings refresh every five seconds.
     */
    private void queryIndicatorList() {
        presenter.queryIndicatorListByTurnOverDescend(sendObservableSimpleList(getGrabMealService().queryIndicatorListByType(1)));
        presenter.queryIndicatorListByPriceDescend(sendObservableSimpleList(getGrabMealService().queryIndicatorListByType(3)));
        presenter.queryIndicatorListByPriceASCend(sendObservableSimpleList(getGrabMealService().queryIndicatorListByType(2)));
        if (handler != null)
            handler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Maps each banner model to its image URL, keeping list order so banner positions match model
     * indices; an empty input gives an empty list.
     */
    private List<String> convertToImageList(List<HomeTabBannerModel> imageList) {
        ArrayList<String> modelList = new ArrayList<>();
        for (HomeTabBannerModel result : imageList) {
            modelList.add(result.url);
        }
        return modelList;
    }

    /**
     * Turns a hyphenated symbol into a spaced pair label, e.g. "BTC-USDT" becomes "BTC / USDT";
     * empty or null gives "".
     */
    private String convertString(String sysmbol) {
        if (StringUtils.isEmpty(sysmbol)) return "";
        return sysmbol.replace("-", " / ");
    }

    /**
     * Linear search of the loaded pairs by contract id; returns the first match, or null if none.
     */
    private CurrencyPairs findPairs(IndicatorListModel item) {
        for (CurrencyPairs pairs : pairs) {
            if (item.getContractId() == pairs.contractId) {
                return pairs;
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AccountManager.getInstance().isUserLogined()) {
            presenter.loadMyTotalBalance(sendObservableList(getGrabMealService().getBalance("5")));//用户登录的时候就一直获取
        }
        queryIndicatorList();
        showLoginInfoView();
    }

    private void showLoginInfoView() {
        if (AccountManager.getInstance().isUserLogined()) {
            home_asset_login_layout.setVisibility(View.VISIBLE);
            home_asset_unlogin_layout.setVisibility(View.GONE);
        } else {
            home_asset_login_layout.setVisibility(View.GONE);
            home_asset_unlogin_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showMyWalletCapital(String total, String available) {

    }

    @Override
    public void showSpotAccountCapital(String total, String available) {

    }

    @Override
    public void showIndicatorListNoContent() {

    }

    /**
     * Reacts to the login and logout broadcasts by swapping the asset panels; it does not reload
     * the balance.
     */
    private class UserLoginOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The views may already be unbound when a broadcast arrives between `onDestroyView`
            // and `onDestroy`.
            if (home_asset_login_layout == null || home_asset_unlogin_layout == null) return;
            if (intent.getAction().equals("com.veldelor.grab.LOGIN.SUCCESS")) {
                //因为登陆成功才会发广播
                home_asset_login_layout.setVisibility(View.VISIBLE);
                home_asset_unlogin_layout.setVisibility(View.GONE);
            }
            if (intent.getAction().equals("com.veldelor.grab.LOGOUT.SUCCESS")) {
                //因为登出了才会发广播
                home_asset_login_layout.setVisibility(View.GONE);
                home_asset_unlogin_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
