/*
 * Loads one page of entrusted orders and fills each row's CNY value and pair names before showing
 * it, and also forwards cancel requests. Loading runs four requests in sequence: the caller's
 * order page, the latest currency prices, the exchange rates and the currency pair list. Each
 * stage stores the previous result in a per-call reference before it starts the next request. The
 * final consumer then reads all three references and combines them in convertModel. Work runs on
 * the io scheduler and view calls on the main thread, with loadMore choosing between the empty
 * state and ending pull-up loading.
 */
package com.dratelor.www.entrustedmanager.presenter;

import com.dratelor.www.entrustedmanager.model.EntrustedManagerModel;
import com.dratelor.www.home.model.CnyToUsdRateModel;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.mycapital.model.CancelEntrustOrderModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.veldelor.grab.api.model.ResEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;

public class EntrustedManagementPresenter implements EntrustedManagementContract.Presenter {
    private EntrustedManagementContract.View view;

    public EntrustedManagementPresenter(EntrustedManagementContract.View view) {
        this.view = view;
    }

    @Override
    public void loadEntrustedManagementRecord(Observable<EntrustedManagerModel> observable, final boolean loadMore) {
        // Each flatMap stage sets its reference before it returns the next request. So by the time
        // the final consumer receives the pair list, the model, prices and rates have all been
        // stored.
        final AtomicReference<EntrustedManagerModel> modelRef = new AtomicReference<>();
        final AtomicReference<List<CurrencyPriceModel>> priceRef = new AtomicReference<>();
        final AtomicReference<List<CnyToUsdRateModel>> rateRef = new AtomicReference<>();
        observable.flatMap(new Function<EntrustedManagerModel, ObservableSource<ResEntity<List<CurrencyPriceModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CurrencyPriceModel>>> apply(EntrustedManagerModel model) throws Exception {
                // The first three results are held per call for the final subscriber.
                modelRef.set(model);
                return RetrofitServiceFactory.getGrabMealService().getCurrencyPrice();
            }
        }).flatMap(new Function<ResEntity<List<CurrencyPriceModel>>, ObservableSource<ResEntity<List<CnyToUsdRateModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<CnyToUsdRateModel>>> apply(ResEntity<List<CurrencyPriceModel>> listResEntity) throws Exception {
                priceRef.set(listResEntity.result);
                return RetrofitServiceFactory.getGrabMealService().getRate();
            }
        }).flatMap(new Function<ResEntity<List<CnyToUsdRateModel>>, ObservableSource<ResultEntity<List<CurrencyPairs>>>>() {
            @Override
            public ObservableSource<ResultEntity<List<CurrencyPairs>>> apply(ResEntity<List<CnyToUsdRateModel>> listResEntity) throws Exception {
                rateRef.set(listResEntity.result);
                return RetrofitServiceFactory.getGrabMealService().getCurrencyPairsList();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResultEntity<List<CurrencyPairs>>>() {
            @Override
            public void accept(ResultEntity<List<CurrencyPairs>> res) throws Exception {
                EntrustedManagerModel entrustedManagerModel = modelRef.get();
                // convertModel changes the rows in place and returns the same list, so setList
                // stores the same list instance back into the model.
                List<EntrustedManagerModel.ListBean> list = convertModel(entrustedManagerModel.getList(), priceRef.get(), rateRef.get(), res);
                entrustedManagerModel.setList(list);
                // A non-empty page is shown and loading stops. An empty first page shows the empty
                // state. An empty later page only stops loading.
                if (list != null && list.size() != 0) {
                    view.showEntrustedManagementRecord(entrustedManagerModel, loadMore);
                    view.stopLoadMore();
                } else {
                    if (!loadMore) {
                        view.showNoContent();
                    } else {
                        //加载更多的时候，此时数据已加载完，所以将上拉加载更多状态产为false，避免无限上拉
                        view.stopLoadMore();
                    }
                }

            }
        }, new ErrorConsumer<EntrustVerifyResult>() {
            @Override
            public void handleError(HttpException e) {
                // An HTTP error on any of the four requests ends the whole chain here, and the
                // result is handled like an empty page.
                if (!loadMore) {
                    view.showNoContent();
                } else {
                    view.stopLoadMore();
                }

            }

            @Override
            public void handleErrorBody(EntrustVerifyResult errorBody) {

            }
        });

    }

    @Override
    public void cancelEntrustedOrder(Observable<CancelEntrustOrderModel> observable) {
        // The cancel request runs on the io scheduler and reports on the main thread. Any result
        // counts as success, and only an HTTP error reports failure.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CancelEntrustOrderModel>() {
            @Override
            public void accept(CancelEntrustOrderModel model) throws Exception {
                // 撤销委托成功
                view.cancelEntrustedOrderSuccess();
            }
        }, new ErrorConsumer<EntrustVerifyResult>() {
            @Override
            public void handleError(HttpException e) {
                // 撤销委托失败
                view.cancelEntrustedOrderFail();
            }

            @Override
            public void handleErrorBody(EntrustVerifyResult errorBody) {

            }
        });
    }

    /**
     * 原始数据转换模型
     *
     * @param list
     * @param currencyPriceList
     * @param cnyRateList
     * @param entity
     * @return
     */
    private List<EntrustedManagerModel.ListBean> convertModel(List<EntrustedManagerModel
            .ListBean> list, List<CurrencyPriceModel> currencyPriceList, List<CnyToUsdRateModel>
                                                                      cnyRateList, ResultEntity<List<CurrencyPairs>> entity) {
        //实时汇率
        double cnyRate = 0;
        // There is no break, so the last rate whose name contains CNY wins. If no name matches,
        // cnyRate stays 0 and every CNY value computed below is 0.
        for (int i = 0; i < cnyRateList.size(); i++) {
            if (cnyRateList.get(i).getName().contains("CNY")) {
                cnyRate = cnyRateList.get(i).getRate();
            }
        }

        //根据contractId获取CurrencyId,根据CurrencyId获取最新成交价
        for (EntrustedManagerModel.ListBean bean : list) {
            for (CurrencyPairs currencyPairs : entity.result) {
                if (currencyPairs.contractId == bean.getContractId()) {
                    for (CurrencyPriceModel currencyPriceModel : currencyPriceList) {
                        if (currencyPairs.currencyId == currencyPriceModel.getCurrencyId()) {
                            // The value is price times quantity times latest times rate. For
                            // example, price 2, quantity 3, latest 10 and rate 6.5 give 2 × 3 × 10
                            // × 6.5 = 390. If no price matches the currencyId, cny stays
                            // unchanged, but the names below are still set.
                            bean.setCny(Double.parseDouble(bean.getPrice()) * Double.parseDouble(bean.getQuantity()) * Double.parseDouble(currencyPriceModel.getLatest()) * cnyRate);
                            break;
                        }
                    }

                    // Splitting on a dash, for example BTC-USDT, gives left name BTC and right
                    // name USDT. With fewer than two parts, the names are left unset.
                    String[] symbols = currencyPairs.symbol.split("-");
                    if (symbols != null && symbols.length >= 2) {
                        bean.setLeftName(symbols[0]);
                        bean.setRightName(symbols[1]);
                    }
                    bean.rawLotSize = currencyPairs.rawLotSize;
                    bean.rawPriceTick = currencyPairs.rawPriceTick;

                    // Stops at the first pair with this contractId, so any later duplicate is
                    // ignored.
                    break;
                }
            }
        }

        return list;
    }
}
