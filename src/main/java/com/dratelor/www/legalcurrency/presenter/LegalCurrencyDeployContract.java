/*
 * Declares one Presenter entry point that takes an Observable of LegalCurrencyDeployModel. The
 * View displays the result through showDeployView and also extends BaseView.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.legalcurrency.model.LegalCurrencyDeployModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class LegalCurrencyDeployContract {
    public interface Presenter{
        void legalCurrencyDeploy(Observable<LegalCurrencyDeployModel> observable);
    }

    public interface View extends BaseView{
        void showDeployView(LegalCurrencyDeployModel model);
    }
}
