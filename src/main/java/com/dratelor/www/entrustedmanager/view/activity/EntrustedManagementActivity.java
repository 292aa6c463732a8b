/*
 * Shows the user's current entrusted orders as a paged list that grows with pull-up load-more, and
 * lets a child view in a row cancel that row's order. Requests are built from getGrabMealService
 * and sendObservableSimpleBean and handed to the presenter, which reports back through the
 * contract View methods implemented here. Paging state lives in nextPage and isLastPage: each
 * showEntrustedManagementRecord call overwrites them from the response, and onLoadMore reads them.
 * onStart fetches page 1, so the list is rebuilt each time the screen becomes visible, and a
 * successful cancel does the same. The title action opens the history screen, and the filter
 * button opens a filter dialog.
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
import com.dratelor.www.entrustedmanager.model.EntrustedManagerModel;
import com.dratelor.www.entrustedmanager.presenter.EntrustedManagementContract;
import com.dratelor.www.entrustedmanager.presenter.EntrustedManagementPresenter;
import com.dratelor.www.entrustedmanager.view.adapter.EntrustedManagerAdapter;
import com.dratelor.www.entrustedmanager.view.dialog.EntrustedManagerFilterDialog;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemChildClickListener;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class EntrustedManagementActivity extends BaseActivity implements EntrustedManagementContract.View {

    @BindView(R.id.entrustList)
    RecyclerView entrustList;
    @BindView(R.id.no_content)
    View noContent;
    @BindView(R.id.load_more_layout)
    SmartRefreshLayout loadMoreLayout;

    /**
     * Created in initView, which onCreate calls after ButterKnife.bind, so the bound views and the
     * presenter exist before the load-more listener or onStart use them.
     */
    private EntrustedManagementContract.Presenter presenter;
    private EntrustedManagerAdapter adapter;

    /**
     * Page number the next load-more asks for, copied from the latest response; it holds 0 until
     * the first response arrives.
     */
    private int nextPage;
    /**
     * Copied from the latest response; decides whether load-more sends a request or only shows a
     * toast.
     */
    private boolean isLastPage;

    public static void launch(Context context, int contractId) {
        Intent intent = new Intent(context, EntrustedManagementActivity.class);
        intent.putExtra("contractId", contractId);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, EntrustedManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrusted_manager_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new EntrustedManagementPresenter(this);
        setTitle(R.string.mandatory_administration);
        setTitleActionImage(R.drawable.entrusted_manager_record_icon);

        loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 1 returns nextPage 2 and isLastPage false, so this asks for page 2
                // with size 10, and true marks it as load-more; once a response sets isLastPage,
                // pulls only show the no-data toast.
                if (!isLastPage) {
                    presenter.loadEntrustedManagementRecord(sendObservableSimpleBean(
                            getGrabMealService().getEntrustedManagementRecord(nextPage, 10)), true);
                } else {
                    ToastUtils.showToast(getContext(), R.string.has_no_data);
                    // No request is sent on this branch, so no response will close the indicator
                    // and it is finished here directly.
                    stopLoadMore();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so coming back from the history screen
        // reloads page 1; false marks it as a fresh load that replaces the rows.
        presenter.loadEntrustedManagementRecord(sendObservableSimpleBean(getGrabMealService().getEntrustedManagementRecord(1, 10)), false);
    }

    @Override
    protected void titleActionClicked() {
        EntrustedManagerHistoryActivity.launch(this);
    }

    @OnClick(R.id.filter)
    public void onBtnClick(View view) {
        EntrustedManagerFilterDialog dialog = new EntrustedManagerFilterDialog();
        dialog.show(getSupportFragmentManager(), EntrustedManagerFilterDialog.class.getName());
    }

    @Override
    public void showEntrustedManagementRecord(EntrustedManagerModel data, final boolean isLoadMore) {
        // Only a fresh load undoes showNoContent by showing the list again and hiding the empty
        // view.
        if (!isLoadMore) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        }
        nextPage = data.getNextPage();
        isLastPage = data.isIsLastPage();
        List<EntrustedManagerModel.ListBean> beans = filterEntusting(data.getList());
        // Layout manager, divider and adapter are set up once, on the first response; adding the
        // decoration again on later calls would stack dividers. The first bind passes true
        // whatever isLoadMore is.
        if (adapter == null) {
            adapter = new EntrustedManagerAdapter();
            entrustList.setLayoutManager(new LinearLayoutManager(getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            entrustList.addItemDecoration(decoration);
            entrustList.setAdapter(adapter);
            adapter.bindData(true, beans);
        } else {
            // !isLoadMore gives true for a page-1 load and false for a load-more response.
            adapter.bindData(!isLoadMore, beans);
        }
        // Registered again on each response. The clicked position is looked up in the adapter at
        // click time, and the contract id is turned into a string with String.valueOf for
        // cancelEntrustOrder.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
                EntrustedManagerModel.ListBean bean = (EntrustedManagerModel.ListBean) adapter.getItem(position);
                String orderId = bean.getOrderId();
                String contractId = String.valueOf(bean.getContractId());
                presenter.cancelEntrustedOrder(sendObservableSimpleBean(
                        getGrabMealService().cancelEntrustOrder(orderId, contractId)));
            }
        });
    }

    /**
     * Builds a new list, so the model's list is left as it is, and null gives an empty list.
     * Example: unfilled rows are kept whatever their quantity, a filled row with leftQuantity
     * "0.5" is kept, and one with "0" is dropped. A leftQuantity that is null or not numeric makes
     * Double.parseDouble throw, which ends the whole call.
     */
    private List<EntrustedManagerModel.ListBean> filterEntusting(List<EntrustedManagerModel.ListBean> list) {
        List<EntrustedManagerModel.ListBean> beans = new ArrayList<>();
        if (list == null) return beans;
        for (EntrustedManagerModel.ListBean bean: list) {
            // keep unfilled orders and filled ones that still have quantity left
            if (bean.isFilled()) {
                if (Double.parseDouble(bean.getLeftQuantity()) > 0) {
                    beans.add(bean);
                }
            } else {
                beans.add(bean);
            }
        }
        return beans;
    }

    @Override
    public void cancelEntrustedOrderSuccess() {
        // After a successful cancel the list is reloaded from page 1 with false, so the current
        // rows are replaced.
        presenter.loadEntrustedManagementRecord(sendObservableSimpleBean(getGrabMealService().getEntrustedManagementRecord(1, 10)), false);
        ToastUtils.showToast(getContext(), R.string.cancel_entrust_order_success);
    }

    @Override
    public void cancelEntrustedOrderFail() {
        ToastUtils.showToast(getContext(), R.string.cancel_entrust_order_fail);
    }

    @Override
    public void showNoContent() {
        // Hides the whole refresh layout, list included, until the next fresh load shows it again.
        loadMoreLayout.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadMore() {
        // The field is null once the view binding has been unbound, so a late call does nothing.
        if (loadMoreLayout != null) {
            loadMoreLayout.finishLoadMore();
        }
    }

}
