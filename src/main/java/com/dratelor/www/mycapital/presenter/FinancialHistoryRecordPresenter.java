/*
 * Subscribes to a caller-supplied FinancialHistoryRecordModel observable and hands the list it
 * contains to the view. Any paging or filtering is decided by how the caller builds that
 * observable, not here.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.mycapital.model.FinancialHistoryRecordModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class FinancialHistoryRecordPresenter implements FinancialHistoryRecordContract.Presenter {
    private FinancialHistoryRecordContract.View view;

    public FinancialHistoryRecordPresenter(FinancialHistoryRecordContract.View view) {
        this.view = view;
    }

    @Override
    public void loadFinancialHistoryRecord(Observable<FinancialHistoryRecordModel> getData) {
        // Network work happens on the io scheduler and delivery on the main thread, so
        // showFinancialHistoryRecord is always called on the main thread.
        getData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FinancialHistoryRecordModel>() {
                    @Override
                    public void accept(FinancialHistoryRecordModel response) throws Exception {
                        // Only getList() is forwarded, with no check here, so the view must cope
                        // with a null or empty list.
                        view.showFinancialHistoryRecord(response.getList());
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    // The empty handlers swallow errors, so the view gets no call when the request
                    // fails.
                    @Override
                    public void handleError(HttpException errorBody) {

                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBody) {

                    }
                });
    }
}
