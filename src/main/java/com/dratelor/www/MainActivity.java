/*
 * Hosts the app's five bottom tabs and the services that stay alive for as long as it does.
 * onCreate opens the socket, loads the coin list, starts market data and analytics, and sets the
 * upgrade texts. It also subscribes to bus events that jump straight to the trade or market tab.
 * Every tab switch goes through checkedTab, which refreshes user info, marks one tab checked and
 * passes the tab type to checkedFragment. Fragments are created only when first needed and cached
 * in a sparse array keyed by tab type. A static field records the live instance, and only that
 * instance shuts down the socket and market data when it is destroyed.
 */
package com.dratelor.www;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.home.view.fragment.TabHomeFragment;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.BaseConfigManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.http.NetChangeBroadCastReciver;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.TabMarketFragment;
import com.dratelor.www.mycapital.MyCapitalFragment;
import com.dratelor.www.rxmsg.EventEntity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.mission.redpacket.NewUserRedPacketActivity;
import com.dratelor.www.socket.SocketServer;
import com.dratelor.www.trade.TabTradeFragment;
import com.dratelor.www.user.TabMineFragment;
import com.dratelor.www.util.MobclickAgentUtils;
import com.dratelor.www.util.ZhugeIoUtil;
import com.veldelor.grab.utils.SpUtils;
import com.veldelor.grab.utils.StatusbarUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.CheckableLayout;
import com.tencent.bugly.beta.Beta;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MainActivity extends BaseActivity {

    /**
     * These five values are both the keys of fragmentSparseArray and the only values the
     * ChildFragmentType annotation allows.
     */
    public static final int TYPE_FRAGMENT_HOME = 0;
    public static final int TYPE_FRAGMENT_MARKET = 1;
    public static final int TYPE_FRAGMENT_TRANS = 2;
    public static final int TYPE_FRAGMENT_CAPITAL = 3;
    public static final int TYPE_FRAGMENT_MINE = 4;

    @IntDef({TYPE_FRAGMENT_HOME, TYPE_FRAGMENT_MARKET, TYPE_FRAGMENT_TRANS, TYPE_FRAGMENT_CAPITAL,TYPE_FRAGMENT_MINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChildFragmentType {
    }

    private FragmentManager mFragmentManager;
    @BindView(R.id.tab_home)
    CheckableLayout tabHome;
    @BindView(R.id.tab_market)
    CheckableLayout tabMessage;
    @BindView(R.id.tab_trans)
    CheckableLayout tabContacts;
    @BindView(R.id.tab_capital)
    CheckableLayout tabCapital;
    @BindView(R.id.tab_mine)
    CheckableLayout tabMine;
    @BindView(R.id.main_fl_content)
    FrameLayout mainFlContent;
    /**
     * getTabFragment fills this on demand, so each tab's fragment is built once and then reused on
     * later switches.
     */
    final SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    /**
     * Holds what addOrShowFragment returned last time, and is passed back to it as the fragment
     * being left. It stays null until the first checkedTab call in onCreate.
     */
    Fragment currentFragment;

    private Disposable mJumpTradePageSub;
    private Disposable mJumpMarketPageSub;
    private NetChangeBroadCastReciver mNetChangeBroadCastReciver;
    // 正在使用的主界面，切换语言时新界面先于旧界面销毁前创建
    private static MainActivity sCurrentMainActivity;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first thing, so when a replacement instance is created while the old one still
        // exists, the newer one owns the static field. The older one's onDestroy then skips the
        // shared teardown.
        sCurrentMainActivity = this;
        StatusbarUtils.setStatusBarColor(this, getContextColor(R.color.color_2b64cb), false);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mFragmentManager = getSupportFragmentManager();
        // Showing the home tab first also makes the first requestUserInfo call and gives
        // currentFragment its first value.
        checkedTab(R.id.tab_home, TYPE_FRAGMENT_HOME);

        // 开启Socket通道
        SocketServer.getInstance().init();
        CoinManager.getInstance().getCoinList();
        initView();

        initReceiver();

        // 行情数据管理器初始化
        MarketDataManager.getInstance().init(this);

        //设置诸葛io数据分析
        ZhugeSDK.getInstance().openDebug();
        ZhugeSDK.getInstance().init(getApplicationContext());

        // bugly内置文字国际化
        setBuglyTextInternation();
        //未登录时打开新用户红包页
        if(!AccountManager.getInstance().isUserLogined()){
            NewUserRedPacketActivity.launch(this);
        }

        //请求基础配置
        BaseConfigManager.getInstance().requestConfig(null);
    }


    private void requestUserInfo() {
        // Fetched on the io scheduler and delivered on the main thread. A failure is swallowed,
        // and the stored user entity stays as it was.
        getGrabMealService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity entity) throws Exception {
                        AccountManager.getInstance().setUserEntity(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void initReceiver(){
        //接收跳转交易事件信息
        mJumpTradePageSub = RxMsgBus.getInstance().registerEvent("jump_trade_fragment", new Consumer<EventEntity>() {
            @Override
            public void accept(EventEntity eventEntity) throws Exception {
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                SpUtils spUtils = new SpUtils(MainActivity.this);
                spUtils.putData("last_dis_contract_id", eventEntity.getContractId());
                spUtils.putData("trade_direction_is_buy", eventEntity.isBuy());
                checkedTab(R.id.tab_trans, TYPE_FRAGMENT_TRANS);
                ((TabTradeFragment)fragmentSparseArray.get(TYPE_FRAGMENT_TRANS)).setSkipData(eventEntity.getContractId(),eventEntity.isBuy());
            }
        });

        //接收跳转行情事件信息
        mJumpMarketPageSub = RxMsgBus.getInstance().registerEvent("jump_MARKET_fragment", new Consumer<String>() {
            @Override
            public void accept(String codeStr) throws Exception {
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                checkedTab(R.id.tab_market, TYPE_FRAGMENT_MARKET);
                ((TabMarketFragment)fragmentSparseArray.get(TYPE_FRAGMENT_MARKET)).setCurrentPageIndex(codeStr);
            }
        });

        //接收网络状态变化事件
        mNetChangeBroadCastReciver = new NetChangeBroadCastReciver();
        // The receiver is registered here. onDestroy unregisters it only when the field is
        // non-null, which holds whenever initReceiver has run.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetChangeBroadCastReciver, filter);
    }

    @Override
    @OnClick({R.id.tab_home, R.id.tab_market, R.id.tab_trans, R.id.tab_capital, R.id.tab_mine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                checkedTab(R.id.tab_home, TYPE_FRAGMENT_HOME);
                MobclickAgentUtils.clickAgent(getContext(), "frontpage_home_btn");//umeng统计首页
                ZhugeIoUtil.zhugeTrack("底部导航-点击首页");
                break;
            case R.id.tab_market:
                checkedTab(R.id.tab_market, TYPE_FRAGMENT_MARKET);
                MobclickAgentUtils.clickAgent(getContext(), "frontpage_price_btn");//umeng统计行情
                ZhugeIoUtil.zhugeTrack("底部导航-点击市场");
                break;
            case R.id.tab_trans:
                checkedTab(R.id.tab_trans, TYPE_FRAGMENT_TRANS);
                MobclickAgentUtils.clickAgent(getContext(), "frontpage_deal_btn");//umeng统计交易
                ZhugeIoUtil.zhugeTrack("底部导航-点击交易");
                break;
            case R.id.tab_capital:
                // The capital tab needs a logged-in user. Otherwise the login screen opens and the
                // checked tab and shown fragment stay as they were, though the Zhuge click is
                // still tracked below.
                if (AccountManager.getInstance().isUserLogined()){
                    checkedTab(R.id.tab_capital, TYPE_FRAGMENT_CAPITAL);
                    MobclickAgentUtils.clickAgent(getContext(), "frontpage_capital_btn");//umeng统计资金
                }else{
                    LoginActivity.launch(getContext());
                }
                ZhugeIoUtil.zhugeTrack("底部导航-点击资金");


                break;
            case R.id.tab_mine:
                checkedTab(R.id.tab_mine, TYPE_FRAGMENT_MINE);
                MobclickAgentUtils.clickAgent(getContext(), "frontpage_myinfo_btn");//umeng统计我的
                ZhugeIoUtil.zhugeTrack("底部导航-点击我的");
                break;
            default:
                // Any other id goes to the base class's handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * The check marks are updated before checkedFragment, so the checked tab and the content
     * switch together. Every call also starts a new requestUserInfo, even a repeat tap on the tab
     * already shown. An id not listed leaves all check states as they were but still switches the
     * fragment.
     */
    private void checkedTab(@IdRes int viewId, @ChildFragmentType int childFragmentType) {
        requestUserInfo();
        switch (viewId) {
            case R.id.tab_home:
                tabHome.setChecked(true);
                tabMessage.setChecked(false);
                tabContacts.setChecked(false);
                tabCapital.setChecked(false);
                tabMine.setChecked(false);
                break;
            case R.id.tab_market:
                tabHome.setChecked(false);
                tabMessage.setChecked(true);
                tabContacts.setChecked(false);
                tabCapital.setChecked(false);
                tabMine.setChecked(false);
                break;
            case R.id.tab_trans:
                tabHome.setChecked(false);
                tabMessage.setChecked(false);
                tabContacts.setChecked(true);
                tabCapital.setChecked(false);
                tabMine.setChecked(false);
                break;
            case R.id.tab_capital:
                tabHome.setChecked(false);
                tabMessage.setChecked(false);
                tabContacts.setChecked(false);
                tabCapital.setChecked(true);
                tabMine.setChecked(false);
                break;
            case R.id.tab_mine:
                tabHome.setChecked(false);
                tabMessage.setChecked(false);
                tabContacts.setChecked(false);
                tabCapital.setChecked(false);
                tabMine.setChecked(true);
                break;
        }
        checkedFragment(childFragmentType);
    }

    public void checkedFragment(@ChildFragmentType int childFragmentType) {
        // getTabFragment supplies the cached or new fragment and getFragmentTag supplies its tag.
        // The returned fragment becomes currentFragment and is marked as visible to the user.
        currentFragment = addOrShowFragment(getTabFragment(childFragmentType),
                currentFragment,
                R.id.main_fl_content,
                getFragmentTag(childFragmentType));
        currentFragment.setUserVisibleHint(true);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is kept, so a recreated screen adds its tabs afresh instead of over restored ones.
        outState.clear();
    }

    /**
     * Returns the cached fragment or creates one. For a type no case matches, fragment stays null
     * and null is cached under that key, so the next call tries to create it again.
     */
    private Fragment getTabFragment(@ChildFragmentType int childFragmentType) {
        Fragment fragment = fragmentSparseArray.get(childFragmentType);
        if (fragment == null) {
            switch (childFragmentType) {
                case TYPE_FRAGMENT_HOME:
                    fragment = TabHomeFragment.newInstance();
                    break;
                case TYPE_FRAGMENT_MARKET:
                    fragment = TabMarketFragment.newInstance();
                    break;
                case TYPE_FRAGMENT_TRANS:
                    fragment = TabTradeFragment.newInstance();
                    break;
                case TYPE_FRAGMENT_CAPITAL:
                    fragment = MyCapitalFragment.newInstance();
                    break;
                case TYPE_FRAGMENT_MINE:
                    fragment = TabMineFragment.newInstance();
                    break;
            }
            putTabFragment(childFragmentType, fragment);
        }
        return fragment;
    }

    private String getFragmentTag(@ChildFragmentType int childFragmentType){
        switch (childFragmentType) {
            case TYPE_FRAGMENT_HOME:
                return TabHomeFragment.class.getSimpleName();
            case TYPE_FRAGMENT_MARKET:
                return TabMarketFragment.class.getSimpleName();
            case TYPE_FRAGMENT_TRANS:
                return TabTradeFragment.class.getSimpleName();
            case TYPE_FRAGMENT_CAPITAL:
                return TabMineFragment.class.getSimpleName();
            case TYPE_FRAGMENT_MINE:
                return TabMineFragment.class.getSimpleName();
            default:
                return null;
        }
    }

    private Fragment getCurrentFragment() {
        return mFragmentManager.findFragmentById(R.id.main_fl_content);
    }

    /**
     * The key is the tab type that getTabFragment passes in.
     */
    private void putTabFragment(@IdRes int viewId, Fragment fragment) {
        fragmentSparseArray.put(viewId, fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 已被新主界面替换时，保留新界面的行情数据和Socket
        if (sCurrentMainActivity == this) {
            sCurrentMainActivity = null;
            MarketDataManager.getInstance().destory();
            SocketServer.getInstance().close();
        }
        // Removing both handlers keeps the bus from calling into a destroyed activity.
        RxMsgBus.getInstance().unRegisterEvent("jump_trade_fragment", mJumpTradePageSub);
        RxMsgBus.getInstance().unRegisterEvent("jump_MARKET_fragment", mJumpMarketPageSub);

        // 取消广播
        if (mNetChangeBroadCastReciver != null) {
            unregisterReceiver(mNetChangeBroadCastReciver);
        }

        //诸葛io提交数据
        ZhugeSDK.getInstance().flush(getApplicationContext());

    }

    /**
     * Time in milliseconds of the last Back press that showed the hint. With the starting value of
     * zero, the first press always shows the hint, because the current time is far beyond 2000.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms with firstTime 0 shows the toast and stores 10000. A press
        // at 11500 is 1500 later and ends the process. A press at 12500 instead is 2500 later, so
        // it shows the toast again and stores 12500.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
            ToastUtils.showToast(this, R.string.next_back);
            firstTime = secondTime;//更新firstTime
        } else {
            System.exit(0);
        }
    }

    /**
     * Replaces the upgrade SDK's built-in texts with this app's localized string resources. It
     * runs in onCreate, so the texts follow the language the activity was created with.
     */
    private void setBuglyTextInternation(){
        // 设置检查升级提示语
        Beta.strToastYourAreTheLatestVersion = getString(R.string.bugly_toast_latest_version);
        Beta.strToastCheckUpgradeError = getString(R.string.bugly_toast_checkupgrade_err);
        Beta.strToastCheckingUpgrade = getString(R.string.bugly_toast_checking_upgrade);

        // 通知栏提示语
        Beta.strNotificationDownloading = getString(R.string.bugly_notification_downloading);
        Beta.strNotificationClickToView = getString(R.string.bugly_notification_click_to_view);
        Beta.strNotificationClickToInstall = getString(R.string.bugly_notification_click_to_install);
        Beta.strNotificationClickToRetry = getString(R.string.bugly_notification_click_retry);
        Beta.strNotificationClickToContinue = getString(R.string.bugly_notification_click_to_continue);
        Beta.strNotificationDownloadSucc = getString(R.string.bugly_notification_download_succ);
        Beta.strNotificationDownloadError = getString(R.string.bugly_notification_download_err);
        Beta.strNotificationHaveNewVersion = getString(R.string.bugly_notification_have_new_version);

        // 网络提示语
        Beta.strNetworkTipsMessage = getString(R.string.bugly_network_tip_message);
        Beta.strNetworkTipsTitle = getString(R.string.bugly_network_tip_title);
        Beta.strNetworkTipsConfirmBtn = getString(R.string.bugly_network_tips_confirm_bt);
        Beta.strNetworkTipsCancelBtn = getString(R.string.bugly_network_tips_cancel_bt);

        // 升级提示框相关文字设置
        Beta.strUpgradeDialogVersionLabel = getString(R.string.bugly_upgrade_dialog_version_label);
        Beta.strUpgradeDialogFileSizeLabel = getString(R.string.bugly_upgrade_dialog_filesize_label);
        Beta.strUpgradeDialogUpdateTimeLabel = getString(R.string.bugly_upgrade_dialog_update_time_label);
        Beta.strUpgradeDialogFeatureLabel = getString(R.string.bugly_upgrade_dialog_feature_label);
        Beta.strUpgradeDialogUpgradeBtn = getString(R.string.bugly_upgrade_dialog_upgrade_bt);
        Beta.strUpgradeDialogInstallBtn = getString(R.string.bugly_upgrade_dialog_install_bt);
        Beta.strUpgradeDialogRetryBtn = getString(R.string.bugly_upgrade_dialog_retry_bt);
        Beta.strUpgradeDialogContinueBtn = getString(R.string.bugly_upgrade_dialog_continue_bt);
        Beta.strUpgradeDialogCancelBtn = getString(R.string.bugly_upgrade_dialog_cancel_bt);
    }
}
