/*
 * Shows one sell order's status, amounts, time and numbers, and lets the user copy the note number
 * or the order number. The launch used decides where the data comes from. A serialized ListBean
 * extra fills the views directly in onStart. An orderId extra makes
 * LegalCurrencySellOrderDetailPresenter fetch the order and call showOrderDetailView, which
 * combines the returned model with the remaining extras.
 */
package com.dratelor.www.legalcurrency.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyRecordModel;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencySellOrderDetailContract;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencySellOrderDetailPresenter;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

public class SellOrderDetailActivity extends BaseActivity implements LegalCurrencySellOrderDetailContract.View {

    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.buyer)
    TextView buyer;
    @BindView(R.id.trade_price)
    TextView tradePrice;
    @BindView(R.id.trade_amount)
    TextView tradeAmount;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.orderNum)
    TextView orderNum;
    @BindView(R.id.noteNum)
    TextView noteNum;
    private LegalCurrencySellOrderDetailContract.Presenter presenter;
    /**
     * Read again from the intent on each onStart; null when the id-based launch started the
     * screen.
     */
    private LegalCurrencyRecordModel.ListBean mListBean;

    /**
     * onStart requests the order by its orderId, and showOrderDetailView reads the other extras.
     */
    public static void launch(Context context, int orderId, String orderNumber, double buyPrice, double totalPrice) {
        Intent intent = new Intent(context, SellOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNum", orderNumber);
        intent.putExtra("price", buyPrice);
        intent.putExtra("total", totalPrice);
        context.startActivity(intent);
    }

    /**
     * Returns without starting anything when the context is null.
     */
    public static void launch(@NonNull Context content, LegalCurrencyRecordModel.ListBean listBean) {
        if (content == null) return;
        Intent intent = new Intent(content, SellOrderDetailActivity.class);
        intent.putExtra("ListBean", listBean);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_order_detail_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new LegalCurrencySellOrderDetailPresenter(this);
        setTitle(R.string.lagal_currency_order_detail);
        setTitleActionTextViewVisiable(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mListBean = (LegalCurrencyRecordModel.ListBean) getIntent().getSerializableExtra("ListBean");
        // Without a "ListBean" extra, the order is fetched by the id-based launch's "orderId" and
        // shown by showOrderDetailView. The buyer and noteNum fields are not filled on the bean
        // path.
        if (mListBean != null) {
            status.setText(getStatusName(mListBean.status));
            // Both the total and the trade amount come from mListBean.amount, formatted by
            // threeSeparateNumWithtwo; the price is shown unformatted.
            total.setText(getString(R.string.reach_money_cny_format_txt, NumberUtil.threeSeparateNumWithtwo(mListBean.amount)));
            tradePrice.setText(String.valueOf(mListBean.price));
            tradeAmount.setText( NumberUtil.threeSeparateNumWithtwo(mListBean.amount)+ getString(R.string.cnyt_text));
            orderTime.setText(DateUtils.getFormatDate(mListBean.date, "yyyy-MM-dd HH:mm:ss"));
            orderNum.setText(mListBean.orderNumber);
        } else {
            // A missing orderId extra requests order 0. Like the bean path, this runs on every
            // onStart, so the order is fetched again each time the screen returns.
            presenter.legalCurrencyOrderDetail(sendObservable(getGrabMealService().legalCurrencyOrderDetail(getIntent().getIntExtra("orderId", 0))));
        }
    }

    /**
     * Maps status codes 1 to 4 to their order status strings. Any other code, 5 included, returns
     * an empty string, so the status view is left blank.
     */
    private CharSequence getStatusName(int balanceStatus) {
        switch (balanceStatus) {
            case 1:
                return getContextString(R.string.order_status_successed);
            case 2:
                return getContextString(R.string.order_status_cancled);
            case 3:
                return getContextString(R.string.order_status_disposeing);
            case 4:
                return getContextString(R.string.order_status_losed);
        }
        return "";
    }


    @Override
    public void showOrderDetailView(LegalCurrencyOrderDetailModel model) {
        // Status, buyer, unit, amount, date and remark come from the fetched model; total, price
        // and order number come from the launch extras.
        status.setText(model.getStatusName());
        // The total extra defaults to 0 when it is absent.
        total.setText(getString(R.string.reach_money_cny_format_txt, NumberUtil.threeSeparateNumWithtwo(getIntent().getDoubleExtra("total", 0d))));
        buyer.setText(model.getName());
        // The unit text is followed by the price extra, or by 0.99 when that extra is absent.
        tradePrice.setText(model.getUnit() + getIntent().getDoubleExtra("price", 0.99));
        tradeAmount.setText(NumberUtil.threeSeparateNumWithtwo(model.getAmount()) + getString(R.string.cnyt_text));
        orderTime.setText(DateUtils.getFormatDate(model.getDate(), "yyyy-MM-dd HH:mm:ss"));
        orderNum.setText(getIntent().getStringExtra("orderNum"));
        noteNum.setText(model.getRemark());
    }

    @OnClick({R.id.copy_note_num, R.id.copy_order_num})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.copy_note_num:
                // Copies whatever the view currently shows. On the ListBean path noteNum is never
                // set, so this copies the text the layout left in it.
                SystemUtils.copyToClipboard(this, "note_num", noteNum.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
            case R.id.copy_order_num:
                SystemUtils.copyToClipboard(this, "order_num", orderNum.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
        }
    }
}
