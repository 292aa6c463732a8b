/*
 * Holds app-wide market data in a lazily created singleton: the currency tabs, the trading pairs
 * with derived prices, and the user's collected pairs. init stores the activity that every request
 * is bound to, subscribes to "snapshotList" socket pushes, and fetches tabs and pairs. destory
 * reverses this. Pair data is refreshed by a 10-second timer, which starts when a list callback
 * registers and no timer is running. It is also refreshed by socket pushes that arrive more than a
 * second after the last refresh. Each refresh chains four network calls and notifies the callbacks
 * on the main thread. The register methods depend on the callback lists that init creates.
 */
package com.dratelor.www.market;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.market.mode.CurrencyMode;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyPrice;
import com.dratelor.www.market.mode.CurrencyRate;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.market.mode.SnapCurrencyPairs;
import com.dratelor.www.socket.OnResponseCallback;
import com.dratelor.www.socket.SocketServer;
import com.veldelor.grab.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 市场行情管理器
 */
public class MarketDataManager {

    private static final String TAG = MarketDataManager.class.getSimpleName();

    //每隔多少时间请求一次行情列表
    private static final int REQUEST_TIME_INTERVAL = 10;

    //最大重试机制
    private static final int MAX_RETRY_NUM = 3;

    /**
     * Counts consecutive failures of requestTabList. The first call and two retries make at most
     * three attempts: failures 1 and 2 retry, and failure 3 makes the count 3, which is not below
     * MAX_RETRY_NUM, so the count resets and retries stop.
     */
    private int mCurrentRetryNum = 0;

    /**
     * Set once by getInstance and never replaced.
     */
    private static MarketDataManager marketDataManager;

    //tab导航栏列表
    private List<CurrencyMode> mTabList;

    //可配对货币列表
    private List<CurrencyPairs> mCurrencyPairsList;

    /**
     * Receivers of every refreshed pairs list. init creates this list.
     */
    private List<OnGetDataListCallback<CurrencyPairs>> mGetPairsListCallbacks;

    /**
     * Only one tab-list receiver is kept; registering again replaces the previous one.
     */
    private OnGetDataListCallback<CurrencyMode> mCurrencyModeGetListCallback;

    /**
     * Periodic refresh subscription. A null or disposed value means no timer is running.
     */
    private Disposable mLoopTimer;

    /**
     * Supplies the lifecycle that requests are bound to and the custom-tab label. It is null after
     * destory.
     */
    private BaseActivity mBaseActivity;

    /**
     * Receivers of the collected-pairs list. init creates this list.
     */
    private List<OnGetDataListCallback<CurrencyPairs>> mGetCollectCPCallbacks;

    /**
     * Time in milliseconds of the last pairs list delivered on the main thread. It stays 0 until
     * the first delivery.
     */
    private long mLastRefreshUITime;

    //收藏的交易对
    private List<CurrencyPairs> mCollectCurrencyPairsList;

    /**
     * socket推送的回调
     */
    private OnResponseCallback mOnSocketResponseCallback = new OnResponseCallback() {
        @Override
        public void onCallback(JSONObject responseJson) {
            //如果tab列表为空，则重新获取tab列表
            if(mTabList == null || mTabList.size() == 0){
                requestTabList();
            }

            // Pushes never start the first pairs refresh; init or the timer must deliver it before
            // this throttle applies.
            if(mLastRefreshUITime == 0){
                return;
            }

            long lastRefreshTime = System.currentTimeMillis() - mLastRefreshUITime;

            // Example: a push 1,500 ms after the last refresh gives 1500 > 1000, so a request is
            // made; a push at 800 ms is skipped.
            long interval = 1 * 1000 * 1;

            //如果超过1秒没有刷新则，通过push获取数据
            if(lastRefreshTime > interval){
                requestCurrencyPairsList();
            }
        }
    };

    /**
     * Private so only getInstance() creates it; the socket listener is registered in init() and
     * removed in destory().
     */
    private MarketDataManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static MarketDataManager getInstance() {
        if (marketDataManager == null) {
            synchronized (MarketDataManager.class) {
                if (marketDataManager == null) {
                    marketDataManager = new MarketDataManager();
                }
            }
        }
        return marketDataManager;
    }

    public void init(BaseActivity activity) {
        mBaseActivity = activity;

        // Calling init again replaces both lists, which drops any callbacks registered before.
        mGetPairsListCallbacks = new ArrayList<>();
        mGetCollectCPCallbacks = new ArrayList<>();
        SocketServer.getInstance().rigesterMessageListener(
                "snapshotList", mOnSocketResponseCallback);

        requestTabList();
        requestCurrencyPairsList();
    }

    /**
     * 请求tabList列表
     */
    private void requestTabList() {
        // bindToLifecycle ties the request to the activity's lifecycle. The Retrofit call runs on
        // the io scheduler, and results are handled on the main thread.
        RetrofitServiceFactory.getGrabMealService().getCurrencyList()
                .compose(mBaseActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultEntity<List<CurrencyMode>>>() {
                    @Override
                    public void accept(ResultEntity<List<CurrencyMode>> listResultEntity) throws Exception {
                        List<CurrencyMode> tabList = listResultEntity.result;
                        //将自选的MODE放在最前面
                        CurrencyMode customMode = new CurrencyMode();
                        customMode.symbol = mBaseActivity.getString(R.string.market_tab_custom);
                        customMode.currencyId = -1;
                        customMode.orderId = 0;
                        tabList.add(0, customMode);
                        // Stored before the callback runs, so getTabList already returns this list
                        // inside it.
                        mTabList = tabList;
                        if (mCurrencyModeGetListCallback != null) {
                            mCurrencyModeGetListCallback.onGetData(tabList);
                        }

                        mCurrentRetryNum = 0;

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d(TAG, "getCurrencyList-error: " + throwable.getMessage());
                        // Only a failure reaches this handler. Each retry calls requestTabList
                        // again and shares this counter.
                        mCurrentRetryNum ++ ;

                        if(mCurrentRetryNum < MAX_RETRY_NUM){
                            requestTabList();
                        }else{
                            mCurrentRetryNum = 0;
                        }

                    }
                });
    }

    /**
     * 获取列表的tab选项列表model
     * @return
     */
    public List<CurrencyMode> getTabList(){
        // Null until the first tab fetch succeeds. Emptied in place by destory.
        return mTabList;
    }

    /**
     * 注册获取市场列表tab分类的监听
     * @param callback
     */
    public void registerGetTabListCallback(OnGetDataListCallback<CurrencyMode> callback) {
        mCurrencyModeGetListCallback = callback;
        // Every registration starts a fresh request, so the callback fires when it returns even if
        // tabs are already cached.
        requestTabList();
    }

    //移除TabList的回调监听
    public void unregisterGetTabListCallback() {
        mCurrencyModeGetListCallback = null;
    }

    /**
     * 请求货币兑价列表
     * 这里要注意每次请求都会循环查找是否有需要补全关联的项
     */
    private void requestCurrencyPairsList() {
        // Four requests run in sequence: pairs, snapshots, prices, rates. Each stage enriches the
        // list fetched by this call, in place, before asking for the next.
        final AtomicReference<List<CurrencyPairs>> tempList = new AtomicReference<>();
        RetrofitServiceFactory.getGrabMealService().getCurrencyPairsList()
                .compose(mBaseActivity.bindToLifecycle())
                .flatMap(new Function<ResultEntity<List<CurrencyPairs>>,
                        ObservableSource<List<SnapCurrencyPairs>>>() {
                    @Override
                    public ObservableSource<List<SnapCurrencyPairs>> apply(ResultEntity<List<CurrencyPairs>> listResultEntity) throws Exception {
                        // Saves the pairs list so that later stages, which receive other types,
                        // can still reach it and enrich it.
                        tempList.set(listResultEntity.result);

                        return RetrofitServiceFactory.getGrabMealService().getSnapCurrencyPairsList();
                    }
                })
                .flatMap(new Function<List<SnapCurrencyPairs>, ObservableSource<ResultEntity<List<CurrencyPrice>>>>() {
                    @Override
                    public ObservableSource<ResultEntity<List<CurrencyPrice>>> apply(List<SnapCurrencyPairs> snapCurrencyPairses) throws Exception {
                        // Pairs are matched to snapshots by contractId. A pair with no matching
                        // snapshot keeps its earlier fields.
                        if (tempList.get() != null && snapCurrencyPairses != null) {
                            for (CurrencyPairs currencyPairses : tempList.get()) {
                                for (SnapCurrencyPairs snapCurrencyPairs : snapCurrencyPairses) {
                                    if (currencyPairses.contractId == snapCurrencyPairs.contractId) {
                                        currencyPairses.setPartInfo(snapCurrencyPairs);
                                    }
                                }
                            }
                        }
                        return RetrofitServiceFactory.getGrabMealService().getCurrencyPriceList();
                    }
                })
                .flatMap(new Function<ResultEntity<List<CurrencyPrice>>, ObservableSource<ResultEntity<List<CurrencyRate>>>>() {
                    @Override
                    public ObservableSource<ResultEntity<List<CurrencyRate>>> apply(ResultEntity<List<CurrencyPrice>> listResultEntity) throws Exception {
                        List<CurrencyPrice> currencyPriceList = listResultEntity.result;
                        if (currencyPriceList != null && currencyPriceList.size() > 0) {
                            // Pairs are matched to prices by currencyId. A pair with no match
                            // keeps whatever usdPrice it already had.
                            for (CurrencyPairs currencyPairses : tempList.get()) {
                                for (CurrencyPrice currencyPrice : currencyPriceList) {
                                    if (currencyPairses.currencyId == currencyPrice.currencyId) {
                                        // Example: lastPrice 0.05 and latest 6000 give usdPrice
                                        // 300.
                                        currencyPairses.usdPrice = currencyPairses.lastPrice * (currencyPrice.latest);
                                    }
                                }
                            }
                        }
                        return RetrofitServiceFactory.getGrabMealService().getCurrencyRateList();
                    }
                })
                .flatMap(new Function<ResultEntity<List<CurrencyRate>>, ObservableSource<List<CurrencyPairs>>>() {
                    @Override
                    public ObservableSource<List<CurrencyPairs>> apply(ResultEntity<List<CurrencyRate>> listResultEntity) throws Exception {
                        List<CurrencyRate> currencyRateList = listResultEntity.result;

                        if (currencyRateList != null && currencyRateList.size() > 0) {
                            CurrencyRate currencyRate = null;
                            // The first rate whose name contains "CNY" is used, and later matches
                            // are ignored.
                            for(CurrencyRate rate : currencyRateList){
                                if(rate.name.contains("CNY")){
                                    currencyRate = rate;
                                    break;
                                }
                            }

                            // If no rate matches, cnyPrice keeps its earlier value for every pair.
                            if(currencyRate != null){
                                for (CurrencyPairs currencyPairses : tempList.get()) {
                                    //以usd计价 X CNY汇率
                                    currencyPairses.cnyPrice = currencyPairses.usdPrice * currencyRate.rate;
                                }
                            }
                        }

                        if(AccountManager.getInstance().isUserLogined()){
                            // This runs before the subscriber below stores the new list, so
                            // collected ids are matched against the previous refresh's pairs. On
                            // the first refresh that list is null, and the call returns at once.
                            requestCollectCurrencyPairsList();
                        }

                        // Wraps the enriched list so that the chain ends with the list itself.
                        return Observable.just(tempList.get());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CurrencyPairs>>() {
                    @Override
                    public void accept(List<CurrencyPairs> currencyPairses) throws Exception {
                        // The whole list is replaced. The timestamp feeds the one-second throttle
                        // in the socket callback.
                        mCurrencyPairsList = currencyPairses;
                        mLastRefreshUITime = System.currentTimeMillis();
                        if (mCurrencyPairsList != null) {
                            for (OnGetDataListCallback<CurrencyPairs> callback : mGetPairsListCallbacks) {
                                callback.onGetData(mCurrencyPairsList);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void requestCollectCurrencyPairsList(){

        // Collected ids can only be resolved against a loaded pairs list, so without one no
        // request is made.
        if(mCurrencyPairsList == null || mCurrencyPairsList.size() <= 0){
            return;
        }

        RetrofitServiceFactory.getGrabMealService().getCollectCurrencyPairsList()
                .compose(mBaseActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SnapCurrencyPairs>>() {
                    @Override
                    public void accept(List<SnapCurrencyPairs> snapCurrencyPairsList) throws Exception {
                        if(snapCurrencyPairsList == null){
                            return;
                        }

                        // One list object is reused across fetches, so any reference returned by
                        // getCollectCurrencyPairsList sees its contents replaced.
                        if(mCollectCurrencyPairsList != null) {
                            mCollectCurrencyPairsList.clear();
                        }else{
                            mCollectCurrencyPairsList = new ArrayList<>();
                        }

                        for(SnapCurrencyPairs snapCurrencyPairs : snapCurrencyPairsList){
                            for(CurrencyPairs currencyPairses : mCurrencyPairsList){
                                // Each collected id maps to the first pair with the same
                                // contractId. Ids absent from the pairs list are dropped, and the
                                // order follows the server's collected list.
                                if(snapCurrencyPairs.contractId == currencyPairses.contractId){
                                    mCollectCurrencyPairsList.add(currencyPairses);
                                    break;
                                }
                            }
                        }

                        // Receivers get the shared list object itself, not a copy.
                        for(OnGetDataListCallback<CurrencyPairs> callback : mGetCollectCPCallbacks){
                            callback.onGetData(mCollectCurrencyPairsList);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d(TAG, "requestCollectCurrencyPairsList-error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 注册收藏货币对的监听
     * @param callback
     */
    public void registerCollectCPListener(OnGetDataListCallback<CurrencyPairs> callback){
        // Each registration also triggers a fetch. Registering the same callback twice makes it
        // receive every result twice.
        mGetCollectCPCallbacks.add(callback);
        requestCollectCurrencyPairsList();
    }

    /**
     * 移除收藏货币对的监听
     * @param callback
     */
    public void unRegisterCollectCPListener(OnGetDataListCallback callback){
        // List.remove drops only the first occurrence of a callback that was added twice.
        mGetCollectCPCallbacks.remove(callback);
    }

    /**
     * 获取可交易货币兑价列表
     * @return
     */
    public List<CurrencyPairs> getCurrencyPairsList() {
        return mCurrencyPairsList;
    }

    /**
     * 获取自选货币对列表
     * @return
     */
    public List<CurrencyPairs> getCollectCurrencyPairsList(){
        return mCollectCurrencyPairsList;
    }

    /**
     * 检查当前货币兑价是否已被收藏
     * @param contractId
     * @return
     */
    public boolean checkIsCurrencyPairsIsCollected(int contractId){
        // Checks only the last fetched collected list, so this returns false before any fetch or
        // after a failed first fetch.
        if(mCollectCurrencyPairsList == null || mCollectCurrencyPairsList.size() == 0){
            return false;
        }

        for(CurrencyPairs currencyPairs : mCollectCurrencyPairsList){
            if(currencyPairs.contractId == contractId){
                return true;
            }
        }

        return false;
    }

    /**
     * 注册行情列表界面需要实时更新的UI
     *
     * @param callback
     */
    public void registerPairsListTimerLoopCallback(OnGetDataListCallback<CurrencyPairs> callback) {
        // Before init or after destory, the callback is silently ignored.
        if(mBaseActivity == null){
            return;
        }

        mGetPairsListCallbacks.add(callback);
        if (mLoopTimer == null || mLoopTimer.isDisposed()) {
            startTimer();
        }
    }

    //移除行情列表UI的回调监听
    public void unRegisterPairsListTimerLoopCallback(OnGetDataListCallback<CurrencyPairs> callback) {
        mGetPairsListCallbacks.remove(callback);
    }

    /**
     * 开启行情请求的计时器
     */
    private void startTimer() {
        // interval emits its first tick after 10 seconds and then every 10 seconds, on RxJava's
        // computation scheduler. Each tick starts a full four-stage refresh.
        mLoopTimer = Observable.interval(REQUEST_TIME_INTERVAL, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestCurrencyPairsList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Callers receive the manager's own list instance.
     */
    public interface OnGetDataListCallback<T> {
        void onGetData(List<T> list);
    }

    /**
     * 描述：上下文销毁时，需调用
     */
    public void destory() {
        // Lists are cleared in place, so references handed out earlier become empty as well.
        if(mTabList != null){
            mTabList.clear();
        }

        if(mCurrencyPairsList != null){
            mCurrencyPairsList.clear();
        }

        if(mGetPairsListCallbacks != null){
            mGetPairsListCallbacks.clear();
        }


        // Once disposed, the next list-callback registration after a new init starts a fresh
        // timer.
        if(mLoopTimer != null && !mLoopTimer.isDisposed()){
            mLoopTimer.dispose();
        }

        if(mGetCollectCPCallbacks != null){
            mGetCollectCPCallbacks.clear();
        }

        if(mOnSocketResponseCallback != null){
            SocketServer.getInstance().unRigesterMessageListener(
                    "snapshotList", mOnSocketResponseCallback);
        }

        mCurrencyModeGetListCallback = null;
        // With this null, registerPairsListTimerLoopCallback does nothing until init runs again.
        mBaseActivity = null;
    }
}
