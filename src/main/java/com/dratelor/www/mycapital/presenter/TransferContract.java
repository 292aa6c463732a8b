/*
 * Declares the transfer screen's contract. The presenter takes a transfer request stream and a
 * wallet-list stream. The view gets back both capital lists, or a transfer success or failure
 * signal.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.mycapital.model.TransferModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class TransferContract {
    public interface View extends BaseView {
        void showCapital(List<MyCapitalModel> myWalletList, List<MyCapitalModel> allWalletList);
        void showTransferSuccess();
        void showTransferFail();
    }

    public interface Presenter {
        void loadTransfer(Observable<TransferModel> transferOb);
        void loadBalance(Observable<List<MyCapitalModel>> myWalletOb);
    }
}
