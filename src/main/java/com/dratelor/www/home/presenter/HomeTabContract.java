/*
 * Pairs the home tab's View callbacks with the Presenter operations that feed them. The Presenter
 * receives request Observables built by the caller, runs them and hands each outcome to the
 * matching View method. The banner has its own callback for errors, and the indicator lists have
 * one for no content.
 */
package com.dratelor.www.home.presenter;

import com.dratelor.www.entity.BannerShareInfo;
import com.dratelor.www.home.model.HomeNotice;
import com.dratelor.www.home.model.HomeTabBannerModel;
import com.dratelor.www.home.model.IndicatorListModel;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyRate;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class HomeTabContract {

    public interface View extends BaseView{

        void showTradePairs(List<CurrencyPairs> result);

        void showBanner(List<HomeTabBannerModel> data);

        void showBannerError();

        void getShareBannerInfo(BannerShareInfo bannerShareInfo);

        /**
         * The total arrives as a raw double, while wallet and spot capital arrive already
         * formatted as a dollar string and a CNY string.
         */
        void showMyTotalProperty(double dollar);

        void showMyWalletCapital(String dollar, String cny);

        void showSpotAccountCapital(String dollar, String cny);

        void getLegalTenderList(List<CurrencyRate> data);

        void showIndicatorListByTurnOverDescend(List<IndicatorListModel> data);

        void showIndicatorListByPriceDescend(List<IndicatorListModel> data);

        void showIndicatorListByPriceAscend(List<IndicatorListModel> data);

        /**
         * In the presenter, this is called only by the price-descending query, both for an empty
         * or null list and for an error.
         */
        void showIndicatorListNoContent();

        void showHomeNoticeList(List<HomeNotice> data);
    }

    public interface Presenter {

        void loadBanner(Observable<List<HomeTabBannerModel>> observable);

        void loadMyWalletBalance(Observable<List<MyCapitalModel>> observable);

        void loadMyTotalBalance(Observable<List<MyCapitalModel>> observable);

        void loadSpotAccountBalance(Observable<List<MyCapitalModel>> observable);

        /**
         * The one synchronous member: it answers from prices the Presenter already holds instead
         * of reporting through the View.
         */
        double getCurrencyPriceByName(String symbol);

        void queryIndicatorListByTurnOverDescend(Observable<List<IndicatorListModel>> observable);

        void queryIndicatorListByPriceDescend(Observable<List<IndicatorListModel>> observable);

        void queryIndicatorListByPriceASCend(Observable<List<IndicatorListModel>> observable);

        void queryPairs(Observable<ResultEntity<List<CurrencyPairs>>> observable);

        void queryLegalTender(Observable<ResultEntity<List<CurrencyRate>>> observable);

        void loadBannerShareInfo(Observable<BannerShareInfo> observable);
        void queryHomeBroadcase(Observable<List<HomeNotice>> observable);

    }

}
