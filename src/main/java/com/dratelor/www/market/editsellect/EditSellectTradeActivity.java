/*
 * Lets the user reorder their collected currency pairs by dragging and remove the checked ones. On
 * create the list comes from MarketDataManager and goes into EditSellectListAdapter. The adapter
 * reports row checkbox changes to onChecked and drag starts to onStartDrag, and the select-all box
 * feeds onCheckedChanged. Checked pairs gather in mDeleteList, which enables the delete button.
 * Confirming the dialog posts their contractIds and, on HTTP 200, reloads the list through a
 * one-shot MarketDataManager listener. When a drag that moved rows ends, clearView sends the full
 * new order to the server.
 */
package com.dratelor.www.market.editsellect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.MobclickAgentUtils;
import com.google.gson.Gson;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 已选币种编辑界面
 * 1.上移、下移
 * 2.删除
 */

public class EditSellectTradeActivity extends BaseActivity
        implements EditSellectListAdapter.OnStartDragListener, EditSellectListAdapter.onItemCheckListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.title_tx)
    TextView titleView;

    //完成
    @BindView(R.id.left_action_tx)
    TextView finishBt;

    @BindView(R.id.collect_listview)
    RecyclerView collect_listview;

    //全选
    @BindView(R.id.all_selected)
    CheckBox all_selected;

    //取消收藏
    @BindView(R.id.delete_select_trade)
    TextView delete_select_trade;

    //拖动排序
    private ItemTouchHelper mDragItemTouchHelper;
    //删除列表
    private List<CurrencyPairs> mDeleteList;
    //已选币种列表
    private List<CurrencyPairs> mSellectList;

    private EditSellectListAdapter mSellectListAdapter;

    //是否更新排序
    private boolean mIsUpdateRank = false;
    /**
     * Holds the binding returned by ButterKnife.bind so onDestroy can release the view fields and
     * click listeners.
     */
    private Unbinder mUnbinder;

    /**
     * Passes no extras; the screen reads its list from MarketDataManager itself.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, EditSellectTradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sellect_trade);

        // Binding must run before initUI, which uses the bound views; setDragHelper needs the
        // adapter that initUI creates, and getSellectList comes last to push data into that
        // adapter.
        mUnbinder = ButterKnife.bind(this);
        initUI();
        setDragHelper();

        getSellectList();
    }

    private void initUI() {
        finishBt.setText(R.string.market_edit_finish);
        titleView.setText(R.string.market_edit_title);
        // Nothing is checked yet, so deleting starts disabled.
        setDeleteEnabled(false);

        mSellectListAdapter = new EditSellectListAdapter();
        collect_listview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        collect_listview.setAdapter(mSellectListAdapter);

        // The adapter calls onChecked for each row checkbox change.
        mSellectListAdapter.setOnCheckChangeLisener(this);
        //全选、全不选事件
        all_selected.setOnCheckedChangeListener(this);
    }

    private void getSellectList() {
        // If the manager returns null or an empty list, mSellectList stays an empty list, so the
        // drag and select-all code still works on a non-null list.
        mSellectList = new ArrayList<>();
        List<CurrencyPairs> currencyList = MarketDataManager.getInstance().getCollectCurrencyPairsList();
        if (currencyList != null && currencyList.size() > 0) {
            // This is the list object the manager returned, so the reordering done in onMove
            // changes that same object.
            mSellectList = currencyList;
            mSellectListAdapter.setSelectList(mSellectList);
        }
    }

    private void setDeleteEnabled(boolean enabled) {
        delete_select_trade.setEnabled(enabled);
    }

    private void setDragHelper() {
        mDragItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Long-press dragging is off, so a drag starts only when the adapter calls
            // onStartDrag.
            @Override
            public boolean isLongPressDragEnabled() {
                //是否可以被拖动
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only vertical drags are allowed; the swipe flags are 0, so rows cannot be swiped
                // away.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//上下允许
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // Called for each step of a drag. For example, moving row 3 to position 1 does
                // remove(3) then add(1, item), so [A,B,C,D] becomes [A,D,B,C], matching the rows
                // on screen.
                int from = viewHolder.getAdapterPosition();
                int to = viewHolder1.getAdapterPosition();
                mSellectListAdapter.notifyItemMoved(from, to);

                // If a position is out of range, the exception is swallowed, the list stays as it
                // was, and that step does not set mIsUpdateRank.
                try {
                    CurrencyPairs data = mSellectList.remove(from);
                    mSellectList.add(to, data);
                    mIsUpdateRank = true;
                } catch (IndexOutOfBoundsException e) {

                }

                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // clearView runs when the dragged row is released, so the order is sent once per
                // drag, not once per step.
                if (mIsUpdateRank)
                    updateRank();
            }
        });
        mDragItemTouchHelper.attachToRecyclerView(collect_listview);
        // The adapter uses this listener to report which row should start dragging.
        mSellectListAdapter.setStartDragListener(this);
    }

    @OnClick({R.id.left_action_tx, R.id.delete_select_trade})
    @Override
    public void onClick(View view) {
        // ButterKnife routes clicks on both ids here through the binding class.
        switch (view.getId()) {
            //完成
            case R.id.left_action_tx:
                //添加统计
                MobclickAgentUtils.clickAgent(getContext(), "price_edit_done_click");
                finish();
                break;
            //删除
            case R.id.delete_select_trade:
                //添加统计
                MobclickAgentUtils.clickAgent(getContext(), "price_edit_delete_click");
                // With nothing checked, a delete click only records the analytics event.
                if (mDeleteList != null && mDeleteList.size() > 0) {
                    showContactDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showContactDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, "", getString(R.string.market_sure_delete),
                getString(R.string.sure), getString(R.string.contact_call_cancel), true);
        // doConfirm builds the request body from mDeleteList before it dismisses the dialog.
        dialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                //删除选定
                deleteCollectCurrencyPairs(mDeleteList);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends a JSON array with one {"contractId": ...} object per pair, in list order. If put
     * throws, the error is logged and an empty object is still added.
     */
    private void deleteCollectCurrencyPairs(List<CurrencyPairs> deleteList) {
        JSONArray array = new JSONArray();
        for (CurrencyPairs currency : deleteList) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("contractId", currency.contractId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(obj);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                array.toString());
        // enqueue runs the call asynchronously and reports back through onResponse or onFailure.
        getGrabMealService().deleteCollectCurrencyPairs(body).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    // RxLifecycle's bindToLifecycle ends the stream when the activity's lifecycle
                    // ends, so the toast and list refresh are skipped after that point.
                    Observable.just(response)
                            .compose(EditSellectTradeActivity.this.bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Response<ResponseBody>>() {
                                @Override
                                public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                                    // Only status 200 counts as success. Any other code goes to
                                    // the else branch; for other 2xx codes Retrofit's errorBody is
                                    // null, so nothing is shown.
                                    if (responseBodyResponse.code() == HttpURLConnection.HTTP_OK) {
                                        ToastUtils.showToast(getContext(), R.string.market_delete_success);
                                        if (mDeleteList != null) {
                                            // Clearing the list means the next delete starts from
                                            // an empty selection.
                                            mDeleteList.clear();
                                        }
                                        setDeleteEnabled(false);
                                        //刷新已选币种列表
                                        refreshData();
                                    } else {
                                        ResponseBody responseBody = responseBodyResponse.errorBody();
                                        if (responseBody != null) {
                                            // The error body is read as EntrustVerifyResult and
                                            // its msg is shown. If Gson fails or yields null, as
                                            // it does for an empty body, the HTTP status message is
                                            // shown instead.
                                            EntrustVerifyResult errorInfo = null;
                                            try {
                                                errorInfo = new Gson().fromJson(responseBody.string(), EntrustVerifyResult.class);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            //处理错误信息
                                            if (errorInfo != null) {
                                                ToastUtils.showToast(getContext(), errorInfo.msg);
                                            } else {
                                                ToastUtils.showToast(getContext(), responseBodyResponse.message());
                                            }
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures land here; toString is the fallback when the
                // throwable has no message.
                ToastUtils.showToast(getContext(), t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Posts every pair's contractId in the current mSellectList order, in the same array format
     * the delete request uses.
     */
    private void updateRank() {
        JSONArray array = new JSONArray();
        for (CurrencyPairs sellect : mSellectList) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("contractId", sellect.contractId);
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                array.toString());
        // subscribeOn io runs the request off the main thread, and observeOn brings the result
        // back there for the toast. A non-200 response is ignored without any message.
        getGrabMealService().updateCollectRank(body)
                .compose(this.<Response<ResponseBody>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                        if (responseBodyResponse != null && responseBodyResponse.code() == HttpURLConnection.HTTP_OK) {
                            ToastUtils.showToast(getContext(), R.string.market_rank_edit_suc);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(getContext(),
                                throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                    }
                });
    }

    /**
     * Kept between registering and the first delivery, so the callback can unregister itself and
     * onDestroy can remove it if it is still pending.
     */
    MarketDataManager.OnGetDataListCallback<CurrencyPairs> mOnCollectListCallback;

    private void refreshData() {
        // The field is assigned before registration, so the callback can unregister itself even if
        // the manager calls it during registerCollectCPListener.
        mOnCollectListCallback = new MarketDataManager.OnGetDataListCallback<CurrencyPairs>() {
            @Override
            public void onGetData(List<CurrencyPairs> list) {
                // A null list keeps the current rows, but the listener is still removed.
                if (list != null) {
                    mSellectList = list;
                    mSellectListAdapter.setSelectList(mSellectList);
                }
                // Only the first delivery is used.
                MarketDataManager.getInstance().unRegisterCollectCPListener(mOnCollectListCallback);
                mOnCollectListCallback = null;
            }
        };
        MarketDataManager.getInstance().registerCollectCPListener(mOnCollectListCallback);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking rebuilds mDeleteList as a copy of every pair, and unchecking empties it. For
        // example, with 3 pairs, checking gives 3 entries and enables delete; unchecking gives 0
        // and disables it.
        mSellectListAdapter.setIsAllSelected(isChecked);
        setDeleteEnabled(isChecked);
        if (isChecked) {
            if (mDeleteList == null) {
                mDeleteList = new ArrayList<>();
            } else {
                mDeleteList.clear();
            }
            mDeleteList.addAll(mSellectList);
        } else if (mDeleteList != null) {
            mDeleteList.clear();
        }

        //添加统计
        MobclickAgentUtils.clickAgent(getContext(), "price_edit_selectall_click");
    }

    /**
     * Because long-press dragging is off, this is the only path that begins a drag.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        //开始拖动排序
        mDragItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Called for each row toggle. After select-all with 3 pairs, unchecking one row leaves 2 in
     * mDeleteList, and delete stays enabled until the count reaches 0.
     */
    @Override
    public void onChecked(CurrencyPairs currencyPair, boolean isChecked) {
        if (isChecked) {
            if (mDeleteList == null) {
                mDeleteList = new ArrayList<>();
            }
            mDeleteList.add(currencyPair);
            setDeleteEnabled(true);
        } else {
            mDeleteList.remove(currencyPair);
            if (mDeleteList.size() == 0) {
                setDeleteEnabled(false);
            }
        }
    }

    /**
     * Releases the bound views and removes a pending refresh listener, so a later delivery does
     * not reach this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mOnCollectListCallback != null) {
            MarketDataManager.getInstance().unRegisterCollectCPListener(mOnCollectListCallback);
        }

    }

}
