/*
 * Declares the sell screen's Presenter as five entry points, each taking an Observable built by
 * the caller: wallet balance, buy and sell limits, code check, password check and the bank list.
 * The View pairs these with display callbacks. Code and password checks each get a success
 * callback carrying the result and a failure callback carrying a message. Banks get showBank or
 * showNoBank.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.legalcurrency.model.BankInfoModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyDeployModel;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class LegalCurrencySellContract {
    public interface Presenter{
        void loadMyWalletBalance(Observable<List<MyCapitalModel>> balanceObservable, boolean isSilent);

        /**
         * Uses the same LegalCurrencyDeployModel and showDeployView signature as
         * LegalCurrencyDeployContract, so one model feeds both screens.
         */
        void legalCurrencyDeploy(Observable<LegalCurrencyDeployModel> deployModelObservable);

        void codeCheck(Observable<EntrustVerifyResult> checkResultObservable);

        void passwordCheck(Observable<EntrustOrderResult> orderResultObservable);

        void getAllBank(Observable<List<BankInfoModel>> bankInfoModelObservable);
    }

    public interface View extends BaseView{
        void showAvailableBalance(MyCapitalModel capitalModel);

        void showDeployView(LegalCurrencyDeployModel model);

        void checkCodeSuccess(EntrustVerifyResult result);

        void checkCodeFail(String message);

        void checkPasswordSuccess(EntrustOrderResult result);

        void checkPasswordFail(String message);

        void showBank(List<BankInfoModel> banks);

        void showNoBank();
    }
}
