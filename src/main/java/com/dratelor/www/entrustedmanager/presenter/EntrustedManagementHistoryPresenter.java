/*
 * Loads one page of order history and labels each row with its trading pair before showing it. The
 * caller's Observable supplies the history page. flatMap then fetches the currency pair list and
 * merges it into that same page. Network work runs on the io scheduler and view calls on the
 * Android main thread. The loadMore flag decides whether an empty or failed result shows the empty
 * state or only ends the pull-up loading.
 */
package com.dratelor.www.entrustedmanager.presenter;

import com.dratelor.www.entrustedmanager.model.EntrustedManagerHistoryModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

public class EntrustedManagementHistoryPresenter implements EntrustedManagementHistoryContract.Presenter {
    private EntrustedManagementHistoryContract.View view;

    public EntrustedManagementHistoryPresenter(EntrustedManagementHistoryContract.View view) {
        this.view = view;
    }

    @Override
    public void loadEntrustedManagementHistoryRecord(Observable<EntrustedManagerHistoryModel> observable, final boolean loadMore) {
        // This flatMap overload takes a result selector, so the pair request runs once per emitted
        // page and each page is combined with its own pair list.
        observable.flatMap(new Function<EntrustedManagerHistoryModel, ObservableSource<ResultEntity<List<CurrencyPairs>>>>() {
            @Override
            public ObservableSource<ResultEntity<List<CurrencyPairs>>> apply(EntrustedManagerHistoryModel entrustedManagerHistoryModel) throws Exception {
                // The page is passed on with the pairs, so the subscriber receives the page of its
                // own request.
                return RetrofitServiceFactory.getGrabMealService().getCurrencyPairsList();
            }
        }, new BiFunction<EntrustedManagerHistoryModel, ResultEntity<List<CurrencyPairs>>, EntrustedManagerHistoryModel>() {
            @Override
            public EntrustedManagerHistoryModel apply(EntrustedManagerHistoryModel entrustedManagerHistoryModel, ResultEntity<List<CurrencyPairs>> res) throws Exception {
                // Replaces the page's list with the same list after its rows have been labelled in
                // place.
                entrustedManagerHistoryModel.setList(setContractPairsName(entrustedManagerHistoryModel.getList(), res.result));
                return entrustedManagerHistoryModel;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EntrustedManagerHistoryModel>() {
            @Override
            public void accept(EntrustedManagerHistoryModel entrustedManagerHistoryModel) throws Exception {
                List<EntrustedManagerHistoryModel.ListBean> list = entrustedManagerHistoryModel.getList();
                // A non-empty page is shown and loading stops. An empty first page shows the empty
                // state. An empty later page only stops loading, which marks the end of the data.
                if (list != null && list.size() != 0) {
                    view.showEntrustedManagementHistoryRecord(entrustedManagerHistoryModel, loadMore);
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
                // An HTTP failure follows the same split as an empty page, so a failed first load
                // looks like no content.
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

    /**
     * Fills the display fields of each row from the first pair whose contractId equals the row's.
     * Rows with no matching pair are left unchanged, and the same list instance is returned.
     */
    private List<EntrustedManagerHistoryModel.ListBean> setContractPairsName(List<EntrustedManagerHistoryModel.ListBean> list, List<CurrencyPairs> result) {
        for (EntrustedManagerHistoryModel.ListBean listBean : list) {
            for (CurrencyPairs currencyPairs : result) {
                // The break stops at the first match, so if pairs share a contractId, the earlier
                // one in the list wins.
                if (listBean.getContractId() == currencyPairs.contractId) {
                    listBean.setPairName(currencyPairs.symbol);
                    // Splitting on a dash, for example BTC-USDT, gives left name BTC and right
                    // name USDT. With three parts, such as A-B-C, only A and B are used. With no
                    // dash there is a single part, so the left and right names are not set.
                    String[] symbols = currencyPairs.symbol.split("-");
                    if (symbols != null && symbols.length >= 2) {
                        listBean.setLeftName(symbols[0]);
                        listBean.setRightName(symbols[1]);
                    }
                    listBean.rawLotSize = currencyPairs.rawLotSize;
                    listBean.rawPriceTick = currencyPairs.rawPriceTick;
                    break;
                }
            }
        }

        return list;
    }
}
