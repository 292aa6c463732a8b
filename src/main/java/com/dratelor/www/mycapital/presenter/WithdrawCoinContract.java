/*
 * Declares the withdraw screen's contract. The presenter takes three request streams: withdrawal,
 * single-wallet info and password check. The view gets a success or failure callback for the
 * withdrawal and for the password check, and receives the wallet info.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.mycapital.model.SingleWalletInfoModel;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class WithdrawCoinContract {
    public interface View extends BaseView{
        void showWithdrawCoinSuccess(EntrustVerifyResult bean);
        /**
         * The message can be null when the server supplies no usable text.
         */
        void showWithdrawCoinFail(String msg);
        void showCurrencyInfo(SingleWalletInfoModel bean);
        void checkPasswordSuccess(EntrustOrderResult entrustOrderResult);
        void checkPasswordFail(String msg);
    }

    public interface Presenter{
        void loadWithdrawCoin(Observable<EntrustVerifyResult> withdrawCoinOb);
        void loadSingleWalletInfo(Observable<SingleWalletInfoModel> singleWalletOb);
        void passwordCheck(Observable<EntrustOrderResult> passwordCheckOb);

    }
}
