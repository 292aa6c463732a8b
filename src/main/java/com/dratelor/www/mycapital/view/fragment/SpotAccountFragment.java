/*
 * Shows the user's spot-account balances in a list and lets them narrow it by search text and by
 * hiding balances worth under 0.001 in BTC terms. rehresh asks the presenter to load balances, and
 * showSpotAccountCapital receives a full list through the contract's View interface. That method
 * caches the list in mSpotModels and either binds it as is or passes it through filterData.
 * filterData runs searchList on an io thread and binds the result on the main thread, cancelling
 * any earlier run. Typing and the hide toggle both feed filterData, and tapping a row opens the
 * detail screen for that currency.
 */
package com.dratelor.www.mycapital.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.mycapital.presenter.SpotAccountContract;
import com.dratelor.www.mycapital.presenter.SpotAccountPresenter;
import com.dratelor.www.mycapital.view.activity.SpotAccountDetailActivity;
import com.dratelor.www.mycapital.view.adapter.SpotAccountAdapter;
import com.dratelor.www.mycapital.view.dialog.HideCurrencyDialog;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemClickListener;
import com.veldelor.grab.utils.ItemDecorationUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view and as the adapter's row-click listener, so the presenter and the
 * list both call back into this fragment.
 */
public class SpotAccountFragment extends BaseFragment implements SpotAccountContract.View, OnItemClickListener {


    @BindView(R.id.searchCurrency)
    EditText mSearchCurrency;
    @BindView(R.id.clear)
    ImageView mClear;
    @BindView(R.id.help)
    ImageView mHelp;
    @BindView(R.id.hideSmallCurrency)
    TextView mHideSmallCurrency;
    @BindView(R.id.smallCurrencyCheck)
    ImageView mSmallCurrencyCheck;
    @BindView(R.id.spotAccountList)
    RecyclerView spotAccountRecycle;
    @BindView(R.id.no_content)
    View noContent;

    private Unbinder unbinder;
    private SpotAccountContract.Presenter presenter;
    private SpotAccountAdapter adapter;

    private boolean isInit = false;
    /**
     * Minimum getBtcCount a row needs to pass searchList: 0 while small balances are shown, 0.001
     * while they are hidden.
     */
    private double btcFilter = 0;
    /**
     * Toggle state for hiding small balances; onClick keeps it in step with btcFilter and the
     * check icon.
     */
    private boolean hideSmallCurrency = false;
    /**
     * Last unfiltered list received; each filter pass starts from this copy, so clearing the
     * search brings back rows that an earlier search removed.
     */
    private List<MyCapitalModel> mSpotModels;
    /**
     * Handle to the filter pass in flight; it is disposed before a new pass starts so an older
     * result cannot replace a newer one.
     */
    private Disposable filterDisposable;

    public static SpotAccountFragment newInstance() {
        return new SpotAccountFragment();
    }


    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = super.onCreateView(R.layout.fragment_spot_account_layout, inflater, container, savedInstanceState);
        // Binding is kept so onDestroyView can release the view fields.
        unbinder = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    protected void initView() {
        // presenter and adapter are created here, so rehresh and setSecurityShow do nothing until
        // initView has run.
        presenter = new SpotAccountPresenter(this);
        adapter = new SpotAccountAdapter();
        spotAccountRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        spotAccountRecycle.addItemDecoration(ItemDecorationUtils.getDefaultFullDivider(getContext(),false));
        spotAccountRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        mSearchCurrency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while there is search text.
                if (s.length() != 0) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //搜索框内容
                MobclickAgentUtils.clickAgent(getContext(),"dgc_search_click");
                filterData(s.toString());
            }
        });

    }

    @Override
    @OnClick({R.id.hideSmallCurrency, R.id.smallCurrencyCheck, R.id.help, R.id.clear})
    public void onClick(View v) {
        // Every button in this handler, even clear and help, only shows a toast when nobody is
        // logged in.
        if(!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(),R.string.user_login_status_is_not_valid);
            return;
        }
        switch (v.getId()) {
            case R.id.clear:
                mSearchCurrency.setText("");
                break;
            case R.id.help:
                new HideCurrencyDialog().show(getChildFragmentManager(), HideCurrencyDialog.class.getName());
                break;
            case R.id.smallCurrencyCheck:
            case R.id.hideSmallCurrency:

                // Turning the toggle off resets the threshold to 0 and reloads from the server;
                // turning it on refilters the cached list locally with the current search text at
                // 0.001.
                if (hideSmallCurrency) {
                    hideSmallCurrency = false;
                    mSmallCurrencyCheck.setImageResource(R.drawable.select_box_uncheck_icon);
                    mHideSmallCurrency.setTextColor(getResources().getColor(R.color.black6));
                    btcFilter = 0;
                    rehresh();
                } else {
                    btcFilter = 0.001;
                    hideSmallCurrency = true;
                    mSmallCurrencyCheck.setImageResource(R.drawable.select_box_check_icon);
                    mHideSmallCurrency.setTextColor(getResources().getColor(R.color.color_7dc8ff));
                    filterData(mSearchCurrency.getText().toString());
                }
                MobclickAgentUtils.clickAgent(getContext(),"dgc_hide_small_click");

                break;
            default:
                super.onClick(v);
        }

    }


    private void filterData(final String s) {
        // Before the first list arrives, or when it is empty, nothing is filtered and the adapter
        // keeps what it already shows.
        if (adapter == null || mSpotModels == null || mSpotModels.isEmpty()) return;
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        filterDisposable = Observable.just(mSpotModels).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<MyCapitalModel>, ObservableSource<List<MyCapitalModel>>>() {
                    @Override
                    public ObservableSource<List<MyCapitalModel>> apply(@io.reactivex.annotations.NonNull List<MyCapitalModel> myCapitalModels) throws Exception {
                        // btcFilter is read when this runs on the io thread, not when filterData
                        // was called.
                        List<MyCapitalModel> data = searchList(myCapitalModels, s, btcFilter);
                        return Observable.just(data);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MyCapitalModel>>() {
                    @Override
                    public void accept(List<MyCapitalModel> myCapitalModels) throws Exception {
                        // Replaces the adapter's rows with the filtered result on the main thread.
                        adapter.bindData(true, myCapitalModels);
                    }
                });
    }

    /**
     * Returns a new list in the original order and never returns null. An empty search applies
     * only the threshold. Otherwise a row must match the search text and also meet the threshold.
     * The match checks only the all-lower and all-upper forms of s, so "bt" matches "BTC" and
     * "btc" but not "Btc".
     */
    public List<MyCapitalModel> searchList(List<MyCapitalModel> datas, String s, double btcCount) {
        List<MyCapitalModel> temp = new ArrayList<>();
        if (datas == null) return temp;
        if (StringUtils.isEmpty(s)) {
            for (int i = 0; i < datas.size(); i++) {
                // The comparison is inclusive: at 0.001 a row worth exactly 0.001 stays and one
                // worth 0.0009 is dropped.
                if (datas.get(i).getBtcCount() >= btcCount) {
                    temp.add(datas.get(i));
                }
            }
            return temp;
        }
        for (int i = 0; i < datas.size(); i++) {
            String currency = datas.get(i).getCurrency();
            double count = datas.get(i).getBtcCount();
            boolean contain;
            if (currency != null) {
                contain = currency.contains(s.toLowerCase()) || currency.contains(s.toUpperCase());
            } else {
                // A row with a null currency never matches a non-empty search, though it can still
                // pass an empty one.
                contain = false;
            }
            if (contain && count >= btcCount) {
                temp.add(datas.get(i));
            }
        }
        return temp;
    }


    private void rehresh() {
        if (presenter != null) {
            // Requests the balances of type "1" and hands the request to the presenter.
            presenter.loadSpotAccountBalance(sendObservableList(getGrabMealService().getBalance("1")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes.
        rehresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also reloads when the fragment becomes visible to the user, so both callbacks can each
        // send a request.
        if (isVisibleToUser) {
            rehresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null.
        unbinder.unbind();
    }


    @Override
    public void showSpotAccountCapital(List<MyCapitalModel> spotModels) {
        //赋值 用于搜索优化
        mSpotModels = spotModels;

        // Visibility follows the unfiltered list, so a search with no matches shows an empty list
        // rather than the no-content view.
        spotAccountRecycle.setVisibility(spotModels.isEmpty() ? View.GONE : View.VISIBLE);
        noContent.setVisibility(spotModels.isEmpty() ? View.VISIBLE : View.GONE);
        // A pass through filterData is needed only while a search or the hide toggle is active;
        // otherwise the raw list is bound directly.
        if(hideSmallCurrency || !TextUtils.isEmpty(mSearchCurrency.getText().toString())){
            //搜索或者筛选
            filterData( mSearchCurrency.getText().toString());
        }else {
            adapter.bindData(true, spotModels);
        }
    }

    /**
     * Logs a per-currency analytics event for four exact currency codes; any other currency logs
     * nothing.
     */
    private void UMengClickAgent(MyCapitalModel spot) {
        if (TextUtils.equals(spot.getCurrency(),"CNYT")){
            MobclickAgentUtils.clickAgent(getContext(),"dgc_spot_cnyt_click");
        }else if (TextUtils.equals(spot.getCurrency(),"BTC")){
            MobclickAgentUtils.clickAgent(getContext(),"dgc_spot_btc_click");
        }else if (TextUtils.equals(spot.getCurrency(),"ETH")){
            MobclickAgentUtils.clickAgent(getContext(),"dgc_spot_eth_click");
        }else if (TextUtils.equals(spot.getCurrency(),"USDT")){
            MobclickAgentUtils.clickAgent(getContext(),"dgc_spot_usdt_click");
        }
    }

    @Override
    public void showNoContent() {
        spotAccountRecycle.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);
    }

    public void setSecurityShow(boolean isSecurityShow) {
        // The call is ignored before initView; when it applies, every row is redrawn so the new
        // setting shows at once.
        if (adapter != null) {
            adapter.setSecurityShow(isSecurityShow);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder viewHolder, View view, int position) {
        if(!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(),R.string.user_login_status_is_not_valid);
            return;
        }
        // The row is read from the adapter that was clicked, so position refers to the filtered
        // rows on screen, not to mSpotModels.
        MyCapitalModel spot = (MyCapitalModel) adapter.getItem(position);
        //友盟统计
        UMengClickAgent(spot);
        SpotAccountDetailActivity.launch(getContext(), spot.getCurrency(), spot.getCurrencyId());
    }
}
