/*
 * Loads one page of withdrawal records and maps the outcome onto the view's list states, using
 * isLoadMore to tell a first page from a further page. An empty or failed first page shows the
 * empty state. An empty or failed further page only stops the load-more indicator, so rows that
 * are already shown stay in place.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.mycapital.model.WithdrawRecordModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class WithdrawCoinRecordPresenter implements WithdrawCoinRecordContract.Presenter {
    private WithdrawCoinRecordContract.View view;

    public WithdrawCoinRecordPresenter(WithdrawCoinRecordContract.View view) {
        this.view = view;
    }

    @Override
    public void loadWithdrawRecord(Observable<WithdrawRecordModel> withdrawRecordOb, boolean isLoadMore) {
        withdrawRecordOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WithdrawRecordModel>() {
                               @Override
                               public void accept(WithdrawRecordModel withdrawRecordModel) throws Exception {
                                   // A null list and a zero-size list are handled the same way.
                                   // For example, a first page with no records calls
                                   // showNoContent, while a third page with no records calls only
                                   // stopLoadMore.
                                   if (withdrawRecordModel.getList() == null || withdrawRecordModel.getList().size() == 0) {
                                       if (!isLoadMore) {
                                           view.showNoContent();
                                       } else {
                                           view.stopLoadMore();
                                       }
                                   } else {
                                       view.showWithdrawRecord(withdrawRecordModel, isLoadMore);
                                       // Called after every non-empty page, including the first,
                                       // so the indicator is reset however the page was requested.
                                       view.stopLoadMore();
                                   }
                               }
                           }, new ErrorConsumer<EntrustVerifyResult>() {
                            @Override
                            public void handleError(HttpException httpException) {
                                // Only HTTP failures reach this branch, and it applies the same
                                // first-page versus load-more rule as an empty result.
                                if(!isLoadMore){
                                    view.showNoContent();
                                }else {
                                    view.stopLoadMore();
                                }
                            }

                            @Override
                            public void handleErrorBody(EntrustVerifyResult bean) {

                            }
                        });
    }
}
