/*
 * Loads the list of money kinds and then the wallet addresses, labels each address with the symbol
 * of the kind whose id matches, and shows the result in a pull-to-refresh list that swaps to an
 * empty layout when there is nothing to show. The kind list is kept in a field between the two
 * requests so the subscriber can read it. A fresh load runs on every resume, and deleting an
 * address goes through a confirmation dialog, a loading dialog, a server call and then local
 * removal of the row.
 */
package com.dratelor.www.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.setting.adapter.ChargeMoneyAddressAdapter;
import com.dratelor.www.setting.model.ChargeMoneyAddressModel;
import com.dratelor.www.setting.model.MoneyKindModel;
import com.google.gson.JsonElement;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemChildClickListener;
import com.veldelor.grab.utils.ItemDecorationUtils;
import com.veldelor.grab.views.ConfirmDialog;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 充币地址列表
 *
 */
public class ChargeMoneyAddressActivity extends BaseActivity implements OnItemChildClickListener {


    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.titleContent)
    TextView mTitleContent;
    @BindView(R.id.titleView)
    AppBarLayout mTitleView;
    @BindView(R.id.address_recyclerview)
    RecyclerView mAddressRecyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.add_address_btn)
    TextView mAddAddressBtn;
   @BindView(R.id.empty_layout)
   LinearLayout mEmptyLayout;
   @BindView(R.id.empty_load_btn)
   TextView mEmptyLoadBtn;

    /**
     * Reset to 1 on refresh and incremented before each load-more; the requests in getData do not
     * take it as an argument.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private ChargeMoneyAddressAdapter mAddressAdapter;

    private LoadingDialog mLoadingDialog;
    /**
     * Written inside the flatMap step on the io thread just before the address request, then read
     * by the main-thread subscriber to fill in moneyName.
     */
    private List<MoneyKindModel> moneyKindModels;



    public static void launch(@NonNull Context context) {
        // Despite the @NonNull hint, a null context makes this a silent no-op rather than a crash.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ChargeMoneyAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_money_layout);
        // Binding must happen before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleContent.setText(R.string.money_charge_address);
        mAddressRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field because stopRefresh, deletion and the child-click path
        // all read or change its data.
        mAddressRecyclerview.setAdapter(mAddressAdapter = new ChargeMoneyAddressAdapter());
        mAddressRecyclerview.addItemDecoration(ItemDecorationUtils.getDefaultFullDivider(this, true));
        // Any child click inside a row is treated as a delete request; see onItemChildClick.
        mAddressAdapter.setOnItemChildClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    @OnClick({R.id.add_address_btn, R.id.empty_load_btn})
    public void onClick(View v) {
        // Both the add button and the button on the empty layout open the add-address screen;
        // other ids fall through to the base handler.
        switch (v.getId()) {
            case R.id.add_address_btn:
            case R.id.empty_load_btn:
                //添加地址
                AddMoneyAddressActivity.launch(ChargeMoneyAddressActivity.this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes an address added on the add screen appear when the user
        // comes back.
        getData(true);
    }

    @Override
    protected void getData(boolean refresh) {
        super.getData(refresh);
        if (refresh) {
            pageIndex = 1;
        }

        
        // Kinds are fetched first because the address labels depend on them; flatMap chains the
        // address request after them, and the whole chain runs on io with results delivered on the
        // main thread.
        getGrabMealService().getMoneyKindList().flatMap(new Function<List<MoneyKindModel>, Observable<List<ChargeMoneyAddressModel>>>() {
            @Override
            public Observable<List<ChargeMoneyAddressModel>> apply(List<MoneyKindModel> moneyKindModels) throws Exception {
                ChargeMoneyAddressActivity.this.moneyKindModels = moneyKindModels;
                return sendObservableList(getGrabMealService().getWalletAddress());
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ChargeMoneyAddressModel>>() {
            @Override
            public void accept(List<ChargeMoneyAddressModel> walletAddressModels) throws Exception {
                // A null address list leaves the adapter untouched.
                if (walletAddressModels == null) return;

                // Every address is compared with every kind; e.g. kind id 3 with symbol "A" sets
                // moneyName "A" on each address whose fcoinid is 3, while addresses with no
                // matching kind keep their existing moneyName.
                if(moneyKindModels!=null && !moneyKindModels.isEmpty()){
                    for(MoneyKindModel moneyModel:moneyKindModels){
                        for(ChargeMoneyAddressModel addressModel:walletAddressModels){
                            if(moneyModel.id==addressModel.fcoinid){
                                addressModel.moneyName=moneyModel.symbol;
                            }
                        }
                    }
                }

                // The refresh flag is passed through so the adapter knows whether this load is a
                // fresh one.
                mAddressAdapter.bindData(refresh, walletAddressModels);
                // Runs after bindData so the empty-state check sees the new data.
                stopRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the indicators stop and visibility is recomputed from whatever data
                // the adapter already holds.
                stopRefresh();
            }
        });


    }


    private void showLoadingDialog(){
        // Created once and reused for every delete; it is built with the deleting-status text.
        if(mLoadingDialog==null) {
            mLoadingDialog=LoadingDialog.getLoadingDialog(getContext(), getString(R.string.deleteing_statu_text), false, false);
        }
        mLoadingDialog.show();
    }

    /**
     * Shared by load success, load failure and delete success: it ends both refresh and load-more
     * animations, then shows exactly one of the empty layout and the list.
     */
    private void stopRefresh() {
        if(mRefreshLayout!=null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

        mEmptyLayout.setVisibility(mAddressAdapter.getData().isEmpty()? View.VISIBLE:View.GONE);
        mAddressRecyclerview.setVisibility(mAddressAdapter.getData().isEmpty()? View.GONE:View.VISIBLE);
    }



    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
          // The row model is taken from the adapter at the clicked position, and both are handed
          // on so the same index can be removed after the server confirms.
          ChargeMoneyAddressModel moneyAddressModel=(ChargeMoneyAddressModel)adapter.getItem(position);
          notifyToDeleteAddress(moneyAddressModel,position);
    }


    private void notifyToDeleteAddress(final ChargeMoneyAddressModel moneyAddressModel, final int position){

        String contentStr = getString(R.string.think_to_delete_address);
        String confirm = getString(R.string.sure_txt);
        String cancel = getString(R.string.cancel);

        // The server call happens only from doConfirm; cancel just closes the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice), contentStr, confirm, cancel, false);
        final int index=position;
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                // The address is identified to the server by its coin id together with its fid.
                deleteAddress(index,moneyAddressModel.fcoinid,moneyAddressModel.fid);
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }



    /**
     * On success the row is removed locally by position instead of reloading the whole list, then
     * stopRefresh switches to the empty layout if that was the last row.
     */
    private void deleteAddress(final int position, int fcoinid, int fid){

        showLoadingDialog();
        sendObservableSimpleBean(getGrabMealService().deleteAddress( fcoinid, fid)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement jsonElement) throws Exception {
                if(mLoadingDialog!=null){
                    mLoadingDialog.dismiss();
                }
                mAddressAdapter.removeItem(position);
                stopRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure only the loading dialog closes; the row stays and no message is
                // shown.
                if(mLoadingDialog!=null){
                    mLoadingDialog.dismiss();
                }
                
            }
        });



    }


}
