/*
 * Shows the user's financial history records in a RecyclerView and offers a filter list in a
 * bottom dialog. initView creates the presenter with this activity as its view. The presenter
 * delivers records through showFinancialHistoryRecord, which fills a single adapter created on
 * first use. The all button opens the filter dialog only when the user is logged in.
 */
package com.dratelor.www.mycapital.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.mycapital.CoinListInterface;
import com.dratelor.www.mycapital.model.FinancialHistoryRecordModel;
import com.dratelor.www.mycapital.presenter.FinancialHistoryRecordContract;
import com.dratelor.www.mycapital.presenter.FinancialHistoryRecordPresenter;
import com.dratelor.www.mycapital.view.adapter.FinancialHistoryRecordAdapter;
import com.dratelor.www.mycapital.view.dialog.BottomListDialog;
import com.veldelor.grab.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FinancialRecordActivity extends BaseActivity implements FinancialHistoryRecordContract.View {
    @BindView(R.id.historyRecord)
    RecyclerView historyRecord;
    /**
     * Created on the first showFinancialHistoryRecord call and reused on later calls.
     */
    private FinancialHistoryRecordAdapter adapter;
    private FinancialHistoryRecordContract.Presenter presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FinancialRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_record_layout);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so the bound views exist when initView sets the title and
        // creates the presenter.
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter keeps this activity as its view and is what calls
        // showFinancialHistoryRecord.
        presenter = new FinancialHistoryRecordPresenter(this);
        setTitle(R.string.history_record);
        setTitleActionTextViewVisiable(View.INVISIBLE);
    }

    @OnClick(R.id.all)
    public void onBtnClick(View v) {
        // When the user is not logged in, a toast is shown and no dialog opens.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        // The options come from the filter string array, each handed on as the named item the
        // dialog's list shows. The dialog's class name is used as its fragment tag.
        List<CoinListInterface> data = new ArrayList<>();
        for (final String option : getResources().getStringArray(R.array.filter)) {
            data.add(new CoinListInterface() {
                // Every option reports coin id 0, so only its name tells the options apart.
                @Override public int getCoinId() { return 0; }
                @Override public String getCoinName() { return option; }
            });
        }
        // setData and setOnItemClickListener are chained, so each returns the dialog, which is
        // then shown.
        new BottomListDialog().setData(data).setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(Object t) {

            }
        }).show(getSupportFragmentManager(), BottomListDialog.class.getName());
    }

    @Override
    public void showFinancialHistoryRecord(List<FinancialHistoryRecordModel.ListBean> data) {
        // Keeping one adapter means later calls rebind data into the same instance instead of
        // creating a new one.
        if (adapter == null) {
            adapter = new FinancialHistoryRecordAdapter();
        }
        // The records are bound before the adapter is attached below.
        adapter.bindData(false, data);
        // The layout manager and adapter are set again on each call.
        historyRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        historyRecord.addItemDecoration(itemDecoration);
        historyRecord.setAdapter(adapter);
    }
}
