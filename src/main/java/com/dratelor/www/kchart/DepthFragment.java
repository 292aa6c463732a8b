/*
 * Shows an order book as two side-by-side lists, bids and asks, for one contract. onCreate reads
 * contractId, contractName and currencyPairs from the arguments; onCreateView registers the view
 * with the pager given through setViewPager; initView builds the column titles and attaches both
 * adapters; onViewCreated requests a snapshot. The snapshot reply and pushed updates from
 * onReceived both rebuild the shared depthBidEntities and depthAskEntities lists on the main
 * thread. They pad the shorter side so that row k of both lists lines up, then hand the lists to
 * the adapters.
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
import com.dratelor.www.entity.DepthEntity;
import com.dratelor.www.kchart.adapter.DepthAskAdapter;
import com.dratelor.www.kchart.adapter.DepthBidAdapter;
import com.dratelor.www.kchart.data.DepthAskEntity;
import com.dratelor.www.kchart.data.DepthBidEntity;
import com.dratelor.www.kchart.iinterface.IMarketWillExchangeInfo;
import com.dratelor.www.kchart.iinterface.ISetViewPager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.trade.mode.MarketWillExchangeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DepthFragment extends BaseFragment implements IMarketWillExchangeInfo, ISetViewPager {
    private DepthBidAdapter depthBidAdapter;
    private DepthAskAdapter depthAskAdapter;
    private RecyclerView depthBidsList;
    private RecyclerView depthAsksList;
    private List<DepthBidEntity> depthBidEntities = new ArrayList<>();
    private List<DepthAskEntity> depthAskEntities = new ArrayList<>();
    private final String TAG = DepthFragment.class.getSimpleName();
    /**
     * Stays -1 only when the fragment has no arguments; a bundle without the key yields 0 from
     * getInt.
     */
    private int contractId=-1;
    private String contractName;
    private TextView buyTitle;
    private TextView price;
    private TextView saleTitle;
    private NoScrollViewPager viewPager;
    /**
     * Position given by setViewPager, used when the view registers itself with the pager.
     */
    private int index=0;
    private CurrencyPairs currencyPairs;
    private static final String CURRENCY_PAIR_KEY = "currencyPairs";
    @Override
    protected void initView() {
        if(getArguments()!=null){
           currencyPairs =  (CurrencyPairs)getArguments().getSerializable(CURRENCY_PAIR_KEY);
        }
        depthBidsList = findViewById(R.id.depth_list_bids);
        buyTitle = findViewById(R.id.buy_title);
        price =  findViewById(R.id.price);
        saleTitle =  findViewById(R.id.sale_title);
        // contractName must be non-null and hold two parts separated by "-", or split[1] throws.
        // The first part labels the buy and quantity columns and the second labels the price
        // column, so "ABC-XYZ" gives titles in ABC and prices in XYZ.
        String[] split = contractName.split("-");
        String buy_panel = getString(R.string.buy_panel) + "(" + split[0] + ")";
        buyTitle.setText(buy_panel);
        String price_panel = getString(R.string.price_panel) + "(" + split[1] + ")";
        price.setText(price_panel);
        String sale_panel = getString(R.string.quantity)+"("+split[0]+") "+getString(R.string.sale_panel);
        saleTitle.setText(sale_panel);
        depthBidAdapter = new DepthBidAdapter(currencyPairs);
        depthBidsList.setLayoutManager(new LinearLayoutManager(depthBidsList.getContext()));
        depthBidsList.setAdapter(depthBidAdapter);
        depthAsksList = findViewById(R.id.depth_list_asks);
        depthAskAdapter = new DepthAskAdapter(currencyPairs);
        depthAsksList.setLayoutManager(new LinearLayoutManager(depthAsksList.getContext()));
        depthAsksList.setAdapter(depthAskAdapter);
    }

    /**
     * Runs the depth snapshot request on the IO scheduler and delivers the reply to updateUi on
     * the main thread; failures go to processThrowable with a message for the user.
     */
    @SuppressLint("CheckResult")
    private void querySnapShot() {
        sendObservableSimpleBean(getGrabMealService().guerySnapshot(contractId,20)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DepthEntity>() {
            @Override
            public void accept(DepthEntity depthEntity) throws Exception {
                DepthFragment.this.updateUi(depthEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DepthFragment.this.processThrowable(throwable,"网络错误");
            }
        });
    }


    /**
     * Returns without touching the lists when the reply, its result, or both sides are missing or
     * empty, so the rows already shown stay on screen.
     */
    private void updateUi(DepthEntity depthEntity) {
        if(depthEntity==null)return;
        if(depthEntity.getResult()==null) return;
        if(depthEntity.getResult().getBids()==null && depthEntity.getResult().getAsks()==null)return;
        if((depthEntity.getResult().getBids()==null ? 0 : depthEntity.getResult().getBids().size())==0 && (depthEntity.getResult().getAsks()==null ? 0 : depthEntity.getResult().getAsks().size())==0)return;

        depthBidEntities.clear();
        // A missing side counts as size 0, so a one-sided book still renders.
        int sizeBids = depthEntity.getResult().getBids()==null ? 0 : depthEntity.getResult().getBids().size();
        for (int i=0;i<sizeBids;i++){
            DepthBidEntity depthBidEntity = new DepthBidEntity();
            // Row numbers are 1-based.
            depthBidEntity.setBuyIndex(i+1);
            depthBidEntity.setBuyPrice(Double.valueOf(depthEntity.getResult().getBids().get(i).getPrice()));
            depthBidEntity.setBuyVolume(Double.valueOf(depthEntity.getResult().getBids().get(i).getQuantity()));
            depthBidEntities.add(depthBidEntity);
        }
        depthAskEntities.clear();
        int sizeAsks = depthEntity.getResult().getAsks()==null ? 0 : depthEntity.getResult().getAsks().size();
        for(int j =0; j<sizeAsks;j++){
            DepthAskEntity entity = new DepthAskEntity();
            entity.setSaleIndex(j+1);
            entity.setSalePrice(Double.valueOf(depthEntity.getResult().getAsks().get(j).getPrice()));
            entity.setSaleVolume(Double.valueOf(depthEntity.getResult().getAsks().get(j).getQuantity()));
            depthAskEntities.add(entity);
        }

        // Padding keeps both lists the same length. Example: 3 bids and 5 asks add bid rows 4 and
        // 5 with price and volume -1, which the adapter receives as empty levels.
        if(sizeBids<sizeAsks){
                for (int i=0;i<sizeAsks-sizeBids;i++){
                    DepthBidEntity depthBidEntity = new DepthBidEntity();
                    depthBidEntity.setBuyIndex(sizeBids+i+1);
                    depthBidEntity.setBuyPrice(-1);
                    depthBidEntity.setBuyVolume(-1);
                    depthBidEntities.add(depthBidEntity);
                }
        }

        if(sizeBids>sizeAsks){
            for (int j =0; j<sizeBids-sizeAsks;j++){
                DepthAskEntity entity = new DepthAskEntity();
                entity.setSaleIndex(sizeAsks+j+1);
                entity.setSalePrice(-1);
                entity.setSaleVolume(-1);
                depthAskEntities.add(entity);
            }
        }


        // Binding runs later on the UI thread through the asks list's message queue, after the
        // lists have been fully rebuilt.
        depthAsksList.post(new Runnable() {
            @Override
            public void run() {
                depthBidAdapter.bindData(true,depthBidEntities);
                depthAskAdapter.bindData(true,depthAskEntities);

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments!=null){
            contractId = arguments.getInt("contractId");
            contractName = arguments.getString("contractName");
            currencyPairs = (CurrencyPairs) arguments.getSerializable(CURRENCY_PAIR_KEY);
        }
    }
    /**
     * Calls viewPager.setObjectForPosition, so setViewPager must already have run; otherwise
     * viewPager is null here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_depth, inflater, container, savedInstanceState);
        viewPager.setObjectForPosition(view,index);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The snapshot reply is delivered through the main thread after this method returns, so it
        // arrives after initTestData has bound its rows and then replaces them.
        querySnapShot();
        initTestData();
    }

    /**
     * Fills both sides with 20 identical rows and binds them at once; these rows stay visible
     * until a snapshot or a push replaces them.
     */
    private void initTestData() {
        depthBidEntities.clear();
        depthAskEntities.clear();
        for (int i=0;i<20;i++){
            DepthBidEntity entity = new DepthBidEntity();
            entity.setBuyIndex(i+1);
            entity.setBuyPrice(16.002);
            entity.setBuyVolume(0.17654);
            depthBidEntities.add(entity);
            DepthAskEntity depthAskEntity = new DepthAskEntity();
            depthAskEntity.setSaleIndex(i+1);
            depthAskEntity.setSalePrice(16.002);
            depthAskEntity.setSaleVolume(0.17654);
            depthAskEntities.add(depthAskEntity);
        }

        depthBidAdapter.bindData(true,depthBidEntities);
        depthAskAdapter.bindData(true,depthAskEntities);


    }




    /**
     * Must be called before onCreateView, which reads viewPager and index.
     */
    @Override
    public void setViewPager(NoScrollViewPager viewPager,int index) {
        this.viewPager = viewPager;
        this.index = index;
    }

    @Override
    public void onReceived( final MarketWillExchangeInfo marketWillExchangeInfo) {
        // Pushes can arrive before initView has set depthBidsList; those and pushes with both
        // sides empty are dropped, and the current rows stay.
        if(marketWillExchangeInfo==null)return;
        if(depthBidsList == null)return;
        if(marketWillExchangeInfo.asks.size()==0 && marketWillExchangeInfo.bids.size()==0)return;
        // updateUi rebuilds the same lists on the UI thread, so a push rebuilds them there too.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                depthBidEntities.clear();
                int sizeBids = marketWillExchangeInfo.bids.size();
                for (int i=0;i<sizeBids;i++){
                    DepthBidEntity depthBidEntity = new DepthBidEntity();
                    depthBidEntity.setBuyIndex(i+1);
                    depthBidEntity.setBuyPrice(marketWillExchangeInfo.bids.get(i).price);
                    depthBidEntity.setBuyVolume(marketWillExchangeInfo.bids.get(i).quantity);
                    depthBidEntities.add(depthBidEntity);
                }
                depthAskEntities.clear();
                int sizeAsks = marketWillExchangeInfo.asks.size();
                for(int j =0; j<sizeAsks;j++){
                    DepthAskEntity entity = new DepthAskEntity();
                    entity.setSaleIndex(j+1);
                    entity.setSalePrice(marketWillExchangeInfo.asks.get(j).price);
                    entity.setSaleVolume(marketWillExchangeInfo.asks.get(j).quantity);
                    depthAskEntities.add(entity);
                }
                // Uses the same rule as updateUi: the shorter side gets rows priced -1 until both
                // sides have equal length.
                if(sizeBids<sizeAsks){
                    for (int i=0;i<sizeAsks-sizeBids;i++){
                        DepthBidEntity depthBidEntity = new DepthBidEntity();
                        depthBidEntity.setBuyIndex(sizeBids+i+1);
                        depthBidEntity.setBuyPrice(-1);
                        depthBidEntity.setBuyVolume(-1);
                        depthBidEntities.add(depthBidEntity);
                    }
                }

                if(sizeBids>sizeAsks){
                    for (int j =0; j<sizeBids-sizeAsks;j++){
                        DepthAskEntity entity = new DepthAskEntity();
                        entity.setSaleIndex(sizeAsks+j+1);
                        entity.setSalePrice(-1);
                        entity.setSaleVolume(-1);
                        depthAskEntities.add(entity);
                    }
                }
                // Binds directly because this runnable already runs on the UI thread.
                depthBidAdapter.bindData(true,depthBidEntities);
                depthAskAdapter.bindData(true,depthAskEntities);
            }
        });



    }
}
