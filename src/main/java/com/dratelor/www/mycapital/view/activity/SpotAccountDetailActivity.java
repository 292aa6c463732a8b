/*
 * Shows one coin's spot-account balance and a paged list of its trade records, and sends the user
 * on to transfer, trade or the full record list. Callers open it through launch, which passes the
 * coin name and id that initView reads before it builds the presenter, the list and the load-more
 * hook. Each onResume reloads the balance and restarts the records at page 1. The presenter
 * answers through showCurrencyInfo, showCoinRecord, showNoContent and stopLoadMore. The paging
 * fields page and isLastPage are overwritten from every server response, so load-more always asks
 * for the page the last response named as next.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.model.SpotAccountRecordModel;
import com.dratelor.www.mycapital.presenter.SpotAccountDetailContract;
import com.dratelor.www.mycapital.presenter.SpotAccountDetailPresenter;
import com.dratelor.www.mycapital.view.adapter.SpotAccountRecordAdapter;
import com.dratelor.www.rxmsg.EventEntity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnLoadMoreListener;

import java.util.List;

public class SpotAccountDetailActivity extends BaseActivity implements SpotAccountDetailContract.View {

    /**
     * Filled by ButterKnife.bind in onCreate; all bound fields are null before that call and after
     * the binding is cleared.
     */
    @BindView(R.id.financialRecordList)
    RecyclerView financialRecordList;
    @BindView(R.id.currencyName)
    TextView currencyName;
    @BindView(R.id.availableBalance)
    TextView availableBalance;
    @BindView(R.id.frozenBalance)
    TextView frozenBalance;
    @BindView(R.id.cny)
    TextView cny;
    @BindView(R.id.no_content)
    View noContent;

    @BindView(R.id.load_more_layout)
    SmartRefreshLayout loadMoreLayout;

    /**
     * Created in initView, which onCreate runs before any onResume, so onResume and the load-more
     * listener can use it without a null check.
     */
    private SpotAccountDetailContract.Presenter presenter;
    private SpotAccountRecordAdapter adapter;
    /**
     * Next page to request: reset to 1 in onResume and replaced by model.nextPage in
     * showCoinRecord, so load-more follows the server's numbering.
     */
    private int page = 1;
    /**
     * Records asked for per page, sent unchanged with every record request.
     */
    private int size = 10;
    /**
     * Copied from each record response; once true, load-more shows a toast instead of sending a
     * request.
     */
    private boolean isLastPage;

    /**
     * Read from the "currencyId" extra (0 when absent); it selects the balance, the record query,
     * the adapter's coin and the trade pair.
     */
    private int currencyId;

    /**
     * The extra keys written here must match the ones initView reads.
     */
    public static void launch(Context context, String coinName, int coinId) {
        Intent intent = new Intent(context, SpotAccountDetailActivity.class);
        intent.putExtra("currencyName", coinName);
        intent.putExtra("currencyId", coinId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_account_detail_layout);
        // Binding has to come before initView, which touches the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        String coinName = getIntent().getStringExtra("currencyName");
        currencyId = getIntent().getIntExtra("currencyId", 0);
        presenter = new SpotAccountDetailPresenter(this);
        setTitleActionTextViewVisiable(View.INVISIBLE);
        setTitle(coinName + getString(R.string.detail_info));
        // onCreate calls initView once, so the adapter is normally new here; the guard keeps a
        // second call from replacing a filled adapter.
        if (adapter == null) {
            adapter = new SpotAccountRecordAdapter();
            adapter.setCoinId(currencyId);
        }
        financialRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        financialRecordList.addItemDecoration(itemDecoration);
        financialRecordList.setAdapter(adapter);

        // Load-more asks for the stored page with isAddMore set to true; past the last page it
        // only shows a toast and closes the spinner, which would otherwise keep spinning.
        loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!isLastPage) {
                    presenter.loadCoinRecord(sendObservableSimpleBean(getGrabMealService().getCoinTradeRecord(currencyId,
                            DateUtils.millis(), DateUtils.dateTimeToTimeStamp("2017-01-01 00:00:00"),
                            DateUtils.millis(), page, size)), true);
                } else {
                    ToastUtils.showToast(getContext(), R.string.has_no_data);
                    stopLoadMore();
                }
            }
        });
        // Pull-to-refresh is off; the list is reloaded from page 1 on each onResume.
        loadMoreLayout.setEnableRefresh(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Account "1" is the id that TransferActivity uses for the spot account; currencyId goes
        // along so the balance for this coin can be picked out.
        presenter.loadSpotAccountDetailInfo(sendObservableList(getGrabMealService().getBalance("1")), currencyId);
        // Reset before the request so that a return from another screen starts again at page 1,
        // and isAddMore false replaces the list.
        page = 1;
        presenter.loadCoinRecord(sendObservableSimpleBean(getGrabMealService().getCoinTradeRecord(currencyId, DateUtils.millis(),
                DateUtils.dateTimeToTimeStamp("2017-01-01 00:00:00"), DateUtils.millis(), page, size)), false);
    }

    @OnClick({R.id.allRecord, R.id.trade, R.id.transfer})
    public void onBtnClick(View view) {
        // All three buttons require a logged-in user.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            case R.id.transfer:
                TransferActivity.launch(this, currencyId, TransferActivity.FROM_SPOT_ACCOUNT);
                break;
            case R.id.trade:
                // Trade starts no activity. It posts an event on "jump_trade_fragment" with
                // setBuy(false) and the first pair that sells this coin (0 when none does, which
                // leaves the trade tab on its first pair).
                EventEntity entity = new EventEntity();
                entity.setBuy(false);
                List<CurrencyPairs> pairs = MarketDataManager.getInstance().getCurrencyPairsList();
                // The loop also stops once contractId is non-zero, so only the first matching pair
                // is used, and a null pair list skips the loop.
                for (int i = 0; pairs != null && i < pairs.size() && entity.getContractId() == 0; i++) {
                    if (pairs.get(i).commodityId == currencyId) entity.setContractId(pairs.get(i).contractId);
                }
                RxMsgBus.getInstance().postEvent("jump_trade_fragment", entity);
                break;
            case R.id.allRecord:
                FinancialRecordActivity.launch(this);
                break;
        }
    }

    @Override
    public void showCurrencyInfo(MyCapitalModel model) {
        currencyName.setText(model.getCurrency());
        // The converted total is shown rounded to 2 decimal places.
        cny.setText(NumberUtil.roundByScale(model.getCnyTotal(), 2));
        // Available and frozen amounts are formatted according to this coin's id.
        availableBalance.setText(CoinManager.getInstance().getCoinValueById(currencyId,model.getAvailable()));
        frozenBalance.setText(CoinManager.getInstance().getCoinValueById(currencyId,model.getFrozen()));
    }

    @Override
    public void showCoinRecord(CoinTradeRecordModel model, boolean isAddMore) {
        // A first-page result shows the list again and hides the empty view, undoing
        // showNoContent.
        if (!isAddMore) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            financialRecordList.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        }
        page = model.nextPage;
        isLastPage = model.isLastPage;
        // initView always creates the adapter, so the usual path is the else branch; this branch
        // also sets up the layout manager and divider.
        if (adapter == null) {
            adapter = new SpotAccountRecordAdapter();
            adapter.setCoinId(currencyId);
            adapter.bindData(isAddMore, model.list);
            financialRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            financialRecordList.addItemDecoration(itemDecoration);
            financialRecordList.setAdapter(adapter);
        } else {
            adapter.bindData(!isAddMore, model.list);
        }
        // The spinner is closed both for a first page and for load-more.
        stopLoadMore();
    }

    @Override
    public void showRecord(SpotAccountRecordModel spotAccountRecordModel) {

    }

    /**
     * Only the list is hidden, and loadMoreLayout stays visible; the next first-page result
     * reverses this.
     */
    @Override
    public void showNoContent() {
        financialRecordList.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadMore() {
        if (financialRecordList != null) {
            loadMoreLayout.finishLoadMore();
        }
    }
}
