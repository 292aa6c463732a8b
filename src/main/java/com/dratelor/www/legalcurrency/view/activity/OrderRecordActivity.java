/*
 * Lists the account's legal currency orders in pages of ten. Requests go through
 * LegalCurrencyRecordPresenter, which reports back to showLegalCurrencyRecord. nextPage and
 * isRefresh carry the paging state from a request to its result: pull-to-refresh and onStart start
 * again at page 1 with isRefresh true, and load-more asks for the next page with isRefresh false.
 * Tapping an order opens a screen chosen by its order type and status.
 */
package com.dratelor.www.legalcurrency.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.legalcurrency.model.LegalCurrencyRecordModel;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencyRecordContract;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencyRecordPresenter;
import com.dratelor.www.legalcurrency.view.adapter.OrderRecordAdapter;
import com.dratelor.www.mycapital.view.activity.BuyCNYTPendingPayActivity;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemClickListener;
import com.veldelor.grab.utils.ItemDecorationUtils;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;

public class OrderRecordActivity extends BaseActivity implements LegalCurrencyRecordContract.View, OnItemClickListener {

    @BindView(R.id.orderList)
    RecyclerView orderList;
    @BindView(R.id.no_content)
    View noContent;
    @BindView(R.id.load_more_layout)
    SmartRefreshLayout loadMoreLayout;
    private LegalCurrencyRecordContract.Presenter presenter;
    /**
     * Copied from each result; it turns load-more off once the last page has arrived.
     */
    private boolean isLastPage;
    /**
     * The page of the next request. It starts at 1 and goes up by one before each load-more
     * request, so the first load-more asks for page 2.
     */
    private int nextPage = 1;
    /**
     * Set just before each request so showLegalCurrencyRecord knows whether the result is a first
     * page (true) or a following one (false).
     */
    private boolean isRefresh = true;
    /**
     * Created on the first non-empty result and reused after that.
     */
    private OrderRecordAdapter adapter;

    public static void launch(Context content) {
        Intent intent = new Intent(content, OrderRecordActivity.class);
        content.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record_layout);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    protected void initView() {
        super.initView();
        // The presenter is built here, during onCreate, so it already exists for the request that
        // onStart sends.
        presenter = new LegalCurrencyRecordPresenter(this);
        setTitle(R.string.roder_record);
        setTitleActionTextViewVisiable(View.INVISIBLE);
        loadMoreLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                nextPage++;
                presenter.legalCurrencyBuy(sendObservable(getGrabMealService().getLegalCurrencyRecord(nextPage, 10)));

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                nextPage = 1;
                presenter.legalCurrencyBuy(sendObservable(getGrabMealService().getLegalCurrencyRecord(nextPage, 10)));

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleBack:
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_order_record_back_btn");
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including the return from a detail screen: the list is reloaded
        // from its first page, so pages loaded before are not appended a second time.
        isRefresh = true;
        nextPage = 1;
        presenter.legalCurrencyBuy(sendObservable(getGrabMealService().getLegalCurrencyRecord(nextPage, 10)));
    }

    @Override
    public void showLegalCurrencyRecord(LegalCurrencyRecordModel model) {
        stopRefresh();
        if (isRefresh){
            // A missing or empty first page shows the no-content view and returns. The checks
            // short-circuit, so model.list.isEmpty() runs only when model and its list are both
            // non-null.
            if (model == null || (model != null && model.list == null) || model.list.isEmpty()){
                showNoRecord();
                return;
            }else {
                loadMoreLayout.setVisibility(View.VISIBLE);
                noContent.setVisibility(View.GONE);
            }
        }

        isLastPage = model.isLastPage;
        if (adapter == null){
            adapter = new OrderRecordAdapter();
            orderList.setLayoutManager(new LinearLayoutManager(getContext()));
            orderList.addItemDecoration(ItemDecorationUtils.getDefaultFullDivider(getContext(), false));
            orderList.setAdapter(adapter);
        }
        // Load-more stays on only while the result says more pages remain.
        loadMoreLayout.setEnableLoadMore(!isLastPage);
        // isRefresh is passed with the page, so the adapter can tell a first page from a following
        // one.
        adapter.bindData(isRefresh,  model.list);
        adapter.setOnItemClickListener(this);
    }

    private void stopRefresh() {
        // Skips the calls if the layout is not bound. Both finish calls run, so whichever of
        // refresh or load-more is in progress ends.
        if (loadMoreLayout != null ){
            loadMoreLayout.finishRefresh();
            loadMoreLayout.finishLoadMore();
        }
    }

    @Override
    public void showNoRecord() {
        loadMoreLayout.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        MobclickAgentUtils.clickAgent(getContext(), "legalcoin_order_record_btn");
        LegalCurrencyRecordModel.ListBean listBean = (LegalCurrencyRecordModel.ListBean) adapter.getItem(position);
        // Orders whose type contains TWD open nothing.
        if (listBean.type.contains("TWD")) return;
        // Status 5 on an order of type 1 goes to the pending-payment screen before any detail
        // screen. For example, status 5 with orderType 1 opens BuyCNYTPendingPayActivity with the
        // order id.
        if (listBean.status == 5 && listBean.orderType == 1){
            BuyCNYTPendingPayActivity.launch(getContext(),listBean.id);
            return;
        }
        // Otherwise type 1 opens the buy detail with id, number, price and amount, type 2 passes
        // the whole bean to the sell detail, and any other type does nothing.
        if (listBean.orderType == 1) {
            BuyOrderDetailActivity.launch(getContext(), listBean.id, listBean.orderNumber, listBean.price, listBean.amount);
        }else if (listBean.orderType == 2){
            SellOrderDetailActivity.launch(getContext(),listBean);
        }
    }
}
