/*
 * Lets a logged-in user buy CNYT or top up TWD by typing an amount, checking it against per-order
 * limits and sending one of two purchase requests. initView sets up the presenter, currency mode
 * and input watcher; onStart requests deploy data whose limits arrive through showDeployView. A
 * CNYT buy opens a pending-payment screen from the returned order. A TWD top-up opens a web
 * payment page for result, saving the order number first so onActivityResult can query the order
 * status and show a success or failure dialog. The isTWD flag, which coin selection can change,
 * drives labels, notices, limits and which request is sent.
 */
package com.dratelor.www.legalcurrency.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.h5.TWDWebActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.BaseConfigManager;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.legalcurrency.model.LegalCurrencyDeployModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.legalcurrency.model.TWDOrderStatusMedel;
import com.dratelor.www.legalcurrency.model.TWDRechargeModel;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencyDeployContract;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencyDeployPresenter;
import com.dratelor.www.legalcurrency.view.dialog.SuccessOrErrorDialog;
import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.mycapital.view.activity.BuyCNYTPendingPayActivity;
import com.dratelor.www.mycapital.view.dialog.BottomListDialog;
import com.dratelor.www.rxmsg.EventEntity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.google.gson.JsonObject;
import com.veldelor.grab.api.ThrowableConvertUtils;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.MathUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * Acts as the view side of the deploy contract, so the presenter created in initView reports back
 * through showDeployView.
 */
public class LegalMoneyChargeBuyFragment extends BaseFragment implements LegalCurrencyDeployContract.View {

    private LegalCurrencyDeployContract.Presenter presenter;
    @BindView(R.id.buyCount)
    EditText buyCount;//购买数量
    @BindView(R.id.totalPrice)
    TextView totalPrice;//总价
    @BindView(R.id.buyBtn)
    Button buyBtn;//马上购买
    @BindView(R.id.notice_five)
    TextView noticeFive;//风险警告
    @BindView(R.id.notice_four)
    TextView noticeFour;//风险警告
    @BindView(R.id.notice_three)
    TextView noticeThree;//风险警告
    @BindView(R.id.notice_two)
    TextView noticeTwo;//风险警告
    @BindView(R.id.notice_one)
    TextView noticeOne;//风险警告
    @BindView(R.id.twd_pay_way_layout)
    LinearLayout mTwdPayWayLayout;
    @BindView(R.id.coin_name_tv)
    TextView mCoinNameTv;
    @BindView(R.id.buy_type_tv)
    TextView mBuyTypeTv;
    @BindView(R.id.coin_seletc_layout)
    RelativeLayout mCoinSeletcLayout;

    /**
     * Per-order upper bound checked by onBtnClick: fixed at 30000 in TWD mode, otherwise taken
     * from the deploy data.
     */
    private double oneLegalBuyMaxMoney;
    private double oneLegalBuyMinMoney;
    private double buyLegalValue;
    private int buyLegalSize;
    private LoadingDialog mLoadingDialog;
    private int maxBuySize;
    private double maxBuyMoney;
    private LegalCurrencyDeployModel mLegalCurrencyDeployModel;
    /**
     * Starts true but is overwritten in initView from the account and again on each coin
     * selection; every label, limit and request choice reads it.
     */
    boolean isTWD = true;
    /**
     * Holds only the CNYT and TWD entries from the currency fetch and feeds the coin dialog; it
     * stays empty if the fetch fails or returns nothing.
     */
    private List<ConfigCurrency> currencyList = new ArrayList<>();
    private int coinId;

    private SuccessOrErrorDialog successDialog;
    private SuccessOrErrorDialog errorDialog;
    /**
     * Set by buyTWD before the payment page opens and read by getTWDOrderInfo when that page
     * returns, so the status query targets the last top-up started.
     */
    private String orderNumber;
    /**
     * Lets onActivityResult tell the TWD payment page's return apart from other results.
     */
    private static final int BUY_TWD_REQUEST_CODE = 100;

    private Unbinder unbinder;

    public static LegalMoneyChargeBuyFragment newInstatnce() {
        return new LegalMoneyChargeBuyFragment();
    }


    @Override
    protected void initView() {
        // The presenter must exist before onStart, which uses it on every start to request deploy
        // data.
        presenter = new LegalCurrencyDeployPresenter(this);
        isTWD = AccountManager.getInstance().isTW();
        // Only TWD accounts get the coin list, since the coin selector is shown only in TWD mode.
        if (isTWD) {
            //获取币种列表
            getCoinList();
        }

        showTWDPayWayLayout(isTWD);

        // Editing the Editable inside afterTextChanged fires this watcher again, so each trimming
        // step below is followed by another pass over the shortened text.
        buyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // string is captured before any edits, so the checks below look at the text as
                // typed, while the total is computed from the edited Editable.
                String string = s.toString().trim();
                // Empty input resets the total to 0.00 and disables the buy button, which also
                // happens when onBtnClick clears the field after a purchase.
                if (StringUtils.isEmpty(string)) {
                    totalPrice.setText(getString(R.string.you_must_pay_money_txt, "0.00") + (isTWD ? getString(R.string.twd_txt) : getString(R.string.cny_text)));
                    buyBtn.setEnabled(false);
                } else {
                    buyBtn.setEnabled(true);
                    //判断小数点后三位则保留2位小数
                    if (string.contains(".")) {
                        int index = string.indexOf(".");
                        int length = string.length();
                        // Keeps at most two decimals: for "12.345" index is 2 and length 6, so
                        // 6-1-2=3 exceeds 2 and delete(5,6) leaves "12.34".
                        if (length - 1 - index > 2) {
                            s.delete(index + 2 + 1, length);
                        }
                        // With more than eight integer digits, the digits from position 8 up to
                        // the point are removed: "123456789.12" has its point at 9, so delete(8,9)
                        // gives "12345678.12".
                        if (index > 8) {
                            //整数部分最多8位
                            s.delete(8, index);//删除超出8位的整数部分
                        }
                        buyCount.setSelection(s.length());
                    } else {
                        // Without a point the whole text is cut to eight characters, e.g.
                        // "1234567890" becomes "12345678".
                        if (s.length() > 8) {
                            s.delete(8, s.length());
                            buyCount.setSelection(s.length());
                        }
                    }

                    // Matches only when the whole input is a lone ".", which becomes "0." with the
                    // cursor after the point.
                    if (string.substring(0).equals(".")) {
                        //输入的第一位就是小点，则自动补0
                        s.insert(0, "0");
                        buyCount.setSelection(2);
                    }

                    // A leading zero followed by a digit is dropped, e.g. "05" becomes "5"; the
                    // return skips the total here because the deletion re-runs the watcher, which
                    // then computes it.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            //第一位挨着0的不是小点。则把第一位为0的删除
                            s.delete(0, 1);
                            buyCount.setSelection(1);
                            return;
                        }
                    }
                    // The total is the typed amount itself, formatted by
                    // NumberUtil.threeSeparateNumWithtwo and followed by the TWD or CNY label.
                    String value = NumberUtil.threeSeparateNumWithtwo(Double.parseDouble(s.toString()));
                    totalPrice.setText(getString(R.string.you_must_pay_money_txt, value) + (isTWD ? getString(R.string.twd_txt) : getString(R.string.cny_text)));
                }


            }
        });
    }

    /**
     * Called from initView and after each coin selection so that the payment-way panel, coin
     * selector, unit label, zero total and the five notices all match the current mode; the fifth
     * notice is blank outside TWD.
     */
    private void showTWDPayWayLayout(boolean isTWD) {
        mTwdPayWayLayout.setVisibility(isTWD ? View.VISIBLE : View.GONE);
        mCoinSeletcLayout.setVisibility(isTWD ? View.VISIBLE : View.GONE);
        mBuyTypeTv.setText(getString(isTWD ? R.string.twd_txt : R.string.cnyt_text));
        totalPrice.setText(getString(R.string.you_must_pay_money_txt, "0.00") + (!isTWD ? getString(R.string.cny_text) : getString(R.string.twd_txt)));

        SystemUtils.setTextSpan(getContext(), noticeOne, getString(isTWD ? R.string.twd_buy_notice_content_one : R.string.buy_notice_content_one));
        SystemUtils.setTextSpan(getContext(), noticeTwo, getString(isTWD ? R.string.twd_buy_notice_content_two : R.string.buy_notice_content_two));
        SystemUtils.setTextSpan(getContext(), noticeThree, getString(isTWD ? R.string.twd_buy_notice_content_three : R.string.buy_notice_content_three));
        SystemUtils.setTextSpan(getContext(), noticeFour, getString(isTWD ? R.string.twd_buy_notice_content_four : R.string.buy_notice_content_four));
        SystemUtils.setTextSpan(getContext(), noticeFive, isTWD ? getString(R.string.twd_buy_notice_content_five) : "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_legal_money_charge_buy_layout, inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the limits in showDeployView are refreshed each time the
        // fragment becomes visible.
        presenter.legalCurrencyDeploy(sendObservableSimpleBean(getGrabMealService().getDeploy()));
    }

    @OnClick({R.id.buyBtn, R.id.coin_seletc_layout})
    public void onBtnClick(View view) {
        // Both buttons are blocked with a toast when the user is not logged in, before any input
        // is read.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            //马上购买
            case R.id.buyBtn:
                // The raw text is kept for the TWD request while buyMoney holds the parsed value
                // for the limit checks and the CNYT request.
                String amount = buyCount.getText().toString();
                Double buyMoney = 0d;
                if (StringUtils.isEmpty(amount)) {
                    ToastUtils.showToast(getContext(), R.string.input_buy_amount);
                    return;
                } else {
                    buyMoney = Double.parseDouble(amount);
                }
                // The TWD limits are set again here so they hold even if no deploy data has
                // arrived yet or the mode has just switched to TWD.
                if (isTWD) {
                    maxBuySize = Integer.MAX_VALUE;
                    maxBuyMoney = 30000d;
                    oneLegalBuyMaxMoney = 30000d;
                    oneLegalBuyMinMoney = 1000d;

                }
                //判断是否超出单次购买的上下限
                if (buyMoney > oneLegalBuyMaxMoney) {
                    String s = NumberUtil.threeSeparateNumWithtwo(oneLegalBuyMaxMoney);
                    ToastUtils.showToast(getContext(), getString(isTWD ? R.string.twd_max_quantity_can_buy : R.string.max_quantity_can_buy) + s + (isTWD ? getString(R.string.twd_txt) : getString(R.string.cnyt_text)));
                    return;
                }
                if (buyMoney < oneLegalBuyMinMoney) {
                    String s = NumberUtil.threeSeparateNumWithtwo(oneLegalBuyMinMoney);
                    ToastUtils.showToast(getContext(), getString(isTWD ? R.string.twd_min_quantity_can_buy : R.string.min_quantity_can_buy) + s + (isTWD ? getString(R.string.twd_txt) : getString(R.string.cnyt_text)));
                    return;
                }

                // Clearing the input before sending resets the total and disables the button
                // through the watcher, so the same amount cannot be resubmitted by tapping again.
                buyCount.setText("");
                if (isTWD) {
                    buyTWD(amount);
                } else {
                    buyCNYT(buyMoney);
                }

                break;
            case R.id.coin_seletc_layout:
                showCoinDialog();
                break;
            default:
                break;
        }


    }

    //购买cnyt
    private void buyCNYT(double money) {
        showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("coinId", 1);
        jsonObject.addProperty("price", 1);
        jsonObject.addProperty("quantity", money);

        RequestBody jsonBody = RequestUtils.createJsonBody(jsonObject.toString());
        sendObservable(getGrabMealService().legalCurrencyBuy(jsonBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyOrderDetailModel>() {
                    @Override
                    public void accept(LegalCurrencyOrderDetailModel model) throws Exception {
                        mLoadingDialog.dismiss();
                        BuyCNYTPendingPayActivity.launch(getActivity(), model);
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors reach neither handleError nor handleErrorBody.
                        if (!(throwable instanceof HttpException)) {
                            mLoadingDialog.dismiss();
                            ToastUtils.showToast(getContext(), ThrowableConvertUtils.convertThrowable2String(throwable));
                        }
                        super.accept(throwable);
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult error) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        ToastUtils.showToast(getContext(), error.msg);
                    }

                    @Override
                    public void handleError(HttpException throwable) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The loading dialog is created once and reused, so later dismiss calls in the callbacks act
     * on the same instance.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), "", false, false);
        }
        mLoadingDialog.show();

    }

    //充值台币的请求参数
    private String getBuyTWDJson(String amount) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", "spgateway");
        jsonObject.addProperty("coinId", "7"); //币种id
        jsonObject.addProperty("depositTpe", "TWD"); //固定参数
        jsonObject.addProperty("number", amount); //充值金额
        return jsonObject.toString();
    }

    /**
     * 购买TWD
     */
    private void buyTWD(String amount) {
        showLoadingDialog();
        RequestBody jsonBody = RequestUtils.createJsonBody(getBuyTWDJson(amount));
        sendObservable(getGrabMealService().rechargeTwd(jsonBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TWDRechargeModel>() {
            @Override
            public void accept(TWDRechargeModel twdRechargeModel) throws Exception {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // A missing response, URL or request object means the payment page cannot be
                // opened, so the failure dialog is shown instead.
                if (null == twdRechargeModel || TextUtils.isEmpty(twdRechargeModel.url) ||
                        null == twdRechargeModel.request) {
                    showBuyFialDialog();
                    return;
                }
                // The order number must be saved before launching, because the status query after
                // the page returns reads it from this field.
                orderNumber = twdRechargeModel.orderNumber;
                Intent intent = new Intent(getContext(), TWDWebActivity.class);
                intent.putExtra("twdRechargeModel", twdRechargeModel);
                // Opened for result so that returning from the page, whatever its result code,
                // triggers the order status check.
                startActivityForResult(intent, BUY_TWD_REQUEST_CODE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ToastUtils.showToast(getContext(), ThrowableConvertUtils.convertThrowable2String(throwable));
            }
        });
    }

    /**
     * Only status "SUCCESS" shows the success dialog. A null body or any other status shows the
     * failure dialog, and request errors show a toast with the error message.
     */
    private void getTWDOrderInfo() {
        // Queries the order saved by buyTWD; this request shows no loading dialog.
        sendObservable(getGrabMealService().getTWDOrderStatus(orderNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TWDOrderStatusMedel>() {
                    @Override
                    public void accept(TWDOrderStatusMedel twdOrderStatusMedel) throws Exception {
                        if (null == twdOrderStatusMedel) {
                            showBuyFialDialog();
                            return;
                        }
                        if (TextUtils.equals("SUCCESS", twdOrderStatusMedel.status)) {
                            //充值成功
                            showBuySuccessDialog();
                        } else {
                            showBuyFialDialog();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(getContext(), ThrowableConvertUtils.convertThrowable2String(throwable));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from the TWD payment page queries the order status, regardless of
        // resultCode or data.
        if (requestCode == BUY_TWD_REQUEST_CODE) {
            getTWDOrderInfo();
        }
    }

    /**
     * The dialog is created on first use, but its listener is set again on each call; confirming
     * closes it and posts a "jump_trade_fragment" event with buy set to true so another screen can
     * switch to trading.
     */
    private void showBuySuccessDialog() {
        if (successDialog == null) {
            successDialog = new SuccessOrErrorDialog(getContext(), R.drawable.success_icon,
                    getString(R.string.twd_recharge_success_title), getString(R.string.twd_recharge_success_content), getString(R.string.twd_goto_deal), true);
        }
        successDialog.setClickListener(new SuccessOrErrorDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                successDialog.dismiss();
                //跳转到交易模块
                EventEntity eventEntity = new EventEntity();
                eventEntity.setBuy(true);
                RxMsgBus.getInstance().postEvent("jump_trade_fragment", eventEntity);
            }
        });
        // The isShowing check keeps a second status result from showing the same dialog twice.
        if (!successDialog.isShowing()) {
            successDialog.show();
        }
    }

    private void showBuyFialDialog() {
        if (errorDialog == null) {
            // The failure dialog has no content text, only a title and a back button that just
            // dismisses it.
            errorDialog = new SuccessOrErrorDialog(getContext(), R.drawable.error_icon, getString(R.string.twd_recharge_error_title),
                    null, getString(R.string.twd_goto_back), true);
        }
        errorDialog.setClickListener(new SuccessOrErrorDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                errorDialog.dismiss();
            }
        });
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are released, so nothing here may touch them once the view
        // is destroyed.
        unbinder.unbind();
    }

    @Override
    public void showDeployView(LegalCurrencyDeployModel deployModel) {
        this.mLegalCurrencyDeployModel = deployModel;
        buyLegalSize = deployModel.getData().getBuyLegalSize();
        buyLegalValue = Double.valueOf(MathUtils.getDecimal(deployModel.getData().getBuyLegalValue(), 2));

        // TWD mode ignores the server limits and uses a fixed 1000 to 30000 range; CNYT mode takes
        // its limits from the deploy data, with the minimum and maximum money rounded to two
        // decimals and the per-order maximum used as received.
        if (isTWD) {
            maxBuySize = Integer.MAX_VALUE;
            maxBuyMoney = 30000d;
            oneLegalBuyMaxMoney = 30000d;
            oneLegalBuyMinMoney = 1000d;
        } else {
            maxBuySize = deployModel.getData().getMaxBuySize();
            maxBuyMoney = Double.valueOf(MathUtils.getDecimal(deployModel.getData().getMaxBuyMoney(), 2));
            oneLegalBuyMinMoney = Double.valueOf(MathUtils.getDecimal(deployModel.getData().getOneLegalBuyMinMoney(), 2));
            oneLegalBuyMaxMoney = deployModel.getData().getOneLegalBuyMaxMoney();
        }


    }

    /**
     * Picking an entry updates the coin label and coinId, sets TWD mode only when the symbol is
     * "TWD", redraws the mode-specific views and re-applies the saved deploy limits for the new
     * mode.
     */
    private void showCoinDialog() {
        new BottomListDialog().setData(currencyList)
                .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object t) {
                        if (t instanceof ConfigCurrency) {
                            ConfigCurrency currency = (ConfigCurrency) t;
                            coinId = currency.id;
                            mCoinNameTv.setText(currency.symbol);
                            isTWD = TextUtils.equals("TWD", currency.symbol);
                            showTWDPayWayLayout(isTWD);
                            if (mLegalCurrencyDeployModel != null) {
                                showDeployView(mLegalCurrencyDeployModel);
                            }
                            // showTWDPayWayLayout hides the selector in CNYT mode, so it is shown
                            // again here to let the user switch back to TWD.
                            mCoinSeletcLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .show(getChildFragmentManager(), BottomListDialog.class.getName());
    }

    /**
     * 获取币种列表
     */
    private void getCoinList() {
        // A failed fetch or an empty list leaves currencyList as it was, so the coin dialog may
        // open with no entries.
        BaseConfigManager.getInstance().getConfigCurrency(new BaseConfigManager.OnRequestCurrenciesResultListener() {
            @Override
            public void onRequestSuccess(List<ConfigCurrency> currenciesList) {
                if ((null == currenciesList || currenciesList.isEmpty())) {
                    return;
                }
                filterCNYTAndTWD(currenciesList);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 只显示CNYT 和 TWD
     */
    private void filterCNYTAndTWD(List<ConfigCurrency> currencyList) {
        // The list is cleared first so that a repeated fetch does not add the same entries twice.
        this.currencyList.clear();
        for (ConfigCurrency currency : currencyList) {
            if (TextUtils.equals("CNYT", currency.symbol) || TextUtils.equals("TWD", currency.symbol)) {
                this.currencyList.add(currency);
                // When a TWD entry is present, it becomes the shown coin and its id the current
                // coinId, matching the TWD mode set in initView.
                if (TextUtils.equals("TWD", currency.symbol)) {
                    mCoinNameTv.setText(currency.symbol);
                    coinId = currency.id;
                }
            }
        }
    }
}
