/*
 * Loads the spot-account balances and shows them with CNY and BTC values added.
 * loadSpotAccountBalance chains the caller's balance observable, the price request and the
 * exchange-rate request, storing the first two results in fields until the rate list arrives.
 * calculateCny then fills both values on each model in place, and the list or the empty state goes
 * to the view. Subscription happens on the io scheduler and view calls on the Android main thread.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.CnyToUsdRateModel;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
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

public class SpotAccountPresenter implements SpotAccountContract.Presenter {

    private SpotAccountContract.View view;
    /**
     * Balance list from the first step, read by the subscriber once the rates arrive.
     */
    private List<MyCapitalModel> spotAccountModels;
    private List<CurrencyPriceModel> currencyPriceModels;

    public SpotAccountPresenter(SpotAccountContract.View view) {
        this.view = view;
    }

    @Override
    public void loadSpotAccountBalance(Observable<List<MyCapitalModel>> observable) {
        observable.flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(List<MyCapitalModel> capitalModels) throws Exception {
                spotAccountModels = capitalModels;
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
                        List<MyCapitalModel> calculateModels = calculateCny(spotAccountModels, currencyPriceModels, cnyToUsdRateModelsEntity.result);
                        // calculateCny returns its input list, so this tests the size of the
                        // balance list from the first step.
                        if (calculateModels == null || calculateModels.size() == 0) {
                            view.showNoContent();
                        } else {
                            view.showSpotAccountCapital(calculateModels);
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException exception) {
                        // handleError, given the HttpException, shows the empty state.
                        view.showNoContent();
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult result) {

                    }
                });
    }

    /**
     * Fills cnyTotal and btcCount on every model in place. Currency 1 takes its balance as
     * cnyTotal and currency 3 takes its balance as btcCount; all others are converted through
     * their latest price.
     */
    private List<MyCapitalModel> calculateCny(List<MyCapitalModel> myCapitalModels, List<CurrencyPriceModel> currencyPriceModelList, List<CnyToUsdRateModel> cnyToUsdRateModelList) {
        double usdToCny = 0;
        double totalUsd = 0;
        double btcToCoin = 0;

        for (int i = 0; i < cnyToUsdRateModelList.size(); i++) {
            if (cnyToUsdRateModelList.get(i).getName().contains("CNY")) {
                // There is no break here, so when several rate entries contain "CNY" the last one
                // sets usdToCny.
                usdToCny = cnyToUsdRateModelList.get(i).getRate();
            }
        }
        // Latest price of currency 3, used to express balances in BTC
        for (int i = 0; i < currencyPriceModelList.size(); i++) {
            if (currencyPriceModelList.get(i).getCurrencyId() == 3) {
                btcToCoin = (Double.parseDouble(currencyPriceModelList.get(i).getLatest()));
                break;
            }
        }

        for (int i = 0; i < myCapitalModels.size(); i++) {
            if (myCapitalModels.get(i).getCurrencyId() != 1) {
                // Reset for each model so a currency with no price entry gets 0, not the previous
                // model's total.
                totalUsd = 0;
                for (int j = 0; j < currencyPriceModelList.size(); j++) {
                    if (myCapitalModels.get(i).getCurrencyId() == currencyPriceModelList.get(j).getCurrencyId()) {
                        double currencyToUsd = (Double.parseDouble(currencyPriceModelList.get(j).getLatest()));
                        // There is no break here either, so the last price entry with a matching
                        // id wins. Example: balance 2, latest "150.5" and CNY rate 7 give 301,
                        // then cnyTotal 2107.
                        totalUsd = (myCapitalModels.get(i).getBalance() * currencyToUsd);
                    }
                }
                myCapitalModels.get(i).setCnyTotal(totalUsd * usdToCny);
            } else {
                myCapitalModels.get(i).setCnyTotal(myCapitalModels.get(i).getBalance());
            }
        }

        for (int i = 0; i < myCapitalModels.size(); i++) {
            if (myCapitalModels.get(i).getCurrencyId() != 3) {
                totalUsd = 0;
                for (int j = 0; j < currencyPriceModelList.size(); j++) {
                    if (myCapitalModels.get(i).getCurrencyId() == currencyPriceModelList.get(j).getCurrencyId()) {
                        double currencyToBtc = (Double.parseDouble(currencyPriceModelList.get(j).getLatest()));
                        totalUsd = (myCapitalModels.get(i).getBalance() * currencyToBtc);
                        break;
                    }
                }
                // Example: balance 10, latest "50" and btcToCoin 10000 give 500 / 10000 = 0.05.
                myCapitalModels.get(i).setBtcCount(totalUsd / btcToCoin);
            } else {
                myCapitalModels.get(i).setBtcCount(myCapitalModels.get(i).getBalance());
            }
        }

        return myCapitalModels;
    }

}
