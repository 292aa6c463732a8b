/*
 * Declares the withdrawal-record contract. The presenter loads one page, flagged as first page or
 * load-more. The view shows the records or an empty state, or ends its load-more indicator.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.mycapital.model.WithdrawRecordModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class WithdrawCoinRecordContract {
    public interface View extends BaseView{
        void showWithdrawRecord(WithdrawRecordModel bean, boolean isLoadMore);
        void showNoContent();
        void stopLoadMore();
    }

    public interface Presenter{
        void loadWithdrawRecord(Observable<WithdrawRecordModel> withdrawRecordOb, boolean isLoadMore);
    }
}
