/*
 * Loads the details of one currency in the spot account, plus its record list and coin-trade
 * pages, for a view. loadSpotAccountDetailInfo takes the caller's balance list, keeps the entry
 * for the requested currency, then requests prices and exchange rates in turn. It holds each
 * earlier result in a field until calculateCny can fill the CNY total on that one entry and show
 * it. The record loaders subscribe directly to the caller's observable. Every chain subscribes on
 * the io scheduler and calls the view on the Android main thread.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.CnyToUsdRateModel;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.model.SpotAccountRecordModel;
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

public class SpotAccountDetailPresenter implements SpotAccountDetailContract.Presenter {

    private SpotAccountDetailContract.View view;
    /**
     * Entry chosen from the balance list in the first step, then read by the final subscriber
     * after the rate request completes.
     */
    private MyCapitalModel spotAccountModel;
    private List<CurrencyPriceModel> currencyPriceModels;

    public SpotAccountDetailPresenter(SpotAccountDetailContract.View view) {
        this.view = view;
    }

    /**
     * currencyId is final because the anonymous Function captures it. It picks the balance entry
     * here, and inside calculateCny that entry's id picks the price entry.
     */
    @Override
    public void loadSpotAccountDetailInfo(Observable<List<MyCapitalModel>> observable, final int currencyId) {
        observable.flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(List<MyCapitalModel> capitalModels) throws Exception {
                // Only the first entry with a matching id is kept, because the loop breaks there.
                for (MyCapitalModel model : capitalModels) {
                    if (model.getCurrencyId() == currencyId) {
                        spotAccountModel = model;
                        break;
                    }
                }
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
                        // calculateCny updates the stored entry in place and returns the same
                        // object.
                        MyCapitalModel calculateModel = calculateCny(spotAccountModel, currencyPriceModels, cnyToUsdRateModelsEntity.result);
                        view.showCurrencyInfo(calculateModel);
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
     * Every emitted model goes to showRecord, with no empty or null check, unlike loadCoinRecord.
     */
    @Override
    public void loadRecord(Observable<SpotAccountRecordModel> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpotAccountRecordModel>() {
                    @Override
                    public void accept(SpotAccountRecordModel model) throws Exception {
                        view.showRecord(model);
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
     * isLoadMore decides the fallback. An empty or failed first page shows the empty state, while
     * an empty or failed later page only calls stopLoadMore; a non-empty page only calls
     * showCoinRecord.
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
     * Takes the first rate entry whose name contains "CNY". For any currency but id 1, it sets
     * cnyTotal to balance × the matching entry's latest price × that rate; currency 1 keeps its
     * balance as cnyTotal. Example: balance 0.5, latest "40000" and rate 7 give 20000 × 7 =
     * 140000. A missing CNY entry or price match leaves a factor at 0, so cnyTotal becomes 0.
     * btcCount is not set here.
     */
    private MyCapitalModel calculateCny(MyCapitalModel myCapitalModels, List<CurrencyPriceModel> currencyPriceModelList, List<CnyToUsdRateModel> cnyToUsdRateModelList) {
        double usdToCny = 0;
        double totalUsd = 0;

        for (int i = 0; i < cnyToUsdRateModelList.size(); i++) {
            if (cnyToUsdRateModelList.get(i).getName().contains("CNY")) {
                usdToCny = cnyToUsdRateModelList.get(i).getRate();
                break;
            }
        }
        if (myCapitalModels.getCurrencyId() != 1) {
            for (int j = 0; j < currencyPriceModelList.size(); j++) {
                if (myCapitalModels.getCurrencyId() == currencyPriceModelList.get(j).getCurrencyId()) {
                    // A latest value that is not a number throws NumberFormatException out of the
                    // subscriber's accept. RxJava passes it to the error consumer instead of
                    // reaching showCurrencyInfo.
                    double currencyToUsd = (Double.parseDouble(currencyPriceModelList.get(j).getLatest()));
                    totalUsd = (myCapitalModels.getBalance() * currencyToUsd);
                    break;
                }
            }
            myCapitalModels.setCnyTotal(totalUsd * usdToCny);
        } else {
            myCapitalModels.setCnyTotal(myCapitalModels.getBalance());
        }

        return myCapitalModels;
    }

}
