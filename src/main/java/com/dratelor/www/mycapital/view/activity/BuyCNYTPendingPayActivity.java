/*
 * Shows a fiat purchase order that is waiting for payment, with a 30-minute payment countdown, the
 * payee's bank details with copy buttons, and a confirm button. The "from" extra picks one of two
 * start modes: the order model is passed in directly, or only an order id is passed and the order
 * detail is fetched first. Both paths end in showBuyView, which fills the views and starts the
 * timer. The confirm button posts a status change for the stored order; on success it opens the
 * order detail screen and closes this one.
 */
package com.dratelor.www.mycapital.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.legalcurrency.view.activity.BuyOrderDetailActivity;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.google.gson.JsonObject;
import com.veldelor.grab.api.ThrowableConvertUtils;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 购买法币待支付页
 */
public class BuyCNYTPendingPayActivity extends BaseActivity {
    /**
     * Set in initView or by the detail request and null until then; the confirm path checks it
     * before sending anything.
     */
    private LegalCurrencyOrderDetailModel orderDetailModel;
    /**
     * Created in showBuyView only when payment time remains, and cancelled in onDestroy.
     */
    ZFCountDownTimer countDownTimer;

    @BindView(R.id.countdown_tip_tv)
    TextView countdownTipTv;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.pay_amount_tv)
    TextView payAmountTv;
    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.copy_account_number_img)
    ImageView copyAccountNumberImg;
    @BindView(R.id.account_number_tv)
    TextView accountNumberTv;
    @BindView(R.id.copy_bank_img)
    ImageView copyBankImg;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.copy_note_number_img)
    ImageView copyNoteNumberImg;
    @BindView(R.id.note_number_tv)
    TextView noteNumberTv;
    @BindView(R.id.notice_tip1_tv)
    TextView noticeTip1Tv;
    @BindView(R.id.notice_tip2_tv)
    TextView noticeTip2Tv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Values for the "from" extra. BUY_ACTIVITY is 0, which is also the default that initView
     * reads.
     */
    private static final int BUY_ACTIVITY = 0;
    private static final int ORDER_ACTIVITY = 1;


    /**
     * Entry point for when the full order is already at hand; the model travels as a Serializable
     * extra.
     */
    public static void launch(Context context, LegalCurrencyOrderDetailModel model) {
        Intent intent = new Intent(context, BuyCNYTPendingPayActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("from", BUY_ACTIVITY);
        context.startActivity(intent);
    }

    /**
     * Entry point with only the id; the activity fetches the order itself.
     */
    public static void launch(Context context, int orderID) {
        Intent intent = new Intent(context, BuyCNYTPendingPayActivity.class);
        intent.putExtra("orderId", orderID);
        intent.putExtra("from", ORDER_ACTIVITY);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_cnyt_pending_pay);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Stops the ticks so that onTick and onFinish no longer write to the text view once
            // the activity is destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.lagal_currency_order_detail);
        setTitleActionTextViewVisiable(View.INVISIBLE);

        // A missing "from" extra reads as 0, the BUY_ACTIVITY value, so such a launch takes the
        // model path. If "model" is also absent the extra is null, and showBuyView returns without
        // filling anything.
        int fromTag = getIntent().getIntExtra("from", 0);
        if (fromTag == ORDER_ACTIVITY) {
            getDetail();
        } else if (fromTag == BUY_ACTIVITY) {
            orderDetailModel = (LegalCurrencyOrderDetailModel) getIntent().getSerializableExtra("model");
            showBuyView(orderDetailModel);
        }
    }


    private void getDetail() {
        // A missing id reads as 0 and is sent as it is.
        int orderId = getIntent().getIntExtra("orderId", 0);
        sendObservable(getGrabMealService().legalCurrencyOrderDetail(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyOrderDetailModel>() {
                               @Override
                               public void accept(LegalCurrencyOrderDetailModel orderDetailModel) throws Exception {
                                   BuyCNYTPendingPayActivity.this.orderDetailModel = orderDetailModel;
                                   showBuyView(BuyCNYTPendingPayActivity.this.orderDetailModel);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failure only shows a toast; the screen stays unfilled.
                                ToastUtils.showToast(getContext(), ThrowableConvertUtils.convertThrowable2String(throwable));
                            }
                        });
    }

    private void showBuyView(LegalCurrencyOrderDetailModel model) {
        if (model == null) {
            return;
        }
        // 剩余支付倒计时
        long orderTime = model.getDate();
        // Time elapsed since the order's date, in milliseconds, compared against a 30-minute
        // window of 1,800,000 ms.
        long nowTimeDifferent = DateUtils.millis() - orderTime;
        long tipTime = 30 * 60 * 1000l;
        // For example, an order placed 10 minutes ago gives 600,000 ms elapsed, so the timer runs
        // for 1,200,000 ms and ticks every second.
        if (nowTimeDifferent < tipTime) {
            countDownTimer = new ZFCountDownTimer(tipTime - nowTimeDifferent, 1000);
            countDownTimer.start();
        } else {
            // At or past 30 minutes no timer is created, and the tip shows 00:00 straight away,
            // the same text that onFinish sets.
            countdownTipTv.setText(getString(R.string.pay_in_30_minute_tip, "00:00"));
        }
        orderAmountTv.setText(NumberUtil.threeSeparateNumWithtwo(model.getAmount()));
        // Shows the same amount a second time, here with a yuan sign, as the amount to pay.
        payAmountTv.setText("¥ " + NumberUtil.threeSeparateNumWithtwo(model.getAmount()));
        accountNameTv.setText(model.getName());
        accountNumberTv.setText(model.getBankAccount());
        bankNameTv.setText(model.getBankName());
        noteNumberTv.setText(model.getRemark());
        // The remark is inserted into the first notice, so the notice matches the text that the
        // note copy button copies.
        SystemUtils.setTextSpan(getContext(), noticeTip1Tv, getString(R.string.buy_kindly_notice_content_one, model.getRemark()));
        SystemUtils.setTextSpan(getContext(), noticeTip2Tv, getString(R.string.buy_kindly_notice_content_two));
    }

    private class ZFCountDownTimer extends CountDownTimer {
        public ZFCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownTipTv.setText(getString(R.string.pay_in_30_minute_tip, "00:00"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String showTime = DateUtils.getFormatDate(millisUntilFinished, "mm:ss");
            // Each tick rewrites the whole tip string with the remaining time.
            countdownTipTv.setText(getString(R.string.pay_in_30_minute_tip, showTime));
        }
    }

    @OnClick({R.id.copy_account_number_img, R.id.confirm_tv, R.id.copy_note_number_img, R.id.copy_bank_img})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.copy_account_number_img:
                // Each copy button copies the current text of its text view, so before showBuyView
                // runs it copies whatever the layout holds.
                SystemUtils.copyToClipboard(BuyCNYTPendingPayActivity.this, "credit_card_num", accountNumberTv.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
            case R.id.copy_bank_img:
                SystemUtils.copyToClipboard(BuyCNYTPendingPayActivity.this, "bank_name", bankNameTv.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
            case R.id.copy_note_number_img:
                SystemUtils.copyToClipboard(BuyCNYTPendingPayActivity.this, "note_num", noteNumberTv.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
            case R.id.confirm_tv:
                // Ignored until an order has been loaded.
                if (orderDetailModel != null) {
                    changeOrderState();
                }
                break;
        }
    }

    private void changeOrderState() {
        // Repeats the caller's check, so the method does nothing when there is no order.
        if (orderDetailModel != null) {
            JsonObject jo = new JsonObject();
            jo.addProperty("orderId", orderDetailModel.getId());
            // The request body carries the stored order's id and a fixed status value of "5".
            jo.addProperty("orderStatus", "5");
            RequestBody requestBody = RequestUtils.createJsonBody(jo.toString());
            sendObservableSimpleBean(getGrabMealService().changeLegalRechargeOrderStatus(requestBody))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonEntity>() {
                        @Override
                        public void accept(CommonEntity recordCommOrder) throws Exception {
                            // Passes on the locally held model; no refreshed detail is fetched
                            // after the status change.
                            BuyOrderDetailActivity.launch(BuyCNYTPendingPayActivity.this, orderDetailModel);
                            finish();
                        }
                    },new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Logs the code and message when an error body can be extracted, and
                            // shows a toast only when a message is present; otherwise the failure
                            // goes unreported to the user.
                            EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                            if (entrustVerifyResult != null) {
                                LogUtils.w(entrustVerifyResult.code+"   "+entrustVerifyResult.msg);
                            }
                            if (entrustVerifyResult != null && entrustVerifyResult.msg!= null) {
                                ToastUtils.showToast(getContext(), entrustVerifyResult.msg);
                            }
                        }
                    });
        }
    }
}
