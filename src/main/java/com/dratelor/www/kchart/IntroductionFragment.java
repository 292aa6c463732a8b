/*
 * Shows a static introduction for one trading coin. onCreate reads the contract name from the
 * arguments and initView cuts it down to its base symbol. getCoinIntroduce then requests the
 * coin's introduction on an IO thread and fills the bound text views on the main thread. When the
 * white paper, official website and block query values are URLs, those views open them in
 * WebActivity. The hosting pager must call setViewPager before the view is built, because
 * onCreateView passes the root view to the pager.
 */
package com.dratelor.www.kchart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.entity.CoinIntroduceEntity;
import com.dratelor.www.h5.WebActivity;
import com.dratelor.www.kchart.iinterface.ISetViewPager;
import com.dratelor.www.kchart.iinterface.ISocketDataReceived;
import com.dratelor.www.trade.mode.MarketWillExchangeInfo;
import com.dratelor.www.trade.mode.SnapShotListInfo;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Also a socket-data listener and a pager-aware page, but both socket callbacks ignore their data,
 * so the content comes only from the one introduction request.
 */
public class IntroductionFragment extends BaseFragment implements ISocketDataReceived, ISetViewPager {

    private final String TAG = IntroductionFragment.class.getSimpleName();

    @BindView(R.id.issuance_time_text)
    TextView issuanceTimeText;
    @BindView(R.id.issuance_total_text)
    TextView issuanceTotalText;
    @BindView(R.id.circulation_total_text)
    TextView circulationToatalText;
    @BindView(R.id.raice_price_text)
    TextView raicePriceText;
    @BindView(R.id.white_paper_text)
    TextView whiterPaperText;
    @BindView(R.id.official_website_text)
    TextView officialWebsiteText;
    @BindView(R.id.block_query_text)
    TextView blockQueryText;
    @BindView(R.id.introduction_text)
    TextView introductionText;

    @BindView(R.id.trade_pair_name)
    TextView trade_pair_name;

    private Unbinder unbinder;

    private int contractId = -1;
    /**
     * Taken from the arguments in onCreate. initView rewrites it in place, so later uses such as
     * the introduction lookup see the shortened symbol.
     */
    private String contractName;
    /**
     * viewPager and index are set through setViewPager. onCreateView dereferences viewPager, so it
     * must be set before the view is inflated.
     */
    private NoScrollViewPager viewPager;
    private int index = 0;

    @Override
    protected void initView() {
        // Keeps only the text before the first hyphen, so "ETH-USDT" becomes "ETH". A name with no
        // hyphen is left as it is.
        if (contractName.contains("-")) {
            contractName = contractName.substring(0, contractName.indexOf("-"));
        }
        trade_pair_name.setText(contractName);
    }

    @SuppressLint("CheckResult")
    private void getCoinIntroduce() {
        // Falls back to this code whenever StringUtils has no keyword for the symbol.
        String introCode = "btc-introduce";
        if (StringUtils.getCoinIntroKeyword(contractName) != null) {
            introCode = StringUtils.getCoinIntroKeyword(contractName);
        }
        // The request runs on an IO scheduler and both consumers run on the main thread, which
        // lets them touch views directly.
        sendObservableSimpleList(getGrabMealService().getCoinIntroduce(introCode, ChangeLanguageHelper.getAppLocalLanguage()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CoinIntroduceEntity>>() {
                    @Override
                    public void accept(List<CoinIntroduceEntity> coinIntroduceEntities) throws Exception {
                        // A null or empty reply returns without changes, so the views keep their
                        // layout defaults.
                        if (null == coinIntroduceEntities || coinIntroduceEntities.size() == 0)
                            return;
                        // Only the first entity is shown; any further entries in the list are
                        // ignored.
                        final CoinIntroduceEntity entity = coinIntroduceEntities.get(0);
                        updateUI(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hands the throwable and a fixed message string to the base class's error
                        // handling; nothing in the UI is updated here.
                        processThrowable(throwable, "\u7f51\u7edc\u9519\u8bef");
                    }
                });
    }

    private void updateUI(CoinIntroduceEntity entity) {
        // The creation time arrives as a string, is parsed to a long and then formatted by
        // DateUtils as a day-level date. When it is null, the issuance time view is left
        // untouched.
        if (entity.getCreatetime() != null) {
            long time = Long.valueOf(entity.getCreatetime());
            issuanceTimeText.setText(DateUtils.getFormatDate(time, "yyyy-MM-dd"));
        }
        issuanceTotalText.setText(entity.getIssuetotal());
        circulationToatalText.setText(entity.getCurrencytotal());
        raicePriceText.setText(entity.getCrowfundprice());
        whiterPaperText.setText(entity.getWhitepaper());
        officialWebsiteText.setText(entity.getOfficialweb());
        blockQueryText.setText(entity.getAreablock());
        introductionText.setText(entity.getContent());

        // These three views become clickable only when setViewsOnClick accepts the value as a URL;
        // otherwise they show the text and nothing more.
        setViewsOnClick(whiterPaperText, entity.getWhitepaper());
        setViewsOnClick(officialWebsiteText, entity.getOfficialweb());
        setViewsOnClick(blockQueryText, entity.getAreablock());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and carry contractName, because initView calls contains on
        // it without a null check.
        Bundle bundle = getArguments();
        contractId = bundle.getInt("contractId");
        contractName = bundle.getString("contractName");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(R.layout.fragment_introduction, inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroy can release the bound views; the views are bound
        // before the root is passed to the pager.
        unbinder = ButterKnife.bind(this, rootView);
        // Registers this page's root view with the pager under the index given in setViewPager,
        // which is 0 if none was given.
        viewPager.setObjectForPosition(rootView,index);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it shortens contractName before getCoinIntroduce uses
        // it for the keyword lookup.
        initView();
        getCoinIntroduce();
    }

    private void setViewsOnClick(View view, final String url) {
        // An empty or non-URL value leaves the view without a new listener, so tapping it does
        // nothing unless a listener was set before.
        if (!TextUtils.isEmpty(url) && StringUtils.isUrl(url)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.launch(getContext(), "", url, false);
                }
            });
        }
    }

    /**
     * Live market updates are not used on this page.
     */
    @Override
    public void onMarketWillExchangeInfo(MarketWillExchangeInfo marketWillExchangeInfo) {

    }

    @Override
    public void onSnapshotListInfo(SnapShotListInfo snapShotListInfo) {

    }

    @Override
    public void setViewPager(NoScrollViewPager view,int index) {
        // Called by the host before onCreateView; it supplies the pager and this page's position
        // in it.
        viewPager = view;
        this.index = index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that was destroyed before onCreateView ever ran.
        if (null != unbinder)
            unbinder.unbind();
    }
}
