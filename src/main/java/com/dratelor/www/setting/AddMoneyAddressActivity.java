/*
 * Screen for adding a coin withdrawal address. It loads the digital currencies, preselects the
 * first one, and enables the confirm button once a label and an address are typed. Confirming asks
 * for the trading password and sends it with coin id, address, label and memo as an
 * AddWithdrawAddress request. The reply's token then goes, with a code from a second SMS, email or
 * Google check, to an order-verify call. Success shows a toast and closes the screen.
 * currencyList, moneys and selecteCoinId are shared by the coin picker, the request builders and
 * the callbacks, and must stay index-aligned.
 */
package com.dratelor.www.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.http.BaseConfigManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.dialog.PasswordCheckDialog;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.google.gson.Gson;
import com.veldelor.grab.api.ThrowableConvertUtils;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ClearEditText;
import com.veldelor.grab.views.SelectSupportBankDialog;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 添加收币地址
 */
public class AddMoneyAddressActivity extends BaseActivity {
    @BindView(R.id.money_label_etv)
    ClearEditText mMoneyLabelEtv;
    @BindView(R.id.money_address_etv)
    ClearEditText mMoneyAddressEtv;
    @BindView(R.id.add_address_sure_btn)
    TextView mAddAddressSureBtn;
    @BindView(R.id.select_money_kind_tv)
    TextView mSelectMoneyKindTv;
    @BindView(R.id.money_address_sweep_code_iv)
    ImageView mSweepCodeIv;
    @BindView(R.id.money_memo_layout)
    LinearLayout mMoneyMemoLayout;
    @BindView(R.id.money_memo_etv)
    ClearEditText mMoneyMemoEtv;
    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.titleContent)
    TextView mTitleContent;
    @BindView(R.id.titleView)
    AppBarLayout mTitleView;
    /**
     * Holds the list after CoinManager filtering, not the raw server list, so a picker position
     * indexes this list and moneys alike.
     */
    private List<ConfigCurrency> currencyList;
    /**
     * moneys[i] is the symbol of currencyList.get(i); the picker dialog shows this array, and the
     * chosen position is used to look up the coin id.
     */
    private String[] moneys;
    private LoadingDialog mLoadingDialog;
    /**
     * Sent as coinId in the add request; it stays at the int default 0 until the currency list
     * arrives and sets the first coin.
     */
    private int selecteCoinId;

    public static void launch(@NonNull Context context) {
        // @NonNull is not enforced at runtime, so a null context returns here without starting
        // anything instead of throwing in startActivity.
        if (context == null) return;

        Intent intent = new Intent();
        intent.setClass(context, AddMoneyAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_money_address_layout);
        // Binding must come before initView, which adds watchers to the bound edit texts and reads
        // the bound button.
        ButterKnife.bind(this);
        initView();
        getData(true);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.add_charge_money_address);

        mMoneyLabelEtv.addTextChangedListener(mTextWatcher);
        mMoneyAddressEtv.addTextChangedListener(mTextWatcher);
        // Runs after binding because attaching a click listener makes a view clickable; calling it
        // here leaves the button disabled while all fields are still empty.
        setSureBtnStatus();
    }

    @OnClick({R.id.select_money_kind_tv, R.id.money_address_sweep_code_iv, R.id.add_address_sure_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_money_kind_tv:
                // Ignores taps before the currency request has delivered a list, so the picker
                // never opens with nothing to index.
                if (currencyList == null || currencyList.isEmpty()) return;
                showMoneyKindDialog();
                break;
            case R.id.add_address_sure_btn:
                showPasswordDialog();
                break;
            case R.id.money_address_sweep_code_iv:

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The button is clickable only when coin, label and address are all non-empty; the memo is not
     * required. Edits to label and address re-run this check through mTextWatcher, and so does
     * setting the default coin.
     */
    private void setSureBtnStatus() {
        String moneyKind = mSelectMoneyKindTv.getText().toString();
        String label = mMoneyLabelEtv.getText().toString();
        String address = mMoneyAddressEtv.getText().toString();

        boolean enable = false;
        if (!TextUtils.isEmpty(moneyKind) && !TextUtils.isEmpty(label)
                && !TextUtils.isEmpty(address)) {
            enable = true;
        }

        mAddAddressSureBtn.setClickable(enable);
        mAddAddressSureBtn.setBackgroundResource(enable ?
                R.drawable.retangle_common_btn_bg : R.drawable.retangle_common_btn_disable_bg);
    }

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), "", false, false);
        }
        mLoadingDialog.show();
    }

    /**
     * Only afterTextChanged does work: every edit to label or address re-evaluates whether the
     * confirm button is enabled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setSureBtnStatus();
        }
    };

    @Override
    protected void getData(boolean isSimple) {
        super.getData(isSimple);
        // The currency list arrives asynchronously through this listener, so the coin text,
        // selecteCoinId and moneys stay unset until onRequestSuccess runs.
        BaseConfigManager.getInstance().getConfigCurrency(new BaseConfigManager.OnRequestCurrenciesResultListener() {

            @Override
            public void onRequestSuccess(List<ConfigCurrency> list) {
                if (list != null) {
                    currencyList = list;
                    // moneys is built from this filtered list rather than the raw one, which keeps
                    // symbols and ids at the same positions.
                    currencyList = CoinManager.getInstance().getDigitalCurrencies(currencyList);
                    moneys = new String[currencyList.size()];
                    for (int i = 0; i < currencyList.size(); i++) {
                        moneys[i] = currencyList.get(i).getSymbol();
                    }
                    // Preselects the first coin and refreshes the button, because a non-empty coin
                    // text is one of its three conditions.
                    mSelectMoneyKindTv.setText(currencyList.get(0).getSymbol());
                    selecteCoinId = currencyList.get(0).getId();
                    setSureBtnStatus();
                }
            }

            @Override
            public void onRequestFailed(String code, String info) {

            }
        });
    }

    /**
     * Runs after the password dialog finishes. The loading dialog stays up until either consumer
     * dismisses it.
     */
    private void addAddress(String pwd) {
        showLoadingDialog();
        // The request runs on the io scheduler and both consumers run on the main thread, since
        // they touch dialogs and toasts.
        getGrabMealService()
                .addMoneyAddress(getAddAddressCheckRequestBody(selecteCoinId,mMoneyAddressEtv.getText().toString(), pwd,
                        mMoneyLabelEtv.getText().toString(), mMoneyMemoEtv.getText().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<EntrustOrderResult>>() {
                    @Override
                    public void accept(ResEntity<EntrustOrderResult> resultResEntity) throws Exception {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // The result is passed on because its token is needed in the second
                        // verification request.
                        showSecondCheckDialog(resultResEntity.result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // For an HTTP error the body is parsed as CommonEntity so its msg can be
                        // toasted, falling back to the converted throwable text when parsing
                        // fails. When the response or its error body is null, no toast is shown.
                        if (throwable instanceof HttpException) {
                            Response response = ((HttpException) throwable).response();
                            if (response != null && response.errorBody() != null) {
                                CommonEntity commonEntity = null;
                                try {
                                    commonEntity = new Gson().fromJson(response.errorBody().string(),
                                            CommonEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtils.showToast(getContext(), commonEntity != null ? commonEntity.msg
                                        : ThrowableConvertUtils.convertThrowable2String(throwable));
                            }
                        } else {
                            ToastUtils.showToast(getContext(),
                                    ThrowableConvertUtils.convertThrowable2String(throwable));
                        }
                    }
                });
    }

    /**
     * Builds {"businessType":"AddWithdrawAddress","businessData":"..."}. businessData carries
     * coinId, withdrawAddress, memo, tradePwd and remark.
     */
    private RequestBody getAddAddressCheckRequestBody(int selecteCoinId,String address, String pwd, String mark,
                                                      String memo) {
        JSONObject requestBodyObject = new JSONObject();
        try {
            JSONObject businessDataObject = new JSONObject();
            businessDataObject.put("coinId", selecteCoinId);
            businessDataObject.put("withdrawAddress", address);
            businessDataObject.put("memo", memo);
            businessDataObject.put("tradePwd",pwd);
            businessDataObject.put("remark", mark);
            // businessData is stored as a string, not a nested object, so the server receives
            // escaped JSON such as "{\"coinId\":3,...}".
            requestBodyObject.put("businessData", businessDataObject.toString());
            requestBodyObject.put("businessType", "AddWithdrawAddress");
        } catch (JSONException e) {
            // If a put throws, the fields added before it are still serialized and sent.
            e.printStackTrace();
        }
        String requestBody = requestBodyObject.toString();
        return RequestUtils.createJsonBody(requestBody);
    }

    private void showMoneyKindDialog() {
        if (moneys == null || moneys.length == 0) return;
        SelectSupportBankDialog dialog = new SelectSupportBankDialog(this, getString(R.string.select_money_kind),
                moneys, true);
        dialog.setItemClickListener(new SelectSupportBankDialog.IItemClickInterface() {
            @Override
            public void onItemClick(int position) {
                mSelectMoneyKindTv.setText(moneys[position]);
                // The same position indexes moneys and currencyList, which is why both are built
                // from one filtered list.
                selecteCoinId = currencyList.get(position).getId();
                // The memo field is shown only for the GXC symbol. Any other choice hides it and
                // clears its text, because the add request always includes memo, and an old value
                // would otherwise be sent.
                if(moneys[position]!=null&&moneys[position].equals("GXC")){
                    mMoneyMemoLayout.setVisibility(View.VISIBLE);
                }else{
                    mMoneyMemoLayout.setVisibility(View.GONE);
                    mMoneyMemoEtv.setText("");
                }
            }
        });
        dialog.show();
    }

    private void showPasswordDialog() {
        PasswordCheckDialog.newInstance()
                .setListener(new PasswordCheckDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        addAddress(password);
                    }
                }).show(getSupportFragmentManager(), PasswordCheckDialog.class.getName());
    }

    /**
     * The dialog is created with the same send type that getCodeCheckRequestBody puts into the SMS
     * and email data, so the code the user received matches the type that is verified.
     */
    private void showSecondCheckDialog(final EntrustOrderResult result) {
        final SecondCheckDialog secondCheckDialog =
                SecondCheckDialog.newInstance(Constants.SEND_COMMON_VIRTUAL_WITHDRAW);

        secondCheckDialog.setListener(new SecondCheckDialog.VerifyStatusListener() {
            @Override
            public void onSubmit(String code, int type) {
                // Maps the dialog's type to authType; any type other than SMS or email is sent as
                // googleAuth.
                String verifyType = "";
                if (type == SecondCheckDialog.SMS_TYPE) {
                    verifyType = "mobileAuth";
                } else if (type == SecondCheckDialog.EMAIL_TYPE) {
                    verifyType = "emailAuth";
                } else {
                    verifyType = "googleAuth";
                }
                RequestBody body = getCodeCheckRequestBody(verifyType, code, result.token, type);
                // The verify call is passed through the base class helper before loadWithdrawCoin
                // subscribes. The dialog is dismissed at once, without waiting for the result.
                loadWithdrawCoin(sendObservableSimpleBean(getGrabMealService().entrustOrderVerify(body)));
                secondCheckDialog.dismiss();
            }
        }).show(getSupportFragmentManager(), SecondCheckDialog.class.getName());
    }

    /**
     * Success toasts and finishes the activity. A failure with a parsed body toasts its msg only
     * when that msg is non-empty.
     */
    private void loadWithdrawCoin(Observable<EntrustVerifyResult> observable) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(EntrustVerifyResult entrustVerifyResult) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.add_success);
                        finish();
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException httpException) {
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult entrustVerifyResult) {
                        if (entrustVerifyResult != null && !StringUtils.isEmpty(entrustVerifyResult.msg)) {
                            ToastUtils.showToast(getContext(), entrustVerifyResult.msg);
                        }
                    }

                });
    }

    /**
     * Builds {"authVerifyBody":{"authType":...,"<kind>AuthData":{...}},"token":...}. Here
     * authVerifyBody is a nested object, unlike businessData in the add request. A type outside
     * the three constants gets authType alone, with no data object.
     */
    private RequestBody getCodeCheckRequestBody(String authType, String code, String token, int type) {
        JSONObject requestBodyObject = new JSONObject();
        try {

            JSONObject authVerifyBodyObject = new JSONObject();
            authVerifyBodyObject.put("authType", authType);
            if (type == SecondCheckDialog.SMS_TYPE) {
                JSONObject authDataObject = new JSONObject();
                authDataObject.put("mobileCode", code);
                //短信类型
                authDataObject.put("sendSmsType", Constants.SEND_COMMON_VIRTUAL_WITHDRAW);
                authVerifyBodyObject.put("mobileAuthData", authDataObject);
            } else if (type == SecondCheckDialog.EMAIL_TYPE) {
                JSONObject authDataObject = new JSONObject();
                authDataObject.put("emailCode", code);
                //邮箱类型
                authDataObject.put("sendMailType", Constants.SEND_COMMON_VIRTUAL_WITHDRAW);
                authVerifyBodyObject.put("emailAuthData", authDataObject);
            } else if (type == SecondCheckDialog.GOOGLE_TYPE) {
                JSONObject authDataObject = new JSONObject();
                authDataObject.put("currentCode", code);
                authVerifyBodyObject.put("googleAuthData", authDataObject);
            }
            requestBodyObject.put("authVerifyBody", authVerifyBodyObject);
            requestBodyObject.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = requestBodyObject.toString();
        return RequestUtils.createJsonBody(requestBody);
    }
}
