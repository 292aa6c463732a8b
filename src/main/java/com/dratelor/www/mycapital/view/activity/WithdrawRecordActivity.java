/*
 * Shows one coin's withdraw records as a paged list. onStart asks the presenter for page 1 with
 * ten records per page and loadMore false. Scrolling to the end requests nextPage with loadMore
 * true. The presenter answers through showWithdrawRecord, showNoContent and stopLoadMore, and each
 * record response overwrites nextPage and isLastPage, the paging state both request paths read.
 */
package com.dratelor.www.mycapital.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.mycapital.model.WithdrawRecordModel;
import com.dratelor.www.mycapital.presenter.WithdrawCoinRecordContract;
import com.dratelor.www.mycapital.presenter.WithdrawCoinRecordPresenter;
import com.dratelor.www.mycapital.view.adapter.WithdrawRecordAdapter;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnLoadMoreListener;

/**
 * description：提现记录的列表的界面 </br>
 */

public class WithdrawRecordActivity extends BaseActivity implements WithdrawCoinRecordContract.View {

    @BindView(R.id.recordList)
    RecyclerView recordList;
    @BindView(R.id.load_more_layout)
    SmartRefreshLayout loadMoreLayout;
    @BindView(R.id.no_content)
    View noContent;

    private WithdrawCoinRecordContract.Presenter presenter;
    private int currencyId;
    private WithdrawRecordAdapter adapter;

    /**
     * Paging state from the latest response; until one arrives they are 0 and false.
     */
    private int nextPage;
    private boolean isLastPage;

    public static void launch(Context context, int currencyId) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        intent.putExtra("currencyId", currencyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        currencyId = getIntent().getIntExtra("currencyId", 0);
        presenter = new WithdrawCoinRecordPresenter(this);

        //设置标题
        setTitle(R.string.withdraw_record);
        // This screen has no title action, unlike the withdraw screen that opens it.
        setTitleActionTextViewVisiable(View.INVISIBLE);

        loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the last page has been received, no request is made; the user gets a toast
                // and the spinner is stopped directly.
                if(!isLastPage) {
                    presenter.loadWithdrawRecord(sendObservableSimpleBean(getGrabMealService().getWithdrawRecord(currencyId, 10, nextPage)), true);
                }else{
                    ToastUtils.showToast(getContext(), R.string.has_no_data);
                    stopLoadMore();
                }
            }
        });
        // Pull-to-refresh is off; the list reloads only through onStart.
        loadMoreLayout.setEnableRefresh(false);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start requests page 1 as a fresh load, so the list is rebuilt when the user returns
        // to the screen.
        presenter.loadWithdrawRecord(sendObservableSimpleBean(getGrabMealService().getWithdrawRecord(currencyId, 10, 1)), false);
    }

    @Override
    public void showWithdrawRecord(WithdrawRecordModel model, boolean loadMore) {
        // A fresh load restores the list in case showNoContent hid it earlier.
        if(!loadMore) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        }
        nextPage = model.getNextPage();
        isLastPage = model.isIsLastPage();

        //没有则先初始化
        if (adapter == null){
            // The layout manager and divider are set up only on this first result, so later
            // results do not stack extra dividers.
            adapter = new WithdrawRecordAdapter();
            adapter.bindData(true, model.getList());
            recordList.setLayoutManager(new LinearLayoutManager(getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            recordList.addItemDecoration(decoration);
            recordList.setAdapter(adapter);
        }else{
            // Passes true for a fresh page-1 load and false for load-more pages.
            adapter.bindData(!loadMore, model.getList());
        }
    }

    @Override
    public void showNoContent() {
        loadMoreLayout.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadMore() {
        // The view can be null if the callback lands after the bindings are cleared.
        if(loadMoreLayout != null){
            loadMoreLayout.finishLoadMore();
        }

    }


}
