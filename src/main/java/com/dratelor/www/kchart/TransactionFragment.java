/*
 * Shows a list of recent trades for one contract, using contractId, contractName and currencyPairs
 * read from the fragment arguments in onCreate. Once the view exists, queryTickTrade asks the
 * service for 20 trades, and onReceived accepts later pushes. Both paths end in updateUi on the
 * main thread, which rebuilds the shared transactionEntities list and rebinds TransactionAdapter.
 * setViewPager must run before onCreateView, because onCreateView registers the inflated view with
 * that pager at the stored index.
 */
package com.dratelor.www.kchart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.entity.TradeEntity;
import com.dratelor.www.kchart.adapter.TransactionAdapter;
import com.dratelor.www.kchart.data.TransactionEntity;
import com.dratelor.www.kchart.iinterface.ISetViewPager;
import com.dratelor.www.kchart.iinterface.ITickTradeListInfo;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemChildClickListener;
import com.veldelor.grab.recyclerview.adapter.OnItemClickListener;
import com.veldelor.grab.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TransactionFragment extends BaseFragment implements ITickTradeListInfo, ISetViewPager, OnItemChildClickListener, OnItemClickListener {

    private RecyclerView transactionList;
    /**
     * Reused across updates: updateUi clears and refills this same list before passing it to the
     * adapter.
     */
    private List<TransactionEntity> transactionEntities = new ArrayList<>();
    private TransactionAdapter transactionAdapter;
    /**
     * Stays -1 when no arguments were supplied, and that value is then sent in the trade query.
     */
    private int contractId = -1;
    private String contractName;
    TextView quantityView;
    TextView priceView;
    private CurrencyPairs currencyPairs;
    private NoScrollViewPager viewPager;
    private int index;

    @Override
    protected void initView() {
        priceView = findViewById(R.id.price);
        quantityView = findViewById(R.id.quantity_text);
        // contractName must contain '-': the part before it labels the quantity column and the
        // part after it labels the price column, so "BTC-USDT" gives "(BTC)" and "(USDT)"; with no
        // '-' there is no units[1].
        String[] units = contractName.split("-");
        quantityView.setText(getString(R.string.quantity) + "(" + units[0] + ")");
        priceView.setText(getString(R.string.price_panel) + "(" + units[1] + ")");
        transactionList = findViewById(R.id.transaction_list);
        transactionList.setLayoutManager(new LinearLayoutManager(transactionList.getContext()));
        // The adapter gets the pair so it can round prices and volumes to the pair's precision.
        transactionAdapter = new TransactionAdapter(currencyPairs);
        transactionList.setAdapter(transactionAdapter);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            contractId = bundle.getInt("contractId");
            contractName = bundle.getString("contractName");
            currencyPairs = (CurrencyPairs) bundle.getSerializable("currencyPairs");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_transaction, inflater, container, savedInstanceState);
        // viewPager is only set through setViewPager, so that call must come before the view is
        // created; KChartViewAdapter makes it when it builds the fragments.
        viewPager.setObjectForPosition(view, index);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        queryTickTrade();
    }

    @SuppressLint("CheckResult")
    private void queryTickTrade() {
        // Requests the 20 latest trades for contractId. The network work runs on the io scheduler
        // and the result is delivered on the main thread, because updateUi touches the adapter;
        // errors go to processThrowable with a network-error message.
        sendObservableSimpleBean(getGrabMealService().gueryTickTrade(contractId, 20))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TradeEntity>() {
                    @Override
                    public void accept(TradeEntity tradeEntity) throws Exception {
                        updateUi(tradeEntity.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, "网络错误");
                    }
                });
    }

    private void updateUi(TradeEntity.DataBean tradeEntity) {
        // A null or empty trade list returns early, so the rows from the previous update stay on
        // screen instead of being cleared.
        if (tradeEntity == null || tradeEntity.getTrades() == null || tradeEntity.getTrades().size() == 0)
            return;
        transactionEntities.clear();
        for (int i = 0, j = tradeEntity.getTrades().size(); i < j; i++) {
            TransactionEntity transactionEntity = new TransactionEntity();
            // Each trade is a list of strings: element 0 is divided by 1000 before being formatted
            // as HH:mm:ss, element 1 is the price, element 2 the volume and element 3 the side.
            transactionEntity.setTransactionTime(DateUtils.getFormatDate(Long.valueOf(tradeEntity.getTrades().get(i).get(0)) / 1000L, "HH:mm:ss"));
            // Only "1" counts as a buy, and any other value is shown as a sell. The localized text
            // is what gets stored, and TransactionAdapter later compares it with the buy string to
            // choose the colour.
            if (tradeEntity.getTrades().get(i).get(3).equals("1")) {
                transactionEntity.setTransactionDesc(String.valueOf(getContextString(R.string.buy)));
            } else {
                transactionEntity.setTransactionDesc(String.valueOf(getContextString(R.string.sell)));
            }
            // BigDecimal.toPlainString writes scientific notation as plain digits, so "1E-5" is
            // stored as "0.00001"; a non-numeric string throws NumberFormatException.
            transactionEntity.setTransactionPrice(new BigDecimal(tradeEntity.getTrades().get(i).get(1)).toPlainString());
            transactionEntity.setTransactionVolume(new BigDecimal(tradeEntity.getTrades().get(i).get(2)).toPlainString());
            transactionEntities.add(transactionEntity);
        }
        transactionAdapter.bindData(true, transactionEntities);
    }


    @Override
    public void setViewPager(NoScrollViewPager viewPager, int index) {
        this.viewPager = viewPager;
        this.index = index;
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {

    }

    @Override
    public void onReceived(TradeEntity.DataBean tradeEntity) {
        // Pushed data may arrive on any thread; wrapping it in an Observable moves the updateUi
        // call onto the main thread.
        Observable.just(tradeEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TradeEntity.DataBean>() {
                    @Override
                    public void accept(TradeEntity.DataBean tradeEntity) throws Exception {
                        updateUi(tradeEntity);
                    }
                });
    }
}
