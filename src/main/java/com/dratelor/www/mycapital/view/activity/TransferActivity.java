/*
 * Moves an amount of one coin between the wallet and the spot account. launch passes the coin id
 * and the direction, initView sets the direction labels, and each onStart requests balances, which
 * come back through showCapital as a wallet list and a spot list. The selected balance entry, the
 * coin id and the direction flag are shared state: the buttons change them and transfer reads
 * them. The buttons swap direction, pick a coin from a bottom dialog, fill in the whole available
 * amount, or check the amount and send the transfer request, and a success closes the screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.mycapital.presenter.TransferContract;
import com.dratelor.www.mycapital.presenter.TransferPresenter;
import com.dratelor.www.mycapital.view.dialog.BottomListDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferActivity extends BaseActivity implements TransferContract.View {

    @BindView(R.id.transferIn)
    TextView transferIn;
    @BindView(R.id.transferOut)
    TextView transferOut;
    @BindView(R.id.currencyName)
    TextView currencyName;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.availableBalance)
    TextView availableBalance;

    private int currencyId;
    /**
     * Codes for the "type" extra: only FROM_MY_WALLET_ACCOUNT means wallet to spot, and any other
     * value means spot to wallet.
     */
    public static int FROM_MY_WALLET_ACCOUNT = 0;
    public static int FROM_SPOT_ACCOUNT = 1;
    /**
     * true means wallet to spot, false means spot to wallet; this flag picks the labels, which
     * list is searched and the application ids sent.
     */
    private boolean fromMyWalletTransferOut = true;
    /**
     * Balance entry of the chosen coin on the side the money leaves; it stays null until
     * showCapital finds a match, and the all and transfer buttons depend on it.
     */
    private MyCapitalModel model;

    /**
     * Both lists are null until showCapital delivers them.
     */
    private List<MyCapitalModel> myWalletList;
    private List<MyCapitalModel> spotAccountList;

    public static void launch(Context context, int coinId, int typeFrom) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("currencyId", coinId);
        intent.putExtra("type", typeFrom);
        context.startActivity(intent);
    }

    private TransferContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new TransferPresenter(this);
        setTitle(R.string.transfer);
        setTitleActionTextViewVisiable(View.INVISIBLE);
        currencyId = getIntent().getIntExtra("currencyId", 0);
        // An absent "type" reads as 0, the wallet direction; for example, type 1 from the spot
        // detail screen gives false, so "spot account" is shown as the source.
        int typeFrom = getIntent().getIntExtra("type", 0);
        if (typeFrom == FROM_MY_WALLET_ACCOUNT) {
            fromMyWalletTransferOut = true;
        } else {
            fromMyWalletTransferOut = false;
        }
        // Only the labels can be set here; the balances are not loaded yet, so the model stays
        // null until showCapital.
        setTransferDirection(fromMyWalletTransferOut);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so balances are fresh each time the screen becomes visible;
        // showCapital is the view callback that takes the wallet and spot lists.
        presenter.loadBalance(sendObservableList(getGrabMealService().getBalance("5")));
    }

    private void setCurrencyInfo(boolean fromMyWalletTransferOut, int currencyId) {
        // The model is replaced even by null when the coin is missing from the list; in that case
        // the text fields keep their old values.
        model = getCurrentModel(fromMyWalletTransferOut, currencyId);
        if (model != null) {
            currencyName.setText(model.getCurrency());
            unit.setText(model.getCurrency());
            String value = CoinManager.getInstance().getCoinValueById(model.getCoinId(), model.getAvailable());
            // Label text is the "available" string, then the formatted amount, then the currency
            // name.
            availableBalance.setText( getString(R.string.available)+value +model.getCurrency());
            // The watcher trims the input to the coin's decimal scale, looked up by currency name.
            // It reads the model field when an edit happens, so it follows later coin changes.
            amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (model != null) {
                        NumberUtil.textFractionDigFilter(s, CoinManager.getInstance().getCoinScalByName(model.getCurrency()));
                    }
                }
            });
        }
    }

    /**
     * Linear search by currency id in the sending side's list; it returns the first match, or null
     * when that list is not loaded or lacks the coin.
     */
    private MyCapitalModel getCurrentModel(boolean fromMyWalletTransferOut, int currencyId) {
        if (fromMyWalletTransferOut) {
            if (myWalletList != null) {
                for (MyCapitalModel model : myWalletList) {
                    if (model.getCurrencyId() == currencyId) {
                        return model;
                    }
                }
            }
        } else {
            if (spotAccountList != null) {
                for (MyCapitalModel model : spotAccountList) {
                    if (model.getCurrencyId() == currencyId) {
                        return model;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets labels only; the balance shown is updated separately through setCurrencyInfo.
     */
    private void setTransferDirection(boolean fromMyWalletTransferOut) {
        if (fromMyWalletTransferOut) {
            transferOut.setText(R.string.my_wallet);
            transferIn.setText(R.string.spot_account);
        } else {
            transferOut.setText(R.string.spot_account);
            transferIn.setText(R.string.my_wallet);
        }
    }

    @OnClick({R.id.accountTransfer, R.id.transfer, R.id.allBtn, R.id.currency})
    public void onBtnClick(View view) {
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            case R.id.allBtn:
                // With no balance known the field gets "0"; otherwise it gets the full available
                // amount rounded to the coin's scale, and the cursor moves to the end.
                if (model == null) {
                    amount.setText("0");
                } else {
                    amount.setText(NumberUtil.roundByScale(model.getAvailable(),
                            CoinManager.getInstance().getCoinScalByName(model.getCurrency())));
                }
                amount.setSelection(amount.getText().toString().length());
                break;
            case R.id.currency:
                // The dialog lists the coins of the side the money leaves, which may be null if
                // balances have not arrived.
                List<MyCapitalModel> list;
                if (fromMyWalletTransferOut) {
                    list = myWalletList;
                } else {
                    list = spotAccountList;
                }
                new BottomListDialog().setData(list)
                        .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object model) {
                                if (model instanceof MyCapitalModel) {
                                    TransferActivity.this.model = (MyCapitalModel) model;
                                    // setCurrencyInfo looks the coin up again by id in the same
                                    // list, so it finds the same entry that was just picked.
                                    currencyId = TransferActivity.this.model.getCurrencyId();
                                    setCurrencyInfo(fromMyWalletTransferOut, currencyId);
                                }
                            }
                        }).show(getSupportFragmentManager(), BottomListDialog.class.getName());
                break;
            case R.id.accountTransfer:
                // Swapping flips the flag and the labels, then looks up the same coin on the new
                // sending side; the model becomes null if that side lacks it.
                if (fromMyWalletTransferOut) {
                    transferOut.setText(R.string.spot_account);
                    transferIn.setText(R.string.my_wallet);
                    fromMyWalletTransferOut = false;
                } else {
                    transferOut.setText(R.string.my_wallet);
                    transferIn.setText(R.string.spot_account);
                    fromMyWalletTransferOut = true;
                }
                setCurrencyInfo(fromMyWalletTransferOut, currencyId);
                break;

            case R.id.transfer:
                // This parse only checks the input: text that is not a number, including empty
                // text, gets the prompt and stops here.
                try {
                    Double.parseDouble(amount.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(this, getString(R.string.input_transfer_amount));
                    return;
                }
                if (StringUtils.isEmpty(amount.getText())) {
                    ToastUtils.showToast(this, getString(R.string.input_transfer_amount));
                } else if (model == null) {
                    // balance of the selected currency is not known yet
                    return;
                } else if (Double.parseDouble(amount.getText().toString()) > model.getAvailable()) {
                    ToastUtils.showToast(this, getString(R.string.transfer_amount_more_than_available,
                            model.getAvailable()));
                } else {
                    transfer();
                }
                break;
        }
    }

    private void transfer() {
        // application ids: 5 is the wallet, 1 is the spot account
        int fromApplId, toApplId;
        if (fromMyWalletTransferOut) {
            fromApplId = 5;
            toApplId = 1;
        } else {
            fromApplId = 1;
            toApplId = 5;
        }
        // The amount is parsed again from the field and sent as a double for the currently
        // selected coin id.
        RequestBody requestBody = getTransferRequestBody(fromApplId, toApplId, currencyId, Double.parseDouble(amount.getText().toString()));
        presenter.loadTransfer(sendObservableSimpleBean(getGrabMealService().uploadTransfer(requestBody)));
    }

    /**
     * Builds the JSON body; for example, 0.5 of coin 3 from wallet to spot becomes
     * {"currencyId":3,"fromApplId":5,"toApplId":1,"quantity":0.5}. A JSONException is only
     * printed.
     */
    private RequestBody getTransferRequestBody(int fromApplId, int toApplId, int currencyId, double amount) {
        JSONObject json = new JSONObject();
        try {
            json.put("currencyId", currencyId);
            json.put("fromApplId", fromApplId);
            json.put("toApplId", toApplId);
            json.put("quantity", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(json.toString());
    }

    @Override
    public void showTransferSuccess() {
        // The input is cleared before the screen closes.
        amount.setText("");
        ToastUtils.showToast(this, R.string.transfer_success);
        finish();
    }

    @Override
    public void showTransferFail() {
        // The screen stays open with the input kept, so the user can try again.
        ToastUtils.showToast(this, R.string.transfer_fail);
    }

    @Override
    public void showCapital(List<MyCapitalModel> myWalletList, List<MyCapitalModel> spotAccountList) {
        // Stores both lists, then resolves the model for the current coin and direction and
        // redraws it.
        this.myWalletList = myWalletList;
        this.spotAccountList = spotAccountList;
        setCurrencyInfo(fromMyWalletTransferOut, currencyId);
    }
}
