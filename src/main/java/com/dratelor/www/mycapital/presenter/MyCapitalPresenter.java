/*
 * Turns a list of per-currency balances into total BTC and CNY strings, once for the wallet and
 * once for the spot account. Each load chains three requests in order: the caller's balance
 * observable, then the currency price list, then the rate list. The first two steps save their
 * results in fields, which the final subscriber reads when the rates arrive, so those fields must
 * be set before accept runs. Every load overwrites them.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.CnyToUsdRateModel;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.NumberUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

public class MyCapitalPresenter implements MyCapitalContract.Presenter {
    private MyCapitalContract.View view;
    /**
     * Holds the last wallet balances; spotAccountModels holds the last spot balances.
     * currencyPriceModels is written by both loads, so the next subscriber reads whichever price
     * response arrived last.
     */
    private List<MyCapitalModel> capitalModels;
    private List<MyCapitalModel> spotAccountModels;
    private List<CurrencyPriceModel> currencyPriceModels;

    public MyCapitalPresenter(MyCapitalContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMyWalletBalance(Observable<List<MyCapitalModel>> getMyCapitalObservable) {
        getMyCapitalObservable
                .flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
                    @Override
                    public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(List<MyCapitalModel> myCapitalModels) throws Exception {
                        // Saved here because the next flatMap receives only the price response,
                        // while the subscriber still needs these balances after the rate call.
                        capitalModels = myCapitalModels;
                        return RetrofitServiceFactory.getGrabMealService().getCurrencyPrice();
                    }
                })
                .flatMap(new Function<ResEntity<List<CurrencyPriceModel>>, ObservableSource<ResEntity<List<CnyToUsdRateModel>>>>() {
                    @Override
                    public ObservableSource<ResEntity<List<CnyToUsdRateModel>>> apply(ResEntity<List<CurrencyPriceModel>> resEntity) throws Exception {
                        // Stored without a null check; a null result would make the loops in
                        // calculateDollar and btcPriceDollar throw once the subscriber runs.
                        currencyPriceModels = resEntity.result;
                        return RetrofitServiceFactory.getGrabMealService().getRate();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<List<CnyToUsdRateModel>>>() {
                    @Override
                    public void accept(ResEntity<List<CnyToUsdRateModel>> listResEntity) throws Exception {
                        // The BTC total is the dollar total divided by the price for currencyId 3.
                        // For example, 200 dollars at a price of 40000 gives 0.005. With no such
                        // price the divisor is 0, so the result is Infinity, or NaN when the
                        // dollar total is also 0.
                        double totalDollar = calculateDollar(capitalModels,currencyPriceModels);
                        Double totalBtc = totalDollar / btcPriceDollar(currencyPriceModels);

                        Double totalCny = calculateCny(capitalModels, currencyPriceModels, listResEntity.result);
                        view.showMyWalletCapital(NumberUtil.threeSeparateNumWithEight(totalBtc),
                                NumberUtil.threeSeparateNumWithtwo(totalCny));
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    // With empty handlers, a failure in any step leaves the view uncalled, and the
                    // previous totals stay on screen.
                    @Override
                    public void handleError(HttpException errorBody) {

                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBody) {

                    }
                });
    }

    @Override
    public void loadSpotAccountBalance(Observable<List<MyCapitalModel>> getMyCapitalObservable) {
        // Runs the same chain as the wallet load, but writes spotAccountModels and reports through
        // showSpotAccountCapital. subscribeOn sits earlier here, which still puts the source
        // subscription on the io scheduler.
        getMyCapitalObservable
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
                    @Override
                    public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(List<MyCapitalModel> myCapitalModels) throws Exception {
                        spotAccountModels = myCapitalModels;
                        return RetrofitServiceFactory.getGrabMealService().getCurrencyPrice();
                    }
                })
                .flatMap(new Function<ResEntity<List<CurrencyPriceModel>>, ObservableSource<ResEntity<List<CnyToUsdRateModel>>>>() {
                    @Override
                    public ObservableSource<ResEntity<List<CnyToUsdRateModel>>> apply(ResEntity<List<CurrencyPriceModel>> resEntity) throws Exception {
                        currencyPriceModels = resEntity.result;
                        return RetrofitServiceFactory.getGrabMealService().getRate();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<List<CnyToUsdRateModel>>>() {
                    @Override
                    public void accept(ResEntity<List<CnyToUsdRateModel>> listResEntity) throws Exception {
                        double totalDollar = calculateDollar(spotAccountModels,currencyPriceModels);
                        Double totalBtc = totalDollar / btcPriceDollar(currencyPriceModels);

                        Double totalCny = calculateCny(spotAccountModels, currencyPriceModels, listResEntity.result);
                        view.showSpotAccountCapital(NumberUtil.threeSeparateNumWithEight(totalBtc),
                                NumberUtil.threeSeparateNumWithtwo(totalCny));
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException errorBody) {

                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBody) {

                    }
                });
    }

    /**
     * Sums balance times parsed latest price over every pair of balance and price entries with
     * equal currencyId. For example, a balance of 2 with latest "100" adds 200. A balance with no
     * price adds nothing, and a duplicated price entry counts twice. Empty lists give 0, and an
     * unparseable latest throws NumberFormatException.
     */
    private double calculateDollar(List<MyCapitalModel> capitalModels,
                                   List<CurrencyPriceModel> priceModels){
        double totalDollar = 0;

        for (int i=0;i<capitalModels.size();i++) {
            for (int j=0;j<priceModels.size();j++){
                if (capitalModels.get(i).getCurrencyId() == priceModels.get(j).getCurrencyId()){
                    totalDollar = totalDollar + (capitalModels.get(i).getBalance() *
                            Double.parseDouble(priceModels.get(j).getLatest()));
                }
            }
        }

        return totalDollar;
    }

    /**
     * Balances with currencyId 1 are added unchanged; every other balance is converted to dollars
     * as in calculateDollar, and the dollar sum is multiplied by the rate. For example, an id 1
     * balance of 50 plus 2 units priced "10" at rate 7 gives 50 + 20 × 7 = 190.
     */
    private double calculateCny(List<MyCapitalModel> capitalModels,
                              List<CurrencyPriceModel> priceModels,
                              List<CnyToUsdRateModel> rateModels){
        double cny = 0;
        double dollar = 0;
        double usdToCnyRate = 0;

        for (int i =0;i<capitalModels.size();i++){
            if (capitalModels.get(i).getCurrencyId() != 1){
                for (int j=0;j<priceModels.size();j++){
                    if (capitalModels.get(i).getCurrencyId() == priceModels.get(j).getCurrencyId()){
                        dollar = dollar + (capitalModels.get(i).getBalance() *
                                Double.parseDouble(priceModels.get(j).getLatest()));
                    }
                }
            }else {
                cny = cny + capitalModels.get(i).getBalance();
            }
        }

        // There is no break, so the last rate whose name contains "CNY" wins. With no match the
        // rate stays 0, and only the currencyId 1 balances remain in the result.
        for (int j=0;j<rateModels.size();j++){
            if (rateModels.get(j).getName().contains("CNY")){
                usdToCnyRate = rateModels.get(j).getRate();
            }
        }

        return  cny + (usdToCnyRate * dollar);
    }

    /**
     * Returns the parsed latest price of the first entry with currencyId 3, or 0 when no entry has
     * that id.
     */
    private double btcPriceDollar(List<CurrencyPriceModel> priceModels){
        double btc = 0;

        for (int i=0;i<priceModels.size();i++) {
            if (priceModels.get(i).getCurrencyId() == 3){
                btc = Double.valueOf(priceModels.get(i).getLatest());
                break;
            }

        }
        return btc;
    }

}
