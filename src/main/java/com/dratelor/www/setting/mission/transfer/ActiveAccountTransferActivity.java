/*
 * Moves a coin amount out of an activity account. For a logged-in user it loads the activity
 * accounts through the presenter, keeps only coins with a non-zero total, preselects the first one
 * and shows its name and available balance. The user can pick another coin from a bottom list,
 * fill in the whole balance, or type an amount; the amount is checked before a JSON transfer
 * request is sent. The presenter answers through showActivityAccount, showTransferSuccess and
 * showTransferFail, so coins and selectCoin are filled only after the account load returns.
 */
package com.dratelor.www.setting.mission.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.mycapital.view.dialog.BottomListDialog;
import com.dratelor.www.setting.mission.model.ActivityAccountCoinModel;
import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveAccountTransferActivity extends BaseActivity implements ActiveAccountTransferContract.View {


    public static void launch(Context context, int currencyId) {
        Intent intent = new Intent(context, ActiveAccountTransferActivity.class);
        intent.putExtra("currencyId", currencyId);
        context.startActivity(intent);
    }


    @BindView(R.id.currencyName)
    TextView currencyName;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.availableBalance)
    TextView availableBalance;
    /**
     * Holds the coins with a non-zero total, in the order the accounts came back; it stays empty
     * until the load returns, and while it is empty the coin picker stays closed.
     */
    private ArrayList<ActivityAccountCoinModel> coins;
    private ActivityAccountModel activityAccountModel;
    private ActiveAccountTransferContract.Presenter presenter;
    /**
     * The coin used by the all-amount button, the balance check and the request. It is null until
     * the accounts load, and a transfer is skipped while it stays null.
     */
    private ActivityAccountCoinModel selectCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_transfer);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        coins = new ArrayList<>();
        presenter = new ActiveAccountTransferPresenter(this);
        setTitle(R.string.amount_transfer);
        setTitleActionTextViewVisiable(View.INVISIBLE);
        // Accounts are requested only for a logged-in user; otherwise coins stays empty and no
        // coin is ever selected.
        if (AccountManager.getInstance().isUserLogined()) {
            presenter.loadActivityAccount(sendObservable(getGrabMealService().getActivityAccounts(ChangeLanguageHelper.getAppLocalLanguage())));
        }
    }

    @OnClick({R.id.currency, R.id.allBtn, R.id.transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.currency:
                // The picker opens only when at least one coin with a balance was loaded.
                if (coins != null && coins.size() > 0) {
                    BottomListDialog bottomListDialog = new BottomListDialog();
                    bottomListDialog.setData(coins).setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o) {
                            // Only items of the coin model type change the selection; choosing one
                            // clears the amount and refreshes the labels.
                            if (o instanceof ActivityAccountCoinModel) {
                                selectCoin = (ActivityAccountCoinModel) o;
                                showSelectCoinInfo();
                            }
                        }
                    }).show(getSupportFragmentManager(), BottomListDialog.class.getName());

                }


                break;
            case R.id.allBtn:
                if (selectCoin == null) {
                    amount.setText("0");
                } else {
                    // Fills in the whole balance, rounded to the number of decimals CoinManager
                    // gives for this coin id.
                    amount.setText(NumberUtil.roundByScale(selectCoin.getTotalAmount(), CoinManager.getInstance().getCoinScalById(selectCoin.getCoinId())));
                }
                // Puts the cursor after the inserted text so typing continues at the end.
                amount.setSelection(amount.getText().toString().length());
                break;
            case R.id.transfer:
                // Reject input that is not a number before any further checks
                try {
                    // Parsing comes first, so text such as "abc" or an empty field stops here with
                    // the input prompt.
                    Double.parseDouble(amount.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(this, getString(R.string.input_transfer_amount));
                    break;
                }
                if (StringUtils.isEmpty(amount.getText())) {
                    ToastUtils.showToast(this, getString(R.string.input_transfer_amount));
                } else {
                    // An amount of 0 or -2 gets the must-be-greater-than-zero message.
                    if (Double.parseDouble(amount.getText().toString()) <= 0) {
                        ToastUtils.showToast(this, getString(R.string.transfer_amount_need_big_zero));
                    } else {
                        // With a total of 3, an amount of 5 is refused and the message shows the
                        // total. With no coin selected this check is skipped, and transfer then
                        // returns without sending.
                        if (selectCoin != null && Double.parseDouble(amount.getText().toString()) > selectCoin.getTotalAmount()) {
                            ToastUtils.showToast(this, getString(R.string.transfer_amount_more_than_available, selectCoin.getTotalAmount()));
                        } else {
                            transfer();
                        }
                    }
                }

                break;
        }
    }

    private void transfer() {
        // Without a selected coin no request is built, so the transfer button has no effect.
        if (selectCoin == null) {
            return;
        }
        RequestBody requestBody = getTransferRequestBody(
                selectCoin.getCoinId(),
                Double.parseDouble(amount.getText().toString())
        );
        // The presenter handles the response and calls back showTransferSuccess or
        // showTransferFail.
        presenter.loadTransfer(sendObservableSimpleBean(getGrabMealService().activityAccountsTransfer(requestBody)));

    }


    private void showSelectCoinInfo() {
        // Clearing the amount first keeps a value typed for the previous coin from being sent for
        // the new one.
        amount.setText("");
        if (selectCoin != null) {
            currencyName.setText(selectCoin.getCoinName());
            unit.setText(selectCoin.getCoinName());
            // CoinManager formats the balance text from the coin id and total; it is then prefixed
            // with the available label and followed by the coin name.
            String value = CoinManager.getInstance().getCoinValueById(selectCoin.getCoinId(), selectCoin.getTotalAmount());
            availableBalance.setText(getString(R.string.available) + value + " " + selectCoin.getCoinName());

            amount.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Each edit trims the fraction digits to the scale of the coin selected at
                    // that moment, because selectCoin is read inside the listener.
                    NumberUtil.textFractionDigFilter(s, CoinManager.getInstance().getCoinScalByName(selectCoin.getCoinName()));
                }
            });
        }
    }

    /**
     * Builds a JSON body with the coin id, the amount as a number and the fixed type
     * WALLET_ACCOUNT. A JSONException is only printed, and the body is still built from whatever
     * keys were set.
     */
    private RequestBody getTransferRequestBody(int coinId, double amount) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("coinId", coinId);

            jsonObject.put("amount", amount);

            jsonObject.put("type", "WALLET_ACCOUNT");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    @Override
    public void showTransferSuccess() {
        amount.setText("");
        ToastUtils.showToast(this, R.string.transfer_success);
        finish();
    }

    @Override
    public void showTransferFail() {
        ToastUtils.showToast(this, R.string.transfer_fail);
    }

    @Override
    public void showActivityAccount(ActivityAccountModel activityAccountModel) {
        // The order matters: coins must be filtered before the default is picked, and a coin must
        // be picked before its info is shown.
        this.activityAccountModel = activityAccountModel;
        filterCoins();
        setDefaultSelectCoin();
        showSelectCoinInfo();
    }

    private void filterCoins(){
        if (activityAccountModel != null && activityAccountModel.getAccounts() != null && activityAccountModel.getAccounts().size() > 0) {
            // The chain sets no schedulers, so it runs synchronously on the calling thread and
            // coins is complete before setDefaultSelectCoin runs.
            Observable.just((ArrayList<ActivityAccountCoinModel>) activityAccountModel.getAccounts())
                    .flatMap(new Function<ArrayList<ActivityAccountCoinModel>, ObservableSource<ActivityAccountCoinModel>>() {
                        @Override
                        public ObservableSource<ActivityAccountCoinModel> apply(ArrayList<ActivityAccountCoinModel> strings) throws Exception {
                            return Observable.fromIterable(strings);
                        }
                    })
                    .filter(new Predicate<ActivityAccountCoinModel>() {
                        @Override
                        public boolean test(ActivityAccountCoinModel activityAccountCoinModel) throws Exception {
                            // Accounts with a total of exactly 0 are dropped, so they never appear
                            // in the picker.
                            return activityAccountCoinModel.getTotalAmount() != 0;
                        }
                    })
                    .subscribe(new Consumer<ActivityAccountCoinModel>() {
                        @Override
                        public void accept(ActivityAccountCoinModel str) {
                            coins.add(str);
                        }
                    });
        }
    }

    private void setDefaultSelectCoin(){
        if (coins != null && coins.size() > 0){
            // The first remaining coin becomes the default selection; if none is left, selectCoin
            // keeps its earlier value.
            selectCoin = coins.get(0);
        }
    }
}
