/*
 * Shows the user's past entrusted orders as a paged list that grows with pull-up load-more, with a
 * filter button that opens a filter dialog. Paging uses the same two fields as the current-orders
 * screen: each response overwrites nextPage and isLastPage, and onLoadMore reads them to pick the
 * next page or stop. onStart fetches page 1 each time the screen becomes visible, so the rows are
 * replaced. Rows are shown exactly as returned, with no filtering and no cancel action.
 */
package com.dratelor.www.entrustedmanager.view.activity;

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
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entrustedmanager.model.EntrustedManagerHistoryModel;
import com.dratelor.www.entrustedmanager.presenter.EntrustedManagementHistoryContract;
import com.dratelor.www.entrustedmanager.presenter.EntrustedManagementHistoryPresenter;
import com.dratelor.www.entrustedmanager.view.adapter.EntrustedManagerHistoryAdapter;
import com.dratelor.www.entrustedmanager.view.dialog.EntrustedManagerHistoryFilterDialog;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnLoadMoreListener;

import java.util.List;

public class EntrustedManagerHistoryActivity extends BaseActivity implements EntrustedManagementHistoryContract.View {

    @BindView(R.id.entrustList)
    RecyclerView entrustList;
    @BindView(R.id.no_content)
    View noContent;
    @BindView(R.id.load_more_layout)
    SmartRefreshLayout loadMoreLayout;

    private EntrustedManagementHistoryContract.Presenter presenter;
    private EntrustedManagerHistoryAdapter adapter;

    /**
     * Page for the next load-more, taken from the latest response; it is 0 before any response.
     */
    private int nextPage;
    private boolean isLastPage;

    public static void launch(Context context) {
        Intent intent = new Intent(context, EntrustedManagerHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_manager_history_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new EntrustedManagementHistoryPresenter(this);
        setTitle(R.string.history_entrusted_record);
        setTitleActionTextViewVisiable(View.INVISIBLE);

        loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 1 reports nextPage 2, so the next pull asks for page 2 of size 10
                // with true; after a response with isLastPage true, pulls only show the toast and
                // close the indicator.
                if (!isLastPage) {
                    presenter.loadEntrustedManagementHistoryRecord(sendObservableSimpleBean(
                            getGrabMealService().getEntrustedManagementHistoryRecord(nextPage, 10)), true);
                } else {
                    ToastUtils.showToast(getContext(), R.string.has_no_data);
                    // No request is made on this branch, so the indicator is closed here.
                    stopLoadMore();
                }
            }
        });
        // Turns off pull-down refresh, so the layout only offers load-more and the list is
        // refreshed only by onStart.
        loadMoreLayout.setEnableRefresh(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // false marks a fresh load, so the response shows the list again and binds with true.
        presenter.loadEntrustedManagementHistoryRecord(sendObservableSimpleBean(
                getGrabMealService().getEntrustedManagementHistoryRecord(1, 10)), false);
    }

    @OnClick(R.id.filter)
    public void onBtnClick(View view) {
        EntrustedManagerHistoryFilterDialog dialog = new EntrustedManagerHistoryFilterDialog();
        dialog.show(getSupportFragmentManager(), EntrustedManagerHistoryFilterDialog.class.getName());
    }

    @Override
    public void showEntrustedManagementHistoryRecord(EntrustedManagerHistoryModel data, final boolean isLoadMore) {
        // A fresh load reverses any earlier showNoContent.
        if (!isLoadMore) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        }
        nextPage = data.getNextPage();
        isLastPage = data.isIsLastPage();
        // Passed to the adapter as received.
        List<EntrustedManagerHistoryModel.ListBean> beans = data.getList();
        // The first response creates the adapter and attaches it with a single divider, binding
        // with true whatever isLoadMore is. Later responses pass !isLoadMore.
        if (adapter == null) {
            adapter = new EntrustedManagerHistoryAdapter();
            entrustList.setLayoutManager(new LinearLayoutManager(getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            entrustList.addItemDecoration(decoration);
            entrustList.setAdapter(adapter);
            adapter.bindData(true, beans);
        } else {
            adapter.bindData(!isLoadMore, beans);
        }
    }

    @Override
    public void showNoContent() {
        loadMoreLayout.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadMore() {
        // loadMoreLayout is null once the binding is unbound, so a late call does nothing.
        if (loadMoreLayout != null) {
            loadMoreLayout.finishLoadMore();
        }
    }
}
