/*
 * Contract for the financial history screen: the presenter takes an observable of
 * FinancialHistoryRecordModel, and the view receives only its list of ListBean entries.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.mycapital.model.FinancialHistoryRecordModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class FinancialHistoryRecordContract {
    public interface View extends BaseView {
        void showFinancialHistoryRecord(List<FinancialHistoryRecordModel.ListBean> list);
    }

    public interface Presenter {
        void loadFinancialHistoryRecord(Observable<FinancialHistoryRecordModel> getData);
    }
}
