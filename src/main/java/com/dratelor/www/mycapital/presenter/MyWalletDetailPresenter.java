/*
 * Loads one wallet's details and its money-flow and coin-trade record pages for a view.
 * loadSingleWalletInfo chains three requests in order: the caller's wallet observable, then the
 * currency price list, then the exchange-rate list. It parks the first two results in fields so
 * the final subscriber can pass all three to calculateCny and show the wallet with its CNY value
 * filled in. The record loaders subscribe to the caller's observable and use isLoadMore to choose
 * between showing a page, showing the empty state and calling stopLoadMore. Each chain subscribes
 * on the io scheduler and reaches the view on the Android main thread.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.CnyToUsdRateModel;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.model.MyWalletFinancialRecordModel;
import com.dratelor.www.mycapital.model.SingleWalletInfoModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.veldelor.grab.api.model.ResEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

public class MyWalletDetailPresenter implements MyWalletDetailContract.Presenter {

    private MyWalletDetailContract.View view;
    /**
     * Wallet from the first step of loadSingleWalletInfo, set on the background chain and read by
     * the final subscriber. The flatMap order sets it before the price request is even made.
     */
    private SingleWalletInfoModel singleWalletInfoModel;
    /**
     * Price list from the second step's response, held until the rate list arrives and
     * calculateCny can use it.
     */
    private List<CurrencyPriceModel> currencyPriceModels;

    public MyWalletDetailPresenter(MyWalletDetailContract.View view) {
        this.view = view;
    }

    /**
     * Each flatMap starts the next request only after the previous one emits, so calculateCny gets
     * the wallet and prices stored by this same chain. currencyId, not the wallet itself, picks
     * which price entry converts the balance.
     */
    @Override
    public void loadSingleWalletInfo(Observable<SingleWalletInfoModel> observable, int currencyId) {
        observable.flatMap(new Function<SingleWalletInfoModel, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(SingleWalletInfoModel singleWalletModel) throws Exception {
                // Stored in a field rather than passed along, because the next step's output type
                // carries only the price response.
                singleWalletInfoModel = singleWalletModel;
                return RetrofitServiceFactory.getGrabMealService().getCurrencyPrice();
            }
        }).flatMap(new Function<ResEntity<List<CurrencyPriceModel>>, ObservableSource<ResEntity<List<CnyToUsdRateModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CnyToUsdRateModel>>> apply(ResEntity<List<CurrencyPriceModel>> currencyPriceModelsEntity) throws Exception {
                currencyPriceModels = currencyPriceModelsEntity.result;
                return RetrofitServiceFactory.getGrabMealService().getRate();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<List<CnyToUsdRateModel>>>() {
                    @Override
                    public void accept(ResEntity<List<CnyToUsdRateModel>> cnyToUsdRateModelsEntity) throws Exception {
                        // calculateCny sets the CNY field on the stored wallet object and returns
                        // that same instance, so the view gets the object the first step emitted.
                        SingleWalletInfoModel infoModel = calculateCny(singleWalletInfoModel, currencyPriceModels, cnyToUsdRateModelsEntity.result, currencyId);
                        view.showCurrencyInfo(infoModel);
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException exception) {

                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult result) {

                    }
                });
    }

    /**
     * isLoadMore separates a first page from an appended one. An empty or failed first page shows
     * the empty state, while an empty or failed later page only calls stopLoadMore.
     */
    @Override
    public void loadRecord(Observable<MyWalletFinancialRecordModel> observable, final boolean isLoadMore) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyWalletFinancialRecordModel>() {
                    @Override
                    public void accept(MyWalletFinancialRecordModel model) throws Exception {
                        // A null list is handled the same as an empty one, so showRecord is
                        // reached only with at least one row.
                        if (model.getList() != null && model.getList().size() != 0) {
                            view.showRecord(model, isLoadMore);
                            // stopLoadMore runs after a first-page result as well, not only after
                            // appended pages.
                            view.stopLoadMore();
                        } else {
                            if (!isLoadMore) {
                                view.showNoContent();
                            } else {
                                view.stopLoadMore();
                            }
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException exception) {
                        if (!isLoadMore) {
                            view.showNoContent();
                        } else {
                            view.stopLoadMore();
                        }
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult result) {

                    }
                });
    }

    /**
     * Same branching as loadRecord, except that a non-empty page calls only showCoinRecord, and
     * rows are read from the public list field.
     */
    @Override
    public void loadCoinRecord(Observable<CoinTradeRecordModel> observable, final boolean isLoadMore) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoinTradeRecordModel>() {
                    @Override
                    public void accept(CoinTradeRecordModel model) throws Exception {
                        if (model.list != null && model.list.size() != 0) {
                            view.showCoinRecord(model, isLoadMore);
                        } else {
                            if (!isLoadMore) {
                                view.showNoContent();
                            } else {
                                view.stopLoadMore();
                            }
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException exception) {
                        if (!isLoadMore) {
                            view.showNoContent();
                        } else {
                            view.stopLoadMore();
                        }
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult result) {
                        String msg = result.msg;
                    }
                });
    }


    /**
     * Takes the rate of the first rate entry whose name contains "CNY". Unless currencyId is 1, it
     * multiplies the wallet's total amount by the latest price of the matching price entry and
     * then by that rate; for id 1 the total amount is used unconverted. Example: total 2, latest
     * "150.5" and rate 7 give 2 × 150.5 = 301, then 301 × 7 = 2107. With no CNY entry or no
     * matching price, a factor stays 0 and the CNY value becomes 0.
     */
    private SingleWalletInfoModel calculateCny(SingleWalletInfoModel singleWalletModel, List<CurrencyPriceModel> currencyPriceModelList, List<CnyToUsdRateModel> cnyToUsdRateModelList, int currencyId) {
        double usdToCny = 0;
        double totalUsd = 0;
        for (int i = 0; i < cnyToUsdRateModelList.size(); i++) {
            if (cnyToUsdRateModelList.get(i).getName().contains("CNY")) {
                usdToCny = cnyToUsdRateModelList.get(i).getRate();
                break;
            }
        }
        if (currencyId != 1) {
            for (int j = 0; j < currencyPriceModelList.size(); j++) {
                if (currencyId == currencyPriceModelList.get(j).getCurrencyId()) {
                    double total = singleWalletModel.getTotalAmount();
                    // A latest value that is not a number makes parseDouble throw
                    // NumberFormatException out of the subscriber's accept. RxJava then routes it
                    // to the error consumer, so showCurrencyInfo is skipped.
                    double currencyToUsd = (Double.parseDouble(currencyPriceModelList.get(j).getLatest()));
                    totalUsd = total * currencyToUsd;
                    break;
                }
            }
            singleWalletModel.setCny(totalUsd * usdToCny);
        } else {
            singleWalletModel.setCny(singleWalletModel.getTotalAmount());
        }

        return singleWalletModel;
    }
}
