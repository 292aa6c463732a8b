/*
 * Lists the user's wallet balances and lets them narrow the list by currency name and by hiding
 * holdings below a BTC threshold. rehresh asks the MyWalletContract presenter to load balances on
 * resume and whenever the fragment becomes visible. showMyWalletCapital receives the list and
 * caches it in myWalletList. Filtering always works on that cached list: it runs searchList on an
 * io thread with the search box text and btcFilter, then rebinds the adapter on the main thread.
 * Tapping an item opens the detail screen for that currency after a login check.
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
import com.dratelor.www.mycapital.presenter.MyWalletContract;
import com.dratelor.www.mycapital.presenter.MyWalletPresenter;
import com.dratelor.www.mycapital.view.activity.MyWalletDetailActivity;
import com.dratelor.www.mycapital.view.adapter.MyWalletAdapter;
import com.dratelor.www.mycapital.view.dialog.HideCurrencyDialog;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemClickListener;
import com.veldelor.grab.utils.ItemDecorationUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyWalletFragment extends BaseFragment implements MyWalletContract.View, OnItemClickListener {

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
    private ConfirmDialog confirmDialog;
    private MyWalletAdapter adapter;
    @BindView(R.id.empty_load_btn)
    TextView mEmptyLoadBtn;
    @BindView(R.id.myWalletList)
    RecyclerView myWalletRecycle;
    @BindView(R.id.no_content)
    View noContent;
    private String nameFilter;
    /**
     * Handle to the filter pass in flight. filterData disposes it before starting another, so a
     * slower earlier search cannot overwrite a newer result.
     */
    private Disposable filterDisposable;
    /**
     * Minimum getBtcCount an item needs to stay in a filtered list: 0 while small currencies are
     * shown, 0.001 while they are hidden.
     */
    private double btcFilter = 0.000;
    /**
     * Toggle state shared by onClick and showMyWalletCapital. When true, fresh data goes through
     * filterData instead of being bound directly.
     */
    private boolean hideSmallCurrency = false;

    private Unbinder unbinder;

    public static MyWalletFragment newInstance() {
        return new MyWalletFragment();
    }

    private MyWalletContract.Presenter presenter;

    /**
     * Last full list from the presenter and the source every filter pass reads. It is null until
     * the first load.
     */
    private List<MyCapitalModel> myWalletList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(R.layout.fragment_my_wallet_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        // The presenter is created here, so rehresh calls made before initView do nothing.
        presenter = new MyWalletPresenter(this);
        adapter = new MyWalletAdapter();
        myWalletRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        myWalletRecycle.addItemDecoration(ItemDecorationUtils.getDefaultFullDivider(getContext(), false));
        myWalletRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mSearchCurrency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the search box has text.
                if (s.length() != 0) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the cached list with the new text, including the emptying
                // done by the clear icon through setText("").
                MobclickAgentUtils.clickAgent(getContext(), "dgc_search_click");
                filterData(s.toString());
            }
        });
    }

    @Override
    @OnClick({R.id.clear, R.id.help, R.id.hideSmallCurrency, R.id.smallCurrencyCheck})
    public void onClick(View view) {
        // The login check guards every button here, including clear and help. A logged-out user
        // gets a toast and nothing else happens.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            case R.id.clear:
                mSearchCurrency.setText("");
                break;
            case R.id.help:
                HideCurrencyDialog dialog = new HideCurrencyDialog();
                dialog.show(getChildFragmentManager(), HideCurrencyDialog.class.getName());
                break;

            case R.id.smallCurrencyCheck:
            case R.id.hideSmallCurrency:
                // Turning the toggle off resets the threshold and reloads from the presenter.
                // Turning it on filters the cached list right away, using the current search text
                // and the 0.001 threshold.
                if (hideSmallCurrency) {
                    hideSmallCurrency = false;
                    mSmallCurrencyCheck.setImageResource(R.drawable.select_box_uncheck_icon);
                    mHideSmallCurrency.setTextColor(getResources().getColor(R.color.black6));
                    btcFilter = 0.000;
                    rehresh();
                } else {
                    btcFilter = 0.001;
                    hideSmallCurrency = true;
                    mSmallCurrencyCheck.setImageResource(R.drawable.select_box_check_icon);
                    mHideSmallCurrency.setTextColor(getResources().getColor(R.color.color_7dc8ff));
                    filterData(mSearchCurrency.getText().toString());
                }
                MobclickAgentUtils.clickAgent(getContext(), "dgc_hide_small_click");
                break;
            default:
                super.onClick(view);
                break;

        }
    }

    private void filterData(String filter) {
        // There is nothing to filter before the first load or when the wallet is empty, so the
        // adapter keeps what it already shows.
        if (adapter == null || myWalletList == null || myWalletList.isEmpty()) {
            return;
        }
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        filterDisposable = Observable.just(myWalletList)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<MyCapitalModel>, ObservableSource<List<MyCapitalModel>>>() {
                    @Override
                    public ObservableSource<List<MyCapitalModel>> apply(List<MyCapitalModel> myCapitalModels) throws Exception {
                        // btcFilter is read from the field when this runs on the io thread, not
                        // captured when filterData was called.
                        return Observable.just(searchList(myCapitalModels, filter, btcFilter));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MyCapitalModel>>() {
                    @Override
                    public void accept(List<MyCapitalModel> myCapitalModels) throws Exception {
                        adapter.bindData(true, myCapitalModels);
                    }
                });

    }

    /**
     * Keeps items whose BTC value is at least btcFilter and, when nameFilter is non-empty, whose
     * currency contains the filter in all lower or all upper case. Example: with filter "bt" and
     * threshold 0.001, BTC worth 0.5 matches through "BT", while BTC worth 0.0004 is dropped. A
     * null input yields an empty list. Entries with a null currency are dropped only when a name
     * filter is given.
     */
    public List<MyCapitalModel> searchList(List<MyCapitalModel> myWalletList, String nameFilter, double btcFilter) {
        List<MyCapitalModel> capitalModels = new ArrayList<>();
        if (myWalletList == null) {
            return capitalModels;
        }
        if (StringUtils.isEmpty(nameFilter)) {
            for (int i = 0; i < myWalletList.size(); i++) {
                if (myWalletList.get(i).getBtcCount() >= btcFilter) {
                    capitalModels.add(myWalletList.get(i));
                }
            }
        } else {
            for (int x = 0; x < myWalletList.size(); x++) {
                String currency = myWalletList.get(x).getCurrency();
                double balance = myWalletList.get(x).getBtcCount();
                if ((currency != null && (currency.contains(nameFilter.toLowerCase()) || currency.contains(nameFilter.toUpperCase())) && balance >= btcFilter)) {
                    capitalModels.add(myWalletList.get(x));
                }
            }
        }
        return capitalModels;
    }

    /**
     * Asks the presenter to load balances from the getBalance request. It is skipped until
     * initView has created the presenter.
     */
    public void rehresh() {
        if (presenter != null) {
            presenter.loadMyWalletBalance(sendObservableList(getGrabMealService().getBalance("5")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rehresh();
    }

    /**
     * Reloads whenever the fragment becomes visible to the user, in addition to the reload in
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            rehresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showMyWalletCapital(List<MyCapitalModel> myWalletList) {
        // The list is cached first so later filter passes use it. With the toggle off and an empty
        // search box it is bound as is; otherwise it goes through filterData with the current
        // text.
        this.myWalletList = myWalletList;
        myWalletRecycle.setVisibility(myWalletList.isEmpty() ? View.GONE : View.VISIBLE);
        noContent.setVisibility(myWalletList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!hideSmallCurrency && TextUtils.isEmpty(mSearchCurrency.getText().toString())) {
            adapter.bindData(true, myWalletList);
        } else {
            filterData(mSearchCurrency.getText().toString());
        }
    }

    /**
     * Sends a separate analytics event for four specific currencies and none for any other.
     */
    private void UMengClickAgent(MyCapitalModel model) {
        if (TextUtils.equals(model.getCurrency(), "CNYT")) {
            MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_cnyt_click");
        } else if (TextUtils.equals(model.getCurrency(), "BTC")) {
            MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_btc_click");
        } else if (TextUtils.equals(model.getCurrency(), "ETH")) {
            MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_eth_click");
        } else if (TextUtils.equals(model.getCurrency(), "USDT")) {
            MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_usdt_click");
        }

    }

    @Override
    public void showNoContent() {
        myWalletRecycle.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);
    }

    /**
     * Changes the adapter's display mode and redraws all rows. Before initView there is no
     * adapter, and the call does nothing.
     */
    public void setSecurityShow(boolean load) {
        if (adapter != null) {
            adapter.setSecurityShow(load);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        // The login check runs before the item is read, so a logged-out tap neither logs an event
        // nor opens the detail screen.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        MyCapitalModel myCapitalModel = (MyCapitalModel) adapter.getItem(position);
        UMengClickAgent(myCapitalModel);
        MyWalletDetailActivity.launch(getContext(), myCapitalModel.getCurrency(), myCapitalModel.getCurrencyId());
    }

}
