/*
 * Searches the market's currency pairs as the user types. An empty field shows recently viewed
 * pairs read from the local database; any other text filters MarketDataManager's full pair list by
 * symbol. If that list is not ready at creation, a registered callback supplies it later, and
 * onDestroy unregisters the callback. Tapping a row opens KChartActivity and records the pair as
 * recently viewed. Toggling a row's checkbox sends an add or delete collection request and reports
 * the outcome in a toast.
 */
package com.dratelor.www.market.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.database.DataBaseDao;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.google.gson.Gson;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketSearchActivity extends BaseActivity implements TextWatcher, MarketSearchAdapter.OnItemActionListener {

    /**
     * Recently viewed pairs from the database, shown while the search field is empty.
     */
    private List<CurrencyPairs> mLocalHistoryList;

    /**
     * Full pair list that the search filters. While it is null, typing does not change the
     * displayed list.
     */
    private List<CurrencyPairs> mAllCPList;
    /**
     * Rebuilt as a new list on every non-empty query and handed to the adapter.
     */
    private List<CurrencyPairs> mSearchList;

    private MarketSearchAdapter mAdapter;

    /**
     * Set only when the pair list was unavailable at creation. onDestroy unregisters it only when
     * it is non-null.
     */
    private MarketDataManager.OnGetDataListCallback<CurrencyPairs> mOnGetDataListCallback;

    @BindView(R.id.search_edittext)
    EditText search_edittext;

    @BindView(R.id.search_cancel)
    TextView search_cancel;
    @BindView(R.id.look_recently)
    TextView look_recently;

    @BindView(R.id.search_list_view)
    RecyclerView search_list_view;

    private Unbinder mUnbinder;

    public static void launch(@NonNull Context context) {
        // Returns without starting anything when context is null, despite the NonNull annotation.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MarketSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_search);

        // Must follow setContentView, because the binding looks views up in the window's decor
        // view. init then uses those bound views.
        mUnbinder = ButterKnife.bind(this);

        // init must run before initData, because the history query delivers its result to
        // mAdapter.
        init();
        initData();
    }

    private void init() {

        mAdapter = new MarketSearchAdapter();
        mAdapter.setOnItemActionListener(this);

        search_list_view.setLayoutManager(new LinearLayoutManager(getContext()));
        search_list_view.setAdapter(mAdapter);
        // Added after the adapter is attached, so every text change can update the list at once.
        search_edittext.addTextChangedListener(this);

    }

    private void initData() {
        mAllCPList = MarketDataManager.getInstance().getCurrencyPairsList();
        // When the manager has no list yet, this callback fills mAllCPList later, and each
        // delivery replaces it.
        if (mAllCPList == null) {
            mOnGetDataListCallback = new MarketDataManager.OnGetDataListCallback<CurrencyPairs>() {
                @Override
                public void onGetData(List<CurrencyPairs> dataList) {
                    mAllCPList = dataList;
                }
            };
            MarketDataManager.getInstance().registerPairsListTimerLoopCallback(mOnGetDataListCallback);
        }
        // History is loaded at start because the field begins empty and onTextChanged has not
        // fired yet.
        queryLocalHistory();
    }

    @OnClick({R.id.search_cancel})
    @Override
    public void onClick(View v) {
        // Invoked through the binding's debounced listener. Only the cancel button is handled, and
        // it closes the screen.
        switch (v.getId()) {
            case R.id.search_cancel:
                MarketSearchActivity.this.finish();
                break;
        }
    }

    private void queryLocalHistory() {
        // Reads history on an io thread and delivers it on the main thread, where the adapter may
        // be touched.
        Observable.create(new ObservableOnSubscribe<List<CurrencyPairs>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CurrencyPairs>> emitter) throws Exception {
                List<CurrencyPairs> result = DataBaseDao.getInstance().queryRecentlyViewCPList();
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CurrencyPairs>>() {
            @Override
            public void accept(List<CurrencyPairs> list) throws Exception {
                // A null result leaves the previous list on screen. An empty list makes the
                // adapter show its empty row.
                if (list != null) {
                    mLocalHistoryList = list;
                    mAdapter.setTradeList(mLocalHistoryList);
                }
            }
        });
    }

    private void addOrUpdateRecentlyViewCP(final CurrencyPairs currencyPairs) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Checking existence first means a pair viewed before only gets its time updated
                // rather than a second row.
                boolean exist = DataBaseDao.getInstance().isExistInRVTable(currencyPairs.contractId);
                if (exist) {
                    DataBaseDao.getInstance().updateRecentlyViewCPTime(currencyPairs.contractId);
                } else {
                    DataBaseDao.getInstance().insertRecentlyViewCP(currencyPairs);
                }
                emitter.onNext(exist);
                emitter.onComplete();
            }
        }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        });
    }

    private void searchTradeCoinsOnline(String tradeName) {
        // Does nothing until the full list is loaded, so the screen keeps the list it last showed.
        if (null != mAllCPList) {
            mSearchList = new ArrayList<>();
            // The input is trimmed and upper-cased, so "btc " becomes "BTC" and matches a symbol
            // such as "BTC-USDT". The match itself is case-sensitive against the stored symbol.
            String title = tradeName.trim();
            title = title.toUpperCase();
            for (CurrencyPairs pairs : mAllCPList) {
                // Substring match. Whitespace-only input trims to an empty string, which every
                // symbol contains, so all pairs are listed. Requires a non-null symbol.
                if (pairs.symbol.contains(title)) {
                    mSearchList.add(pairs);
                }
            }

            // A query with no matches gives an empty list, and the adapter shows its empty-result
            // row.
            mAdapter.setTradeList(mSearchList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field shows the recently-viewed label again and reloads history from the
        // database on every clear.
        if (s.length() == 0) {
            look_recently.setVisibility(View.VISIBLE);
            queryLocalHistory();
        } else {
            look_recently.setVisibility(View.GONE);
            // Any non-empty text, including spaces only, goes to the symbol filter.
            searchTradeCoinsOnline(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields before the pair-list callback registered in initData is
        // unregistered.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mOnGetDataListCallback != null) {
            MarketDataManager.getInstance().unRegisterPairsListTimerLoopCallback(mOnGetDataListCallback);
        }
    }

    @Override
    public void onItemClick(CurrencyPairs cp) {
        // Opens the chart first. Recording the view then runs in the background and does not delay
        // the launch.
        KChartActivity.launch(getContext(), cp);
        addOrUpdateRecentlyViewCP(cp);
    }

    @Override
    public void onCheckChange(final CurrencyPairs cp, boolean isCollect) {
        // Collection changes need a logged-in user. Otherwise only a toast is shown and no request
        // is sent.
        if (AccountManager.getInstance().isUserLogined()) {
            // isCollect is the checkbox's new state: checked adds the pair, unchecked removes it.
            if (isCollect) {
                addCollectCurrencyPairs(cp.contractId);
            } else {
                deleteCollectCurrencyPairs(cp.contractId);
            }
        } else {
            ToastUtils.showToast(getContext(), R.string.market_unlogin_txt);
        }
    }


    private void addCollectCurrencyPairs(int contractId) {
        // The body is a one-element JSON array; for example, contractId 12 gives
        // [{"contractId":12}].
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("contractId", contractId);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
        // enqueue runs the call asynchronously, and its outcome arrives in the callbacks below.
        getGrabMealService().addCollectCurrencyPairs(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    // Re-emits the response on the main thread, tied to this activity through
                    // bindToLifecycle, before showing toasts.
                    Observable.just(response).compose(MarketSearchActivity.this.<Response<ResponseBody>>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<ResponseBody>>() {
                        @Override
                        public void accept(Response<ResponseBody> response) throws Exception {
                            // Only status 200 counts as success. For another 2xx code Retrofit
                            // provides no error body, so no toast appears.
                            if (response.code() == 200) {
                                ToastUtils.showToast(getContext(), R.string.collect_success);
                            } else {
                                // The error body is read once with string() and parsed as
                                // EntrustVerifyResult to show its msg. If parsing fails or yields
                                // null, the HTTP reason phrase is shown instead.
                                ResponseBody s = response.errorBody();
                                if (null != s) {
                                    Gson gson = new Gson();
                                    EntrustVerifyResult result = null;
                                    try {
                                        result = gson.fromJson(s.string(), EntrustVerifyResult.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (result != null) {
                                        ToastUtils.showToast(getContext(), result.msg);
                                    } else {
                                        ToastUtils.showToast(getContext(), response.message());
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure without a message shows nothing.
                if (t.getMessage() != null) {
                    ToastUtils.showToast(getContext(), t.getMessage());
                }
            }
        });
    }

    /**
     * Sends one object per id, so no ids gives the empty array []. The only caller here passes a
     * single id.
     */
    private void deleteCollectCurrencyPairs(int... contractIds) {
        JSONArray array = new JSONArray();
        for (int id : contractIds) {
            JSONObject object = new JSONObject();
            try {
                object.put("contractId", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            array.put(object);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());

        // Same request flow as addCollectCurrencyPairs, sent to the delete endpoint.
        getGrabMealService().deleteCollectCurrencyPairs(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    Observable.just(response).compose(MarketSearchActivity.this.<Response<ResponseBody>>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<ResponseBody>>() {
                        @Override
                        public void accept(Response<ResponseBody> response) throws Exception {
                            if (response.code() == 200) {
                                ToastUtils.showToast(getContext(), R.string.cancle_success);
                            } else {
                                // A non-200 response is reported the same way as in
                                // addCollectCurrencyPairs.
                                ResponseBody s = response.errorBody();
                                if (null != s) {
                                    Gson gson = new Gson();
                                    EntrustVerifyResult result = null;
                                    try {
                                        result = gson.fromJson(s.string(), EntrustVerifyResult.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (result != null) {
                                        ToastUtils.showToast(getContext(), result.msg);
                                    } else {
                                        ToastUtils.showToast(getContext(), response.message());
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t.getMessage() != null) {
                    ToastUtils.showToast(getContext(), t.getMessage());
                }
            }
        });
    }
}
