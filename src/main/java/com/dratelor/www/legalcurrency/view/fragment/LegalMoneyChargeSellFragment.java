/*
 * Runs a sell (withdrawal) screen for a legal-currency balance, in either a TWD mode or a CNYT
 * mode. initView creates the presenter, picks the mode from the account and watches the amount
 * field to show the amount received after a fee. onStart hands the presenter a balance request and
 * a bank-list request, and the view callbacks below (showAvailableBalance, showDeployView,
 * showBank) fill the balance, limit and bank fields that the sell click then checks. A valid sell
 * sends an entrust order with the trade password; on success checkPasswordSuccess opens a
 * second-check dialog whose code goes out in a verify request, and checkCodeSuccess clears the
 * form. Picking a coin in the coin dialog switches the mode, reapplies stored limits and reloads
 * the balance.
 */
package com.dratelor.www.legalcurrency.view.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.base.Constants;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.BaseConfigManager;
import com.dratelor.www.legalcurrency.model.BankInfoModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyDeployModel;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencySellContract;
import com.dratelor.www.legalcurrency.presenter.LegalCurrencySellPresenter;
import com.dratelor.www.legalcurrency.view.dialog.SelectBankDialog;
import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.mycapital.view.dialog.BottomListDialog;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.AddBankIDActivity;
import com.dratelor.www.util.MobclickAgentUtils;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The show and check methods are this contract's view callbacks; the presenter receives the
 * observables built here and reports their results through them.
 */
public class LegalMoneyChargeSellFragment extends BaseFragment implements LegalCurrencySellContract.View {

    @BindView(R.id.bindBankCard)
    LinearLayout bindBankCard;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.sellCount)
    EditText sellCount;
    @BindView(R.id.withdrawAmount)
    TextView withdrawAmount;
    @BindView(R.id.totalPrice)
    TextView totalPrice;
    @BindView(R.id.password)
    EditText passwordText;
    @BindView(R.id.unbindBankCard)
    LinearLayout unbindBankCard;
    @BindView(R.id.gotoBind)
    TextView gotoBind;

    /**
     * Holds only the banks whose auditStatus is 3, refilled by showBank; the bank picker dialog is
     * given this list.
     */
    private List<BankInfoModel> bankList = new ArrayList<>();
    /**
     * Taken from the deploy model's getSellLegalValue; a sell is refused while it is above
     * maxSellMoney, and withdrawAmount shows it next to that limit.
     */
    private double sellLegalValue;

    private Unbinder unbinder;
    /**
     * Set only when a bank is picked in the bank dialog and sent as bankId in the order body;
     * until then it is 0, but the empty bank name blocks the sell first.
     */
    private int bankId;
    /**
     * Reassigned from the amount field on each sell click before any check runs, then passed as
     * the order quantity.
     */
    private double count;
    /**
     * In CNYT mode these limits come from the deploy model; in TWD mode they are fixed values set
     * both in showDeployView and at each sell click.
     */
    private int maxSellSize;
    private double maxSellMoney;
    private int sellLegalSize;
    /**
     * Available amount, computed as balance minus frozen in showAvailableBalance; a sell amount
     * above it is refused.
     */
    private double balance;
    private SecondCheckDialog secondCheckDialog;
    private LegalCurrencySellContract.Presenter presenter;
    /**
     * Per-order bounds on the amount; the sell check accepts both ends, so in TWD mode 1000 and
     * 100000 both pass.
     */
    private double oneLegalSellMinMoney;
    private double oneLegalSellMaxMoney;
    @BindView(R.id.yourCapital)
    TextView yourCapital;
    @BindView(R.id.kindly_notice_tv_one)
    TextView mKindlyNoticeTvOne;
    @BindView(R.id.kindly_notice_tv_two)
    TextView mKindlyNoticeTvTwo;
    @BindView(R.id.kindly_notice_tv_three)
    TextView mKindlyNoticeTvThree;
    @BindView(R.id.sell_type_tv)
    TextView mSellTypeTv;
    @BindView(R.id.sell_totalPrice_tv)
    TextView sellTotalPriceTv;
    @BindView(R.id.show_password_control)
    ImageView show_password_control;
    @BindView(R.id.sell)
    Button sellBtn;
    /**
     * Kept so that a coin switch can reapply limits through showDeployView without a new request.
     */
    private LegalCurrencyDeployModel mLegalCurrencyDeployModel;
    @BindView(R.id.coin_seletc_layout)
    RelativeLayout mCoinSeletcLayout;
    @BindView(R.id.coin_name_tv)
    TextView mCoinNameTv;
    private boolean mShowPassword = false;


    /**
     * Mode flag read by most labels, checks and request bodies; set from the account in initView
     * and reset from the picked coin's symbol.
     */
    boolean isTWD = true;
    /**
     * Sent as coinId in the order body; starts at 1 and is replaced by the TWD entry's id when the
     * coin list loads, or by the id of any coin picked.
     */
    private int coinId = 1;

    /**
     * Only the CNYT and TWD entries, shown as choices in the coin dialog.
     */
    private List<ConfigCurrency> currencyList = new ArrayList<>();


    public static LegalMoneyChargeSellFragment newInstance() {
        return new LegalMoneyChargeSellFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_legal_money_charge_sell_layout, inflater, container, savedInstanceState);
        // ButterKnife binds the @BindView fields and the @OnClick handler to this view; the
        // binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initView() {
        // Created here and used by onStart, the sell click and the coin dialog for every request.
        presenter = new LegalCurrencySellPresenter(this);

        this.isTWD = AccountManager.getInstance().isTW();
        // The coin list is fetched only for a TW account; for other accounts showTWDSellLayout
        // hides the coin selector, so the empty list is never offered.
        if (isTWD) {
            getCoinList();
        }
        showTWDSellLayout(isTWD);

        sellCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0. Text that does not parse is cleared, and clearing the
                // Editable runs this watcher again with empty text.
                double countTemp = 0;
                if (!StringUtils.isEmpty(s)) {
                    try {
                        countTemp = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        s.clear();
                        countTemp = 0;
                    }
                }

                double total;
                // Amounts below 500 lose a flat 5 and the rest lose 1 percent: 300 gives 295 and
                // 1000 gives 990. Anything under 5, including empty text, would go negative and is
                // shown as 0.
                if (countTemp < 500) {
                    total = countTemp - 5;
                } else {
                    total = (countTemp * 0.99);
                }
                if (total < 0) {
                    total = 0;
                }
                // Both totals use the mode's labels, so the currency text always follows isTWD at
                // the time of typing.
                totalPrice.setText(getContextString(isTWD ? R.string.twd_sell_total_price : R.string.sell_total_price, NumberUtil.threeSeparateNumWithtwo(total)));
                sellTotalPriceTv.setText(getString(R.string.you_must_receipt_money_txt, NumberUtil.threeSeparateNumWithtwo(total)) + getString(isTWD ? R.string.twd_txt : R.string.cny_text));
                NumberUtil.textFractionDigFilter(s, 0.01);
            }
        });
    }

    /**
     * Resets both totals to 0.00 and swaps every mode-dependent label and notice; in CNYT mode the
     * second and third notices get empty text, and the coin selector is hidden.
     */
    private void showTWDSellLayout(boolean isTwd) {
        mCoinSeletcLayout.setVisibility(isTwd ? View.VISIBLE : View.GONE);
        totalPrice.setText(getContextString(isTwd ? R.string.twd_sell_total_price : R.string.sell_total_price, "0.00"));
        sellTotalPriceTv.setText(getString(R.string.you_must_receipt_money_txt, "0.00") + getString(isTwd ? R.string.twd_txt : R.string.cny_text));

        mSellTypeTv.setText(getContextString(!isTwd ? R.string.cnyt_text : R.string.twd_txt));

        SystemUtils.setTextSpan(getContext(), mKindlyNoticeTvOne, getString(isTwd ? R.string.twd_kindly_notice_content_one : R.string.kindly_notice_content));

        SystemUtils.setTextSpan(getContext(), mKindlyNoticeTvTwo, isTwd ? getString(R.string.twd_kindly_notice_content_two) : "");
        SystemUtils.setTextSpan(getContext(), mKindlyNoticeTvThree, isTwd ? getString(R.string.twd_kindly_notice_content_three) : "");
    }

    /**
     * Shows the bound-card or unbound-card panel from the account's flag and greys the sell
     * button's background when no card is bound; clickability is left as it is.
     */
    private void seletcBlinkIsShow() {
        if (AccountManager.getInstance().isBindBankCard()) {
            bindBankCard.setVisibility(View.VISIBLE);
            unbindBankCard.setVisibility(View.GONE);
            sellBtn.setBackgroundResource(R.drawable.button_bg);
        } else {
            bindBankCard.setVisibility(View.GONE);
            unbindBankCard.setVisibility(View.VISIBLE);
            sellBtn.setBackgroundResource(R.drawable.btn_enable_grey);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume, which includes coming back from AddBankIDActivity.
        seletcBlinkIsShow();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests are built on each start and handed to the presenter; the balance result
        // arrives in showAvailableBalance and the bank list in showBank or showNoBank.
        presenter.loadMyWalletBalance(sendObservableList(getGrabMealService().getBalance("5")), isTWD);

        presenter.getAllBank(sendObservableSimpleList(getGrabMealService().getBankAll()));
    }

    @OnClick({R.id.coin_seletc_layout, R.id.show_password_control, R.id.gotoBind, R.id.spinner, R.id.sell})
    public void onBtnClick(View vew) {
        // Every click handled here, even the password eye toggle, needs a logged-in user;
        // otherwise only a toast is shown.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (vew.getId()) {
            case R.id.coin_seletc_layout:
                showCoinDialog();
                break;
            case R.id.gotoBind:
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_sell_bound_click");
                AddBankIDActivity.launch(getActivity());
                break;
            case R.id.sell:
                String countStr = sellCount.getText().toString();
                count = 0.0d;
                if (!StringUtils.isEmpty(countStr)) {
                    // An empty field skips all checks and shows the input prompt in the else
                    // branch at the end.
                    count = Double.parseDouble(countStr);

                    String bankName = bank.getText().toString();
                    String password = passwordText.getText().toString();

                    // TWD limits are set again here, so the checks below have them even when
                    // showDeployView has not run yet.
                    if (isTWD) {
                        maxSellSize = Integer.MAX_VALUE;
                        maxSellMoney = 100000;
                        this.oneLegalSellMaxMoney = 100000;
                        this.oneLegalSellMinMoney = 1000;
                    }


                    // Checks run in this order and only the first failure is shown: bank,
                    // password, zero, balance, cumulative value limit, count limit, then per-order
                    // minimum and maximum. In TWD mode with enough balance, 500 fails the 1000
                    // minimum and 150000 fails the 100000 maximum.
                    if (StringUtils.isEmpty(bankName)) {
                        ToastUtils.showToast(getContext(), getString(R.string.please_select_bank));
                    } else if (StringUtils.isEmpty(password)) {
                        ToastUtils.showToast(getContext(), getString(R.string.please_input_your_password));
                    } else if (count == 0) {
                        ToastUtils.showToast(getContext(), R.string.withdraw_amount_can_not_be_zero);
                    } else if (count > balance) {
                        ToastUtils.showToast(getContext(), R.string.withdraw_amount_exceed_your_capital);
                    } else if (sellLegalValue > maxSellMoney) {
                        ToastUtils.showToast(getContext(), getString(R.string.reach_max_withdraw_limit, maxSellMoney));
                    } else if (sellLegalSize >= maxSellSize) {
                        ToastUtils.showToast(getContext(), getString(R.string.reach_max_withdraw_count, maxSellSize));
                    } else if (count < oneLegalSellMinMoney) {
                        // The TWD message shows the bound as a whole number, while the CNYT
                        // message keeps two decimals.
                        ToastUtils.showToast(getContext(),
                                isTWD ? getString(R.string.twd_min_quantity_can_sell) + ((int) oneLegalSellMinMoney) + getString(R.string.twd_txt)
                                        : (getString(R.string.min_quantity_can_sell) + NumberUtil.keepTwoNum(oneLegalSellMinMoney) + getString(R.string.cnyt_text)));
                    } else if (count > oneLegalSellMaxMoney) {
                        ToastUtils.showToast(getContext(),
                                isTWD ? getString(R.string.twd_max_quantity_can_sell) + ((int) oneLegalSellMaxMoney) + getString(R.string.twd_txt)
                                        : getString(R.string.max_quantity_can_sell) + NumberUtil.keepTwoNum(oneLegalSellMaxMoney) + getString(R.string.cnyt_text));
                    } else {
                        // Only an amount that passes every check sends the order; the outcome
                        // arrives in checkPasswordSuccess or checkPasswordFail.
                        RequestBody requestBody = getPasswordCheckRequestBody(bankId, count, password);
                        presenter.passwordCheck(sendObservable(getGrabMealService().entrustOrder(requestBody)));
                    }
                    // The analytics event fires for every non-empty attempt, whether or not it
                    // passed the checks.
                    MobclickAgentUtils.clickAgent(getContext(), "legalcoin_sell_confirm_click");
                } else {
                    ToastUtils.showToast(getContext(), R.string.please_input_withdraw_amount);
                }
                break;
            case R.id.show_password_control:
                showPassword(!mShowPassword);
                break;
            case R.id.spinner:
                // The dialog gets the filtered bankList; picking a bank stores its id and shows
                // the name with the number in brackets, which also satisfies the bank-name check.
                SelectBankDialog.newInstance().setBanks(bankList)
                        .setOnItemClickListener(new SelectBankDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(BankInfoModel model) {
                                bankId = model.getFid();
                                bank.setText(model.getFname() + "(" + model.getFbanknumber() + ")");
                            }
                        }).show(getFragmentManager(), SelectBankDialog.class.getName());
                break;

            default:
                break;
        }
    }

    /**
     * Switches the field's masking and the eye icon together, and records the state so the next
     * tap inverts it.
     */
    private void showPassword(boolean show) {
        ViewUtil.showPassword(passwordText, show);
        mShowPassword = show;
        if (show) {
            show_password_control.setImageResource(R.drawable.eye_open);
        } else {
            show_password_control.setImageResource(R.drawable.eye_close);
        }
    }

    private void sellIsClickable() {
        String countStr = sellCount.getText().toString();
        count = 0.0d;
        if (!StringUtils.isEmpty(countStr)) {
            count = Double.parseDouble(countStr);
        }
        String bankName = bank.getText().toString();
        String password = passwordText.getText().toString();

        boolean sellBtnEnable = !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(password) && count >= oneLegalSellMinMoney
                && count < oneLegalSellMaxMoney && (count < balance)
                && (sellLegalValue < maxSellMoney) && (sellLegalSize < maxSellSize);

        sellBtn.setBackgroundResource(sellBtnEnable ? R.drawable.button_bg : R.drawable.btn_enable_grey);
        sellBtn.setClickable(sellBtnEnable);

    }

    /**
     * businessData is stored as a JSON string inside the outer object, not as a nested object.
     * CNYT mode sends type LegalCurrencyWithdrawal with price 0.99; TWD mode sends TwdWithdraw
     * with price 1.0. For example, TWD with bank 7 and amount 2000 sends bankId 7, the current
     * coinId, price 1.0 and quantity 2000.0.
     */
    private RequestBody getPasswordCheckRequestBody(int bankId, double count, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject bussParams = new JSONObject();
            bussParams.put("bankId", bankId);
            String businessType = "LegalCurrencyWithdrawal";
            double price = 0.99;

            if (isTWD) {
                businessType = "TwdWithdraw";//TWD
                price = 1.0;
            }
            bussParams.put("coinId", this.coinId);
            bussParams.put("price", price);
            bussParams.put("quantity", count);
            bussParams.put("tradePassword", password);
            jsonObject.put("businessData", bussParams.toString());
            jsonObject.put("businessType", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void showAvailableBalance(MyCapitalModel myCapitalModel) {
        // For example, balance 1200 and frozen 200 give 1000 available. withdrawAmount shows
        // sellLegalValue and maxSellMoney as currently held, so both read 0 if no deploy data has
        // arrived yet.
        balance = myCapitalModel.getBalance() - myCapitalModel.getFrozen();
        yourCapital.setText(getContextString(isTWD ? R.string.twd_your_capital : R.string.your_capital, NumberUtil.threeSeparateNumWithtwo(balance)));
        withdrawAmount.setText(getContextString(isTWD ? R.string.twd_raise_amount : R.string.raise_amount, NumberUtil.threeSeparateNumWithtwo(sellLegalValue), NumberUtil.threeSeparateNumWithtwo(maxSellMoney)));
    }

    @Override
    public void showDeployView(LegalCurrencyDeployModel legalCurrencyDeployModel) {
        // In TWD mode only sellLegalValue is read from the model and the fixed limits are applied;
        // sellLegalSize keeps its earlier value.
        mLegalCurrencyDeployModel = legalCurrencyDeployModel;
        this.sellLegalValue = legalCurrencyDeployModel.getData().getSellLegalValue();
        if (!isTWD) {
            this.maxSellSize = legalCurrencyDeployModel.getData().getMaxSellSize();
            this.maxSellMoney = legalCurrencyDeployModel.getData().getMaxSellMoney();
            this.sellLegalSize = legalCurrencyDeployModel.getData().getSellLegalSize();
            this.oneLegalSellMinMoney = legalCurrencyDeployModel.getData().getOneLegalSellMinMoney();
            this.oneLegalSellMaxMoney = legalCurrencyDeployModel.getData().getOneLegalSellMaxMoney();
        } else {
            maxSellSize = Integer.MAX_VALUE;
            maxSellMoney = 100000;
            this.oneLegalSellMaxMoney = 100000;
            this.oneLegalSellMinMoney = 1000;
        }
    }

    @Override
    public void checkPasswordSuccess(EntrustOrderResult entrustOrderResult) {
        // The same send type is passed to the dialog and reused in the verify body for both SMS
        // and email codes.
        String sendSmsType = isTWD ? Constants.SEND_COMMON_WITHDRAW_TWD_CURRENCY : Constants.SEND_COMMON_WITHDRAW_CURRENCY;
        secondCheckDialog = SecondCheckDialog.newInstance(sendSmsType).setListener(new SecondCheckDialog.VerifyStatusListener() {
            @Override
            public void onSubmit(String code, int verifyType) {
                // Any type not listed falls back to googleAuth.
                String authsType = "googleAuth";
                if (verifyType == SecondCheckDialog.SMS_TYPE) {
                    authsType = "mobileAuth";
                } else if (verifyType == SecondCheckDialog.EMAIL_TYPE) {
                    authsType = "emailAuth";
                } else if (verifyType == SecondCheckDialog.GOOGLE_TYPE) {
                    authsType = "googleAuth";
                }
                // The order result's token is sent with the code, together with the auth type
                // chosen above.
                RequestBody requestBody = getCodeCheckRequestBody(authsType, code, entrustOrderResult.token, verifyType, sendSmsType);
                presenter.codeCheck(sendObservableSimpleBean(getGrabMealService().entrustOrderVerify(requestBody)));
            }
        });
        // The dialog is kept in a field so that checkCodeSuccess and checkCodeFail can dismiss it.
        secondCheckDialog.show(getChildFragmentManager(), SecondCheckDialog.class.getName());
    }

    @Override
    public void checkPasswordFail(String message) {
        // An empty server message falls back to the generic sell-failure text.
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showToast(getContext(), R.string.sell_fail);
        } else {
            ToastUtils.showToast(getContext(), message);
        }
    }

    @Override
    public void checkCodeSuccess(EntrustVerifyResult entrustVerifyResult) {
        // Clears amount, bank and password. bankId keeps its last value, but the empty bank name
        // blocks the next sell until a bank is picked again.
        secondCheckDialog.dismiss();
        sellCount.setText("");
        bank.setText("");
        passwordText.setText("");
        ToastUtils.showToast(getContext(), R.string.order_success);
    }

    @Override
    public void checkCodeFail(String message) {
        // The dialog also closes on failure, so another code needs a new sell click and a new
        // order.
        secondCheckDialog.dismiss();
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showToast(getContext(), R.string.sell_fail);
        } else {
            ToastUtils.showToast(getContext(), message);
        }
    }

    @Override
    public void showBank(List<BankInfoModel> bankInfoModels) {
        // Entries with any auditStatus other than 3 are dropped; if none match, the bank picker
        // opens with an empty list.
        bankList.clear();
        for (BankInfoModel model : bankInfoModels) {
            if (3 == model.auditStatus) {
                bankList.add(model);
            }
        }
    }

    @Override
    public void showNoBank() {
        // Switches to the unbound-card panel but leaves the sell button's background unchanged.
        bindBankCard.setVisibility(View.GONE);
        unbindBankCard.setVisibility(View.VISIBLE);
    }

    /**
     * Builds an object with token and authVerifyBody, where authVerifyBody holds authType plus one
     * nested data object. An SMS code goes under mobileAuthData with sendSmsType; an email code
     * goes under emailAuthData, and sendSmsType is reused there as sendMailType.
     */
    private RequestBody getCodeCheckRequestBody(String authsType, String code, String token, int verifyType, String sendSmsType) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject authParams = new JSONObject();
            authParams.put("authType", authsType);
            // Each auth type nests its code under its own key. An unknown type sends only
            // authType.
            if (verifyType == SecondCheckDialog.SMS_TYPE) {
                JSONObject mobileAuthParams = new JSONObject();
                mobileAuthParams.put("mobileCode", code);
                mobileAuthParams.put("sendSmsType", sendSmsType);
                authParams.put("mobileAuthData", mobileAuthParams);
            } else if (verifyType == SecondCheckDialog.EMAIL_TYPE) {
                JSONObject emailAuthParams = new JSONObject();
                emailAuthParams.put("emailCode", code);
                emailAuthParams.put("sendMailType", sendSmsType);
                authParams.put("emailAuthData", emailAuthParams);
            } else if (verifyType == SecondCheckDialog.GOOGLE_TYPE) {
                JSONObject googleAuthParams = new JSONObject();
                googleAuthParams.put("currentCode", code);
                authParams.put("googleAuthData", googleAuthParams);
            }
            jsonObject.put("authVerifyBody", authParams);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    /**
     * Picking a coin sets coinId, the shown symbol and the mode, and any symbol other than TWD
     * means CNYT mode. It then resets the labels, reapplies the stored deploy data if any, and
     * reloads the balance for the new mode. A typed amount stays, but the totals read 0.00 until
     * it is edited again.
     */
    private void showCoinDialog() {
        BottomListDialog dialog = new BottomListDialog();
        dialog.setData(currencyList);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                if (object instanceof ConfigCurrency) {
                    ConfigCurrency configCurrency = (ConfigCurrency) object;
                    LegalMoneyChargeSellFragment.this.coinId = configCurrency.id;
                    mCoinNameTv.setText(configCurrency.symbol);

                    LegalMoneyChargeSellFragment.this.isTWD = TextUtils.equals("TWD", configCurrency.symbol);

                    showTWDSellLayout(LegalMoneyChargeSellFragment.this.isTWD);
                    if (mLegalCurrencyDeployModel != null) {
                        showDeployView(mLegalCurrencyDeployModel);
                    }
                    // Shown again after showTWDSellLayout, which hides the selector in CNYT mode,
                    // so the user can still switch back.
                    mCoinSeletcLayout.setVisibility(View.VISIBLE);


                    presenter.loadMyWalletBalance(sendObservableList(getGrabMealService().getBalance("5")), isTWD);

                }
            }
        });
        dialog.show(getChildFragmentManager(), BottomListDialog.class.getName());
    }

    /**
     * Asks BaseConfigManager for the configured currencies and passes a successful result to
     * filterCNYTAndTWD.
     */
    private void getCoinList() {
        BaseConfigManager.getInstance().getConfigCurrency(new BaseConfigManager.OnRequestCurrenciesResultListener() {
            @Override
            public void onRequestSuccess(List<ConfigCurrency> currencies) {
                filterCNYTAndTWD(currencies);
            }

            @Override
            public void onRequestFailed(String status, String msg) {

            }
        });
    }

    /**
     * Keeps CNYT and TWD entries in their given order. A TWD entry becomes the selected coin and
     * its id becomes coinId; without one, coinId and the shown name stay as before.
     */
    private void filterCNYTAndTWD(List<ConfigCurrency> currencies) {
        currencyList.clear();
        for (ConfigCurrency model : currencies) {
            if (TextUtils.equals("CNYT", model.symbol) || TextUtils.equals("TWD", model.symbol)) {
                currencyList.add(model);
                if (TextUtils.equals("TWD", model.symbol)) {
                    mCoinNameTv.setText(model.symbol);
                    this.coinId = model.id;
                }

            }
        }
    }
}
