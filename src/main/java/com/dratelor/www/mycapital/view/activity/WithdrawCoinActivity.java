/*
 * Runs the withdraw screen for one coin. It reads the currency name and id from the launching
 * Intent, loads that coin's fees and limits through the presenter on every start, and recomputes a
 * fee and net-amount estimate each time the amount text changes. Confirming checks the address and
 * amount against the loaded minimum, maximum and fee, requires MPS to be set, then asks for the
 * password and submits an entrust order. When the presenter reports that step succeeded, a second
 * dialog collects an SMS, email or Google code and sends it with the order token; verify success
 * closes the screen. The fee and limit fields written by showCurrencyInfo are shared by setData
 * and the confirm checks, so they hold 0 until wallet info arrives.
 */
package com.dratelor.www.mycapital.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.mycapital.model.SingleWalletInfoModel;
import com.dratelor.www.mycapital.presenter.WithdrawCoinContract;
import com.dratelor.www.mycapital.presenter.WithdrawCoinPresenter;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.MPSModifyActivity;
import com.dratelor.www.util.dialog.PasswordCheckDialog;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.MathUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：提现的界面 </br>
 */

public class WithdrawCoinActivity extends BaseActivity implements WithdrawCoinContract.View {

    @BindView(R.id.availableBalance)
    TextView availableBalance;
    @BindView(R.id.withdrawAddress)
    EditText withdrawAddress;
    @BindView(R.id.currencyUnit)
    TextView currencyUnit;
    @BindView(R.id.minWithdrawAmount)
    EditText minWithdrawAmount;
    @BindView(R.id.withdrawalAmount)
    TextView withdrawalAmount;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.feeUnit)
    TextView feeUnit;
    @BindView(R.id.numberOfArrivals)
    TextView numberOfArrivals;
    @BindView(R.id.withdraw_memo_edt)
    EditText withdrawMemoEdt;
    @BindView(R.id.withdraw_memo_layout)
    LinearLayout withdrawMemoLayout;

    /**
     * Created in initView, which onCreate calls before onStart, so it is set before the first load
     * request.
     */
    private WithdrawCoinContract.Presenter presenter;
    /**
     * Flat part of the fee; setData adds it to withdrawFee times the typed amount.
     */
    private double networkFee = 0.0;
    private double withdrawFee = 0.0;
    /**
     * Both limits are filled by showCurrencyInfo and stay 0 before that, so until wallet info
     * loads any positive amount fails the maximum check in onBtnClick.
     */
    private double minWithdraw;
    private double maxWithdraw;
    private String currencyName;
    private int currencyId;
    private double mCanUserBalance;

    /**
     * Kept in a field so the anonymous listener in notifyToSetMps can dismiss the same dialog it
     * belongs to.
     */
    private ConfirmDialog confirmDialog;

    /**
     * The extra keys here must match the ones initView reads; a missing currencyId reads back as
     * 0.
     */
    public static void launch(Context context, String currencyName, int currencyId) {
        Intent intent = new Intent(context, WithdrawCoinActivity.class);
        intent.putExtra("currencyName", currencyName);
        intent.putExtra("currencyId", currencyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_coin_layout);
        // Binding must come before initView, which touches the bound memo layout and amount field.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        currencyName = getIntent().getStringExtra("currencyName");
        currencyId = getIntent().getIntExtra("currencyId", 0);
        //主流币不需要memo
        ConfigCurrency configCurrency = CoinManager.getInstance().getCoinObjectlByName(currencyName);
        // If CoinManager has no entry for this name, neither branch runs and the memo layout keeps
        // the visibility it has in the layout file.
        if(configCurrency != null){
            // Only the SINGLE_ACCOUNT_SERIES small type shows the memo field; the memo text is
            // still sent, possibly empty, for every coin.
            if("SINGLE_ACCOUNT_SERIES".equals(configCurrency.getSmallType())){
                withdrawMemoLayout.setVisibility(View.VISIBLE);
            }else{
                withdrawMemoLayout.setVisibility(View.GONE);
            }
        }

        presenter = new WithdrawCoinPresenter(this);
        setTitleActionTextView(R.string.withdraw_record);
        //设置标题
        setTitle(currencyName + getString(R.string.withdraw));

        // Each edit of the amount, including the one made by the allIn button, refreshes the fee
        // and arrival figures.
        minWithdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

                if(s == null){
                    return;
                }

                // setData reads the text first; only afterwards is the input limited to the coin's
                // fraction digits taken from CoinManager by name.
                setData();
                NumberUtil.textFractionDigFilter(s,
                        CoinManager.getInstance().getCoinScalByName(currencyName));

            }
        });

    }

    /**
     * 设置数据
     */
    private void setData(){
        // Any parse failure (empty text, a lone ".") is swallowed and leaves the amount at 0,
        // which takes the zero branches below.
        String minWithdrawStrAmount = minWithdrawAmount.getText().toString();
        double minWithdrawAmount = 0;
        try {
            minWithdrawAmount = Double.parseDouble(minWithdrawStrAmount);
        } catch (RuntimeException e) {
            //ignore
        }
        // Empty or zero input shows a fee of "0" and, below, an arrival of "0" plus the currency
        // name.
        if(StringUtils.isEmpty(minWithdrawStrAmount) || minWithdrawAmount == 0){
            minWithdrawStrAmount = "0";
            fee.setText("0");
        }else{
            // Fee = networkFee + withdrawFee × amount, shown with at most 8 fraction digits; e.g.
            // networkFee 0.001, withdrawFee 0.002, amount 10 gives 0.001 + 0.02 = 0.021.
            double feePrice = MathUtils.add(networkFee,
                    withdrawFee * minWithdrawAmount);
            fee.setText(MathUtils.getMaximumFraction(feePrice, 8));

        }
        if (minWithdrawAmount == 0) {
            numberOfArrivals.setText(minWithdrawStrAmount + currencyName);
        } else {
            // Arrival is the amount minus the fee text just written, so it uses the rounded fee;
            // with the numbers above 10 − 0.021 shows 9.979 plus the currency name.
            numberOfArrivals.setText(MathUtils.getMaximumFraction(MathUtils.sub(minWithdrawAmount,
                    Double.parseDouble(fee.getText().toString())), 8) + currencyName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the MPS or record screens reloads balances,
        // fees and limits; the result arrives in showCurrencyInfo.
        presenter.loadSingleWalletInfo(sendObservableSimpleBean(getGrabMealService().getSingleWalletInfo(currencyId)));
    }

    @Override
    protected void titleActionClicked() {
        // The record list is opened for the same currencyId this screen was launched with.
        WithdrawRecordActivity.launch(this, currencyId);
    }

    @Override
    public void showWithdrawCoinSuccess(EntrustVerifyResult model) {
        // Called after the code verification request succeeds; finishing ends the whole withdraw
        // flow.
        ToastUtils.showToast(getContext(), R.string.order_success);
        finish();
    }

    @Override
    public void showWithdrawCoinFail(String message) {
        // An empty server message falls back to the generic withdraw failure text;
        // checkPasswordFail does the same.
        if(StringUtils.isEmpty(message)){
            ToastUtils.showToast(getContext(), R.string.withdraw_fail);
        }else{
            ToastUtils.showToast(getContext(), message);
        }
    }

    @Override
    public void showCurrencyInfo(SingleWalletInfoModel singleWalletInfoModel) {

        // These writes feed both setData and the minimum, maximum and fee checks in onBtnClick.
        networkFee = singleWalletInfoModel.getNetworkFee();
        withdrawFee = singleWalletInfoModel.getWithdrawFee();
        minWithdraw = singleWalletInfoModel.getMinWithdrawAmount();
        maxWithdraw = singleWalletInfoModel.getMaxWithdrawAmount();
        mCanUserBalance = singleWalletInfoModel.getUseWithdraw();
        // The balance is shown to 8 digits, and the allIn button copies this exact text into the
        // amount field.
        availableBalance.setText(NumberUtil.keepEightNum(singleWalletInfoModel.getAvailableBalance()));
        currencyUnit.setText(currencyName);
        minWithdrawAmount.setHint(getString(R.string.mini_withdraw_count,minWithdraw));
        withdrawalAmount.setText(getString(R.string.withdraw_amount_in_24h, singleWalletInfoModel.getUseWithdraw(), maxWithdraw, currencyName));
        feeUnit.setText(currencyName);

        // Recomputes fee and arrival with the new rates for any amount typed before the info
        // arrived.
        setData();
    }

    @Override
    public void checkPasswordSuccess(EntrustOrderResult entrusOrderResult) {
        // The entrust result carries the token that the second verification request must send
        // back.
        showSecondCheckDialog(entrusOrderResult);
    }

    @Override
    public void checkPasswordFail(String msg) {
        if(StringUtils.isEmpty(msg)){
            ToastUtils.showToast(getContext(), R.string.withdraw_fail);
        }else{
            ToastUtils.showToast(getContext(), msg);
        }
    }


    @OnClick({R.id.confirm, R.id.allIn})
    public void onBtnClick(View view) {

        //判断是否是登录状态
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }


        switch (view.getId()) {

            case R.id.confirm:

                // Checks run in order: address, amount present, amount parses, at least the
                // minimum, at most the maximum, amount left after the fee, MPS set; the first
                // failure shows its toast and stops.
                if(StringUtils.isEmpty(withdrawAddress.getText())){
                    ToastUtils.showToast(this,R.string.withdraw_address_not_empty);
                    return;
                }
                if(StringUtils.isEmpty(minWithdrawAmount.getText())){
                    ToastUtils.showToast(this,R.string.withdraw_count_can_not_be_zero);
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(minWithdrawAmount.getText().toString());
                } catch (NumberFormatException e){
                    ToastUtils.showToast(this,R.string.withdraw_count_can_not_be_zero);
                    return;
                }
                if(amount < minWithdraw){
                    ToastUtils.showToast(this,getString(R.string.mini_withdraw_count,minWithdraw));
                    return;
                }
                if(amount > maxWithdraw){
                    ToastUtils.showToast(this,getString(R.string.max_withdraw_amount_in_24h,maxWithdraw));
                    return;
                }

                // Uses the fee text setData last wrote; if either text fails to parse, sub stays 0
                // and the next check rejects it.
                double sub = 0.0d;
                try {
                    sub = MathUtils.sub(Double.parseDouble(minWithdrawAmount.getText().toString()),
                            Double.parseDouble(fee.getText().toString()));
                } catch (NumberFormatException e){
                    //ignore
                }

                // E.g. amount 0.01 with a fee of 0.021 gives a negative result, so a withdrawal
                // that would deliver nothing is refused.
                if (sub <= 0){
                    ToastUtils.showToast(this, R.string.withdraw_count_fail);
                    return;
                }
                //判断是否设置了mps
                if(!AccountManager.getInstance().isSetMPS()){
                    notifyToSetMps();
                    return;
                }

                // The request body is built only when the password is entered, so it uses the
                // address, amount and memo as they are at that moment.
                PasswordCheckDialog.newInstance().setListener(new PasswordCheckDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        RequestBody requestBody = getPasswordCheckRequestBody(minWithdrawAmount.getText().toString(),currencyId,
                                withdrawAddress.getText().toString(), password, withdrawMemoEdt.getText().toString());
                        // The outcome comes back through checkPasswordSuccess or
                        // checkPasswordFail.
                        presenter.passwordCheck(sendObservable(getGrabMealService().entrustOrder(requestBody)));
                    }
                }).show(getSupportFragmentManager(),PasswordCheckDialog.class.getName());



                break;

            case R.id.allIn://填入全部可用余额

                // Setting the text fires the watcher, so fee and arrival update for the full
                // balance.
                minWithdrawAmount.setText(availableBalance.getText());
                break;
        }

    }

    /**
     * Confirm dismisses the dialog and opens MPSModifyActivity; because onStart reloads wallet
     * info, the screen refreshes when the user returns.
     */
    private void notifyToSetMps() {
        String message = getString(R.string.please_first_set_mps);
        String confirmText = getString(R.string.setting);
        String cancelText = getString(R.string.cancel);

        confirmDialog = new ConfirmDialog(this,getString(R.string.kindly_notice),message, confirmText, cancelText,false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                //跳转到设置页面
                MPSModifyActivity.launch(WithdrawCoinActivity.this, getString(R.string.currency_mps));
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * Builds the first-step body: the withdrawal details plus trade password go in businessData,
     * and businessType names the operation for the shared entrustOrder endpoint.
     */
    private RequestBody getPasswordCheckRequestBody(String minWithdrawAmount,int coinId, String withdrawAddress,String tradePwd, String memo){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject businessData = new JSONObject();
            businessData.put("amount", Double.parseDouble(minWithdrawAmount));
            businessData.put("coinId", coinId);
            businessData.put("remark", "提现");
            businessData.put("tradePwd", tradePwd);
            businessData.put("withdrawAddress", withdrawAddress);
            businessData.put("withdrawAddressId", "");
            businessData.put("memo", memo);

            // businessData goes in as JSON text, a string nested in the outer object, not as a
            // nested object.
            jsonObject.put("businessData", businessData.toString());
            jsonObject.put("businessType", "UserVirtualWithdrawOrderSubmit");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(jsonObject.toString());
    }



    /**
     * The type chosen in the dialog sets the authType string; any type other than SMS or email is
     * sent as googleAuth.
     */
    private void showSecondCheckDialog(EntrustOrderResult entrusOrderResult) {
        final SecondCheckDialog secondCheckDialog = SecondCheckDialog.newInstance(Constants.SEND_COMMON_VIRTUAL_WITHDRAW);
        secondCheckDialog.setListener(new SecondCheckDialog.VerifyStatusListener() {
            @Override
            public void onSubmit(String code, int type) {
                String googleAuth = "";
                //短信验证、邮件验证、googleAuth
                if(type == SecondCheckDialog.SMS_TYPE){
                    googleAuth = "mobileAuth";
                }else if(type == SecondCheckDialog.EMAIL_TYPE){
                    googleAuth = "emailAuth";
                }else {
                    googleAuth = "googleAuth";
                }
                // The token from the password step ties this code to the pending order.
                RequestBody requestBody = getCodeCheckRequestBody(googleAuth, code, entrusOrderResult.token, type);
                presenter.loadWithdrawCoin(sendObservableSimpleBean(getGrabMealService().entrustOrderVerify(requestBody)));
                secondCheckDialog.dismiss();
            }
        }).show(getSupportFragmentManager(), SecondCheckDialog.class.getName());
    }

    /**
     * Builds the second-step body; unlike the password body, authVerifyBody is a nested object.
     * The code goes under a key specific to the type, and a type matching none of the three sends
     * authType alone.
     */
    private RequestBody getCodeCheckRequestBody(String authType, String code, String token, int type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("authType", authType);
            if(type == SecondCheckDialog.SMS_TYPE){
                JSONObject smsAuthData = new JSONObject();
                smsAuthData.put("mobileCode", code);
                smsAuthData.put("sendSmsType", Constants.SEND_COMMON_VIRTUAL_WITHDRAW);

                jsonObject1.put("mobileAuthData", smsAuthData);
            }else if(type == SecondCheckDialog.EMAIL_TYPE){
                JSONObject emailAuthData = new JSONObject();
                emailAuthData.put("emailCode", code);
                emailAuthData.put("sendMailType", Constants.SEND_COMMON_VIRTUAL_WITHDRAW);

                jsonObject1.put("emailAuthData", emailAuthData);
            }else if(type == SecondCheckDialog.GOOGLE_TYPE){
                JSONObject googleAuthData = new JSONObject();
                googleAuthData.put("currentCode", code);

                jsonObject1.put("googleAuthData", googleAuthData);
            }

            jsonObject.put("authVerifyBody", jsonObject1);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(jsonObject.toString());
    }

}
