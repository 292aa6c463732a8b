/*
 * Runs the home tab's requests and sends their results to the View supplied at construction. Each
 * load subscribes on the io scheduler, delivers on the Android main thread and forwards the
 * result, or an empty or error signal, to one View method. Balance loads chain requests with
 * flatMap: balances first, then latest currency prices, then rates. They store the prices in a
 * shared field that getCurrencyPriceByName reads later. Most error consumers are empty, so a
 * failed request leaves the View as it was.
 */
package com.dratelor.www.home.presenter;

import com.dratelor.www.entity.BannerShareInfo;
import com.dratelor.www.home.model.CnyToUsdRateModel;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.home.model.HomeNotice;
import com.dratelor.www.home.model.HomeTabBannerModel;
import com.dratelor.www.home.model.IndicatorListModel;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyRate;
import com.dratelor.www.market.mode.ResultEntity;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.NumberUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeTabPresenter implements HomeTabContract.Presenter{

    /**
     * The wallet and spot loaders each keep their own list, and the total loader keeps its lists
     * per call. All of them store the latest prices here.
     */
    private List<CurrencyPriceModel> currencyPriceModels;     //用于缓存币种的价格
    /**
     * Assigned only in the constructor; every subscriber callback calls into it on the main
     * thread.
     */
    private HomeTabContract.View view;
    private List<HomeTabBannerModel> mBannerModelList;
    /**
     * Written in the first stage of loadSpotAccountBalance and read in its subscriber, so it holds
     * the balances of the latest spot load; an overlapping second spot load replaces it.
     */
    private List<MyCapitalModel> spotAccountModels; //现货账户
    /**
     * Same role as spotAccountModels, but for loadMyWalletBalance.
     */
    private List<MyCapitalModel> capitalModels; //钱包list

    public HomeTabPresenter(HomeTabContract.View view) {
        this.view = view;
    }

    @Override
    public void loadBanner(Observable<List<HomeTabBannerModel>> observable) {
        // subscribeOn moves the request off the main thread, and observeOn brings the result back
        // so the View can update its widgets; unlike most loaders here, a failure reaches the View
        // through showBannerError.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomeTabBannerModel>>() {
                    @Override
                    public void accept(List<HomeTabBannerModel> homeTabBannerModels) throws Exception {
                        view.showBanner(homeTabBannerModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showBannerError();
                    }
                });
    }

    @Override
    public void loadBannerShareInfo(Observable<BannerShareInfo> observable) {
        // Hands the share info to the View and echoes it to standard output; errors are dropped.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BannerShareInfo>() {
                    @Override
                    public void accept(BannerShareInfo bannerShareInfo) throws Exception {
                        view.getShareBannerInfo(bannerShareInfo);
                        System.out.println("BannerShareInfo: " + bannerShareInfo.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void loadMyWalletBalance(Observable<List<MyCapitalModel>> observable) {
        // Three stages run in order, and the subscriber depends on all of them. The first stores
        // the wallet balances and requests prices. The second stores the prices in
        // currencyPriceModels and requests rates. The subscriber then combines the stored
        // balances, the stored prices and the rate list it receives, so reordering the stages
        // would leave it reading stale or null fields.
        observable.flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(@NonNull List<MyCapitalModel> data) throws Exception {
                capitalModels = data;
                return RetrofitServiceFactory.getGrabMealService()
                        .getCurrencyPrice();
            }
        }).flatMap(new Function<ResEntity<List<CurrencyPriceModel>>, ObservableSource<ResEntity<List<CnyToUsdRateModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CnyToUsdRateModel>>> apply(@NonNull ResEntity<List<CurrencyPriceModel>> data) throws Exception {
                currencyPriceModels = data.result;
                return RetrofitServiceFactory.getGrabMealService()
                        .getRate();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<List<CnyToUsdRateModel>>>() {
                    @Override
                    public void accept(ResEntity<List<CnyToUsdRateModel>> data) throws Exception {
                        // Sums balance times latest price, then divides by the latest price of
                        // currency id 3. Example: 2 units priced at 50 plus 1 unit priced at 100
                        // gives 200, and with an id-3 price of 400 the result is 0.5. If no id-3
                        // price exists, the divisor is 0.0 and the double division yields
                        // Infinity, or NaN when the sum is also 0.
                        Double capitalDollar = calculateDollar(capitalModels, currencyPriceModels)/
                                btcPriceDollar(currencyPriceModels);
                        // Only this step uses the rate response, through calculateCny; both
                        // figures then pass through NumberUtil formatters before reaching the
                        // View.
                        Double capitalCny = calculateCny(capitalModels, currencyPriceModels, data.result);
                        view.showMyWalletCapital(NumberUtil.threeSeparateNumWithEight(capitalDollar),
                                NumberUtil.threeSeparateNumWithtwo(capitalCny));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void loadSpotAccountBalance(Observable<List<MyCapitalModel>> observable) {
        // Same three stages and formula as the wallet loader, but it writes spotAccountModels.
        // Both loaders also write currencyPriceModels, so the price response that arrives last is
        // the one getCurrencyPriceByName sees.
        observable
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
                    @Override
                    public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(@NonNull List<MyCapitalModel> data) throws Exception {
                        spotAccountModels = data;
                        return RetrofitServiceFactory.getGrabMealService()
                                .getCurrencyPrice();
                    }
                })
                .flatMap(new Function<ResEntity<List<CurrencyPriceModel>>, ObservableSource<ResEntity<List<CnyToUsdRateModel>>>>() {
                    @Override
                    public ObservableSource<ResEntity<List<CnyToUsdRateModel>>> apply(@NonNull ResEntity<List<CurrencyPriceModel>> data) throws Exception {
                        currencyPriceModels = data.result;
                        return RetrofitServiceFactory.getGrabMealService().getRate();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<List<CnyToUsdRateModel>>>() {
                    @Override
                    public void accept(ResEntity<List<CnyToUsdRateModel>> data) throws Exception {
                        // Same scaling as the wallet figure: the summed value divided by the
                        // currency id 3 price, with the same Infinity or NaN result when that
                        // price is missing.
                        Double spotDollar = calculateDollar(spotAccountModels, currencyPriceModels) /
                                btcPriceDollar(currencyPriceModels);
                        Double spotCny = calculateCny(spotAccountModels, currencyPriceModels, data.result);

                        view.showSpotAccountCapital(NumberUtil.threeSeparateNumWithEight(spotDollar),
                                NumberUtil.threeSeparateNumWithtwo(spotCny));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Scans the cached prices in order and returns the first entry whose symbol matches, ignoring
     * case, so "btc" finds "BTC". It returns 0 both before any balance load has stored prices and
     * when no symbol matches, so a caller cannot tell a missing price from a zero one.
     */
    @Override
    public double getCurrencyPriceByName(String symbol) {
        if (currencyPriceModels != null) {
            int count = currencyPriceModels.size();
            for (int i = 0; i < count; i++) {
                if (currencyPriceModels.get(i).getSymbol().equalsIgnoreCase(symbol)) {
                    // A latest value that is not a number makes Double.valueOf throw
                    // NumberFormatException to the caller.
                    return Double.valueOf(currencyPriceModels.get(i).getLatest());
                }
            }
        }
        return 0;
    }

    /**
     * Lists wallet and spot balances together, then prices that list. Unlike the wallet and spot
     * loaders, this total is not divided by any currency price.
     */
    @Override
    public void loadMyTotalBalance(Observable<List<MyCapitalModel>> observable) {
        // Kept per call, so loads that overlap don't mix their balances.
        final List<MyCapitalModel> totalAccountBalance = new ArrayList<>();  //总资产
        observable
        .flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<MyCapitalModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<MyCapitalModel>>> apply(@NonNull List<MyCapitalModel> data) throws Exception {
                totalAccountBalance.addAll(data);
                // Starts the second balance request as soon as the incoming list has been copied
                // into the per-call list.
                return RetrofitServiceFactory.getGrabMealService().getBalance("1");
            }
        }).flatMap(new Function<ResEntity<List<MyCapitalModel>>, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(@NonNull ResEntity<List<MyCapitalModel>> data) throws Exception {
                // Every wallet and every spot entry counts, so a currency held in one account
                // alone is in the total too. Example: wallet 1.5 and spot 0.5 of one currency
                // price as 2.0 of it. A null spot list adds nothing.
                if (data.result != null) {
                    totalAccountBalance.addAll(data.result);
                }
                return RetrofitServiceFactory.getGrabMealService().getCurrencyPrice();
            }
        }).flatMap(new Function<ResEntity<List<CurrencyPriceModel>>, ObservableSource<ResEntity<List<CnyToUsdRateModel>>>>() {

            @Override
            public ObservableSource<ResEntity<List<CnyToUsdRateModel>>> apply(@NonNull ResEntity<List<CurrencyPriceModel>> data) throws Exception {
                // The total is priced with this response, the same shared field the wallet and
                // spot loaders write.
                currencyPriceModels = data.result;
                return RetrofitServiceFactory.getGrabMealService()
                        .getRate();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ResEntity<List<CnyToUsdRateModel>>>() {
            @Override
            public void accept(ResEntity<List<CnyToUsdRateModel>> data) throws Exception {
                // Sums balance times latest price over the merged list and passes it as an
                // unscaled, unformatted double. Unlike the wallet and spot figures, it is not
                // divided by the currency id 3 price.
                Double total = calculateDollar(totalAccountBalance, currencyPriceModels);
                view.showMyTotalProperty(total);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void queryIndicatorListByTurnOverDescend(Observable<List<IndicatorListModel>> observable) {
        // Forwards the list as given, even when it is empty; errors are dropped.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IndicatorListModel>>() {
                    @Override
                    public void accept(List<IndicatorListModel> locals) throws Exception {
                        view.showIndicatorListByTurnOverDescend(locals);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void queryIndicatorListByPriceDescend(Observable<List<IndicatorListModel>> observable) {
        // An empty or null list and an error take the same path, so the View handles "nothing to
        // show" in one method.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IndicatorListModel>>() {
                    @Override
                    public void accept(List<IndicatorListModel> locals) throws Exception {
                        if (locals == null || locals.size() == 0) {
                            view.showIndicatorListNoContent();
                        }else {
                            view.showIndicatorListByPriceDescend(locals);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showIndicatorListNoContent();
                    }
                });
    }

    @Override
    public void queryIndicatorListByPriceASCend(Observable<List<IndicatorListModel>> observable) {
        // An empty or null list and an error both leave the View untouched, so whatever it showed
        // before stays visible.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IndicatorListModel>>() {
                    @Override
                    public void accept(List<IndicatorListModel> locals) throws Exception {
                        if (locals == null || locals.size() == 0) {

                        }else {
                            view.showIndicatorListByPriceAscend(locals);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void queryPairs(Observable<ResultEntity<List<CurrencyPairs>>> observable) {
        // Passes only the result field of the response to the View; errors are dropped.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultEntity<List<CurrencyPairs>>>() {
                    @Override
                    public void accept(ResultEntity<List<CurrencyPairs>> info) throws Exception {
                        view.showTradePairs(info.result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void queryLegalTender(Observable<ResultEntity<List<CurrencyRate>>> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultEntity<List<CurrencyRate>>>() {
                    @Override
                    public void accept(ResultEntity<List<CurrencyRate>> info) throws Exception {
                        if (info!=null) {
                            List<CurrencyRate> list = info.result;
                            // A null result becomes an empty list, so the BTC entry below can
                            // still be added.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Puts a CurrencyRate named "BTC" in front, with its other fields left
                            // at their defaults, so index 0 is always BTC and the server entries
                            // shift by one. Example: [CNY, USD] becomes [BTC, CNY, USD].
                            CurrencyRate currencyRate = new CurrencyRate();
                            currencyRate.name = "BTC";
                            list.add(0, currencyRate);

                            view.getLegalTenderList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void queryHomeBroadcase(Observable<List<HomeNotice>> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomeNotice>>() {
                    @Override
                    public void accept(List<HomeNotice> homeNotices) throws Exception {
                        // Only a non-empty list reaches the View, so an empty response keeps the
                        // notices already shown.
                        if (homeNotices != null && homeNotices.size()>0) {
                            view.showHomeNoticeList(homeNotices);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    //计算 各币种余额*最新价格 之和
    private double calculateDollar(List<MyCapitalModel> capitalModels, List<CurrencyPriceModel> currencyPriceModels) {
        // Compares each balance with every price entry and adds balance times latest for each
        // entry with the same currencyId. Example: 3 units of currency 5 with a price of "10" add
        // 30. A balance with no matching price adds nothing, and two price entries for one
        // currency add it twice. The cost is balances times prices comparisons.
        double balances = 0.0;
        for (int i=0; i<capitalModels.size(); i++) {
            for (int j=0; j<currencyPriceModels.size(); j++) {
                if (capitalModels.get(i).getCurrencyId() == currencyPriceModels.get(j).getCurrencyId()) {
                    balances += capitalModels.get(i).getBalance() * Double.parseDouble(currencyPriceModels.get(j).getLatest());
                }
            }
        }
        return balances;
    }

    /**
     * Returns the price-valued balances converted at the CNY rate, plus the currency id 1 balance
     * added as-is.
     */
    private double calculateCny(List<MyCapitalModel> capitalModels, List<CurrencyPriceModel> currencyPriceModels, List<CnyToUsdRateModel> rateModels) {
        double btcWorth = 0.0;
        double cnyBalance = 0.0;
        double cnyRate = 0.0;
        for (int i=0; i<capitalModels.size(); i++) {
            // Entries with currency id 1 are added unpriced and unconverted; all other entries are
            // valued at their latest price.
            if (capitalModels.get(i).getCurrencyId() != 1) {
                for (int j=0; j<currencyPriceModels.size(); j++) {
                    if (capitalModels.get(i).getCurrencyId() == currencyPriceModels.get(j).getCurrencyId()) {
                        btcWorth += capitalModels.get(i).getBalance() * Double.parseDouble(currencyPriceModels.get(j).getLatest());
                    }
                }
            }else {
                cnyBalance += capitalModels.get(i).getBalance();
            }
        }

        for (int i=0; i<rateModels.size(); i++) {
            // The last rate whose name contains "CNY" wins, because later matches overwrite
            // earlier ones. If none matches, cnyRate stays 0 and the result is only the currency
            // id 1 balance.
            if (rateModels.get(i).getName().contains("CNY")) {
                cnyRate = rateModels.get(i).getRate();
            }
        }
        // Example: a currency id 1 balance of 100, plus 2 units priced at 50 (worth 100), with a
        // rate of 7, gives 100 * 7 + 100 = 800.
        return btcWorth*cnyRate+cnyBalance;
    }

    /**
     * Returns the latest price of the first entry with currency id 3, or 0.0 when none exists;
     * both balance loaders divide by this value.
     */
    private double btcPriceDollar(List<CurrencyPriceModel> currencyPriceModels) {
        for (int i=0; i<currencyPriceModels.size(); i++) {
            if (currencyPriceModels.get(i).getCurrencyId() == 3) {
                return Double.valueOf(currencyPriceModels.get(i).getLatest());
            }
        }
        return 0.0;
    }


}
