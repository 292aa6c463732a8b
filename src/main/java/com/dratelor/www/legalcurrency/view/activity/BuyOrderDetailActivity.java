/*
 * Shows the details of one buy order. A static launch method records in the Intent which entry
 * path was used, and onStart creates a presenter and requests the order detail by id. The view
 * methods showBuyView and showOrderDetailView then fill the bound text views. The 'from' extra
 * decides where the order id comes from, and the 'total', 'price' and 'orderNum' extras supply
 * values shown alongside the fetched model. Buttons copy the bank name, card number or note number
 * to the clipboard, and confirm closes the screen.
 */
package com.dratelor.www.legalcurrency.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencyBuyOrderDetailContract;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencyBuyOrderDetailPresenter;
import com.google.gson.JsonObject;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

import okhttp3.RequestBody;

public class BuyOrderDetailActivity extends BaseActivity implements
        LegalCurrencyBuyOrderDetailContract.View {
    /**
     * Values of the 'from' extra. ORDER_ACTIVITY shares the number 1 with ORDER_SUCCESS, but the
     * two sets are compared against different inputs.
     */
    private static final int BUY_ACTIVITY = 0;
    private static final int ORDER_ACTIVITY = 1;
    /**
     * Order status codes matched in getStatusName and the show methods; any other value gets an
     * empty status label.
     */
    private static final int ORDER_SUCCESS = 1;
    private static final int ORDER_CANCEL = 2;
    private static final int ORDER_PROCESSING = 3;
    private static final int ORDER_LOST = 4;

    @BindView(R.id.noticeContent_one)
    TextView noticeContentOne;
    @BindView(R.id.noticeContent_two)
    TextView noticeContentTwo;
    @BindView(R.id.bankName)
    TextView bankName;
    @BindView(R.id.creditCardNum)
    TextView creditCardNum;
    @BindView(R.id.noteNum)
    TextView noteNum;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.seller)
    TextView seller;
    @BindView(R.id.beneficiaryName)
    TextView beneficiaryName;
    @BindView(R.id.firstPaymentAmount)
    TextView firstPaymentAmount;
    @BindView(R.id.orderOperation)
    LinearLayout orderOperation;
    @BindView(R.id.orderTime)
    LinearLayout orderTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.orderNum)
    TextView orderNum;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.confirm)
    TextView confirm;

    /**
     * Replaced by a new presenter on every onStart, so returning to the activity issues a fresh
     * detail request.
     */
    private LegalCurrencyBuyOrderDetailContract.Presenter presenter;
    /**
     * Read from the Intent in onStart; it falls back to BUY_ACTIVITY when the extra is missing.
     */
    private int from = 0;

    /**
     * Entry from the buy flow. The whole model travels as a Serializable extra, and its amount is
     * copied into 'total' only when the model is non-null; no 'price' or 'orderNum' extras are
     * set.
     */
    public static void launch(Context context, LegalCurrencyOrderDetailModel model) {
        Intent intent = new Intent(context, BuyOrderDetailActivity.class);
        intent.putExtra("model", model);
        if (null != model) {
            intent.putExtra("total", model.getAmount());
        }
        intent.putExtra("from", BUY_ACTIVITY);
        context.startActivity(intent);
    }

    /**
     * Entry with known order values: only the id and display values travel in the Intent, and the
     * full model is fetched in onStart.
     */
    public static void launch(Context context, int orderId, String orderNumber, double price,
                              double total) {
        Intent intent = new Intent(context, BuyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNum", orderNumber);
        intent.putExtra("price", price);
        intent.putExtra("total", total);
        intent.putExtra("from", ORDER_ACTIVITY);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_layout);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initView then uses noticeContentTwo.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.lagal_currency_order_detail);
        setTitleActionTextViewVisiable(View.INVISIBLE);
        // The second notice is fixed text and is set once here; the first depends on the order
        // remark and is set in the show methods.
        SystemUtils.setTextSpan(getContext(), noticeContentTwo,
                getString(R.string.buy_kindly_notice_content_two));
    }

    @Override
    protected void onStart() {
        super.onStart();
        from = getIntent().getIntExtra("from", BUY_ACTIVITY);
        presenter = new LegalCurrencyBuyOrderDetailPresenter(this);
        // The two branches differ only in where the order id comes from: the serialized model's
        // id, or the 'orderId' extra, which falls back to 0.
        if (from == BUY_ACTIVITY) {
            LegalCurrencyOrderDetailModel model = (LegalCurrencyOrderDetailModel) getIntent().getSerializableExtra("model");
            int orderId = model.getId();
            presenter.legalCurrencyOrderDetail(sendObservable(getGrabMealService().legalCurrencyOrderDetail(orderId)));
        } else {
            int orderId = getIntent().getIntExtra("orderId", 0);
            presenter.legalCurrencyOrderDetail(sendObservable(getGrabMealService().legalCurrencyOrderDetail(orderId)));
        }

    }

    /**
     * Builds a JSON body with coinId and price fixed at 1 and the given quantity; for example,
     * quantity 2.5 gives {"coinId":1,"price":1,"quantity":2.5}.
     */
    private RequestBody getRequestBody(double quantity) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("coinId", 1);
        jsonObject.addProperty("price", 1);
        jsonObject.addProperty("quantity", quantity);
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    /**
     * Each copy case reads the text currently shown, so it copies the starred value when
     * showOrderDetailView has masked the fields.
     */
    @OnClick({R.id.confirm, R.id.copy_bank, R.id.copy_credit_card, R.id.copy_note_num})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                finish();
                break;
            case R.id.copy_bank:
                SystemUtils.copyToClipboard(this, "bank_name", bankName.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
            case R.id.copy_credit_card:
                SystemUtils.copyToClipboard(this, "credit_card_num", creditCardNum.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
            case R.id.copy_note_num:
                SystemUtils.copyToClipboard(this, "note_num", noteNum.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
        }
    }

    private CharSequence getStatusName(int status) {
        switch (status) {
            case ORDER_SUCCESS:
                return getContextString(R.string.order_status_successed);
            case ORDER_CANCEL:
                return getContextString(R.string.order_status_cancled);
            case ORDER_PROCESSING:
                return getContextString(R.string.order_status_disposeing);
            case ORDER_LOST:
                return getContextString(R.string.order_status_losed);
            default:
                return "";
        }
    }

    /**
     * Fills the screen for the buy flow. Bank details are shown in full, and the operation panel
     * is visible and the time panel hidden whatever the status; total, quantity and first payment
     * all come from model.getAmount().
     */
    @Override
    public void showBuyView(LegalCurrencyOrderDetailModel model) {
        status.setText(getStatusName(model.getStatus()));
        total.setText(getString(R.string.reach_money_cny_format_txt,
                NumberUtil.threeSeparateNumWithtwo(model.getAmount())));
        quantity.setText(NumberUtil.threeSeparateNumWithtwo(model.getAmount()) + getString(R.string.cnyt_text));
        seller.setText(model.getName());
        beneficiaryName.setText(model.getName());
        bankName.setText(model.getBankName());
        creditCardNum.setText(model.getBankAccount());
        firstPaymentAmount.setText(getString(R.string.cny_unit, NumberUtil.threeSeparateNumWithtwo(model.getAmount())));
        noteNum.setText(model.getRemark());
        orderOperation.setVisibility(View.VISIBLE);
        orderTime.setVisibility(View.GONE);

        SystemUtils.setTextSpan(getContext(), noticeContentOne,
                getString(R.string.buy_kindly_notice_content_one,
                        model.getRemark()));

    }

    @Override
    public void showOrderDetailView(LegalCurrencyOrderDetailModel model) {
        status.setText(getStatusName(model.getStatus()));
        // Unlike showBuyView, the total shown comes from the 'total' Intent extra (0 when absent),
        // while quantity and first payment still use the model amount.
        total.setText(getString(R.string.reach_money_cny_format_txt,
                NumberUtil.threeSeparateNumWithtwo(getIntent().getDoubleExtra("total", 0))));
        quantity.setText(NumberUtil.threeSeparateNumWithtwo(model.getAmount()) + getString(R.string.cnyt_text));
        seller.setText(model.getName());
        // For a lost order, StringUtils replaces the beneficiary, bank name and card number with
        // starred forms; every other status shows them unmasked.
        if (model.getStatus() == ORDER_LOST) {
            beneficiaryName.setText(StringUtils.nameReplaceWithStar(model.getName()));
            bankName.setText(StringUtils.nameReplaceWithStar(model.getBankName()));
            creditCardNum.setText(StringUtils.bankCardReplaceWithStar(model.getBankAccount()));
        } else {
            beneficiaryName.setText(model.getName());
            bankName.setText(model.getBankName());
            creditCardNum.setText(model.getBankAccount());
        }
        firstPaymentAmount.setText(getString(R.string.cny_unit, NumberUtil.threeSeparateNumWithtwo(model.getAmount())));
        noteNum.setText(model.getRemark());
        // Concatenates the unit with the 'price' extra, which defaults to 1 when absent.
        price.setText(model.getUnit() + getIntent().getDoubleExtra("price", 1));
        // Only a processing order shows the operation panel. Every other status shows the time
        // panel with the formatted date and the 'orderNum' extra, which is null after the
        // model-based launch.
        if (ORDER_PROCESSING == model.getStatus()) {
            orderOperation.setVisibility(View.VISIBLE);
            orderTime.setVisibility(View.GONE);
        } else {
            orderOperation.setVisibility(View.GONE);
            orderTime.setVisibility(View.VISIBLE);
            time.setText(DateUtils.getFormatDate(model.getDate(), "yyyy-MM-dd HH:mm:ss"));
            orderNum.setText(getIntent().getStringExtra("orderNum"));
        }
        SystemUtils.setTextSpan(getContext(), noticeContentOne,
                getString(R.string.buy_kindly_notice_content_one,
                        model.getRemark()));
    }

}
