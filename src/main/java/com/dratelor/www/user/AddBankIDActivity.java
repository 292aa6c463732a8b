/*
 * Manages a logged-in user's linked bank cards through three panels in one layout: the list of
 * linked cards, a prompt to set the mps password first, and a form to add a card. Adding a card
 * checks the form, collects a second verification code through a dialog, then chains two requests:
 * the first returns a token, and the second sends that token with the verification data. The isTwd
 * flag comes from the account and is changed by the currency picker. It decides the bank region
 * fetched, the allowed card-number length, and whether a branch field is shown and sent.
 * currentAuthType stays null until a code has been entered, and it decides whether Next opens the
 * verification dialog again.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.entity.AddBankEntity;
import com.dratelor.www.entity.BankListEntity;
import com.dratelor.www.entity.PlatformBankEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.BaseConfigManager;
import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.mycapital.view.dialog.BottomListDialog;
import com.dratelor.www.user.adapter.BankAdapter;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemChildClickListener;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.utils.ViewUtil;
import com.veldelor.grab.views.ClearEditText;
import com.veldelor.grab.views.ConfirmDialog;
import com.veldelor.grab.views.SelectSupportBankDialog;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增-绑定银行卡
 */
public class AddBankIDActivity extends BaseActivity implements OnItemChildClickListener {

    /**
     * All view fields below are injected by ButterKnife.bind in onCreate, so they are null until
     * that call has run.
     */
    @BindView(R.id.user_bank_name)
    TextView userBankName;
    @BindView(R.id.id_number_edit)
    ClearEditText idNumber;
    @BindView(R.id.bank_list)
    RecyclerView bankList;
    @BindView(R.id.mps_edit)
    ClearEditText mpsEdit;
    @BindView(R.id.eye_password)
    ImageView eyePasswordImg;
    @BindView(R.id.edit_bank)
    TextView editBankTv;
    @BindView(R.id.add_bank)
    TextView addBankTv;
    @BindView(R.id.add_bank_layout)
    LinearLayout addBankLayout;
    @BindView(R.id.set_mps_layout)
    LinearLayout setMPSLayout;
    @BindView(R.id.relation_banks_layout)
    RelativeLayout relationBanksLayout;
    @BindView(R.id.coin_name_tv)
    TextView mCoinNameTv;
    @BindView(R.id.part_bank_edit_layout)
    RelativeLayout mPartBankEditLayout;
    @BindView(R.id.part_bank_edittv)
    ClearEditText mPartBankEdittv;

    /**
     * Source of login state, whether mps is set, the user name and the region flag read by this
     * screen.
     */
    private AccountManager accountManager = AccountManager.getInstance();
    private BankAdapter bankAdapter;

    // 二次验证弹框
    private SecondCheckDialog secondCheckDialog;
    /**
     * 添加银行卡参数
     */
    private int coinId;
    /**
     * verifyCode and verifyType are stored by the verification dialog's onSubmit and read later by
     * getAuthData; verifyType 0, 1 or 2 picks the SMS, email or Google branch.
     */
    private String verifyCode;
    private int verifyType;
    /**
     * Null means no verification code has been collected for the current form, so btn_add_next
     * opens the dialog. Any other value makes Next resend with the stored code. It is reset by
     * showAddBankLayout and by addBankCard's error handler.
     */
    private String currentAuthType = null;
    /**
     * Key under which getSecondRequestBody nests the object built by getAuthData; set together
     * with currentAuthType in onSubmit.
     */
    private String verifyDataName;

    /**
     * Banks for the current region; set to null when the server returns an empty list, which makes
     * showSelectBankDialog refuse to open.
     */
    private List<PlatformBankEntity> mSupportBanks;
    /**
     * Position in mSupportBanks of the bank last picked in the bank dialog.
     */
    private int mSelectedBankIndex = 0;

    /**
     * Only the CNYT and TWD entries kept by filterCNYTAndTWD; this is the data shown by the
     * currency picker.
     */
    private List<ConfigCurrency> currencyList = new ArrayList<>();
    private boolean showPassword = false;

    /**
     * Starts as true but is replaced in initView by the account's region before any request uses
     * it.
     */
    private boolean isTwd = true;
    /**
     * Zero means no bank chosen; checkInputBankCard rejects any value of zero or less.
     */
    private int selectBankId;
    // 删除银行卡列表中的某个银行卡时，记录下角标
    private int deleteBankIndex;
    /**
     * Kept as a field so the dialog's own listener can dismiss it.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AddBankIDActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initView and initListView touch views. The bank
        // fetch comes after initView so it already uses the account's region. showPassword syncs
        // the field and eye icon with the initial hidden state.
        setContentView(R.layout.activity_add_bank_id);
        ButterKnife.bind(this);
        initView();
        initListView();
        getPlatformAllBanks();
        showPassword(showPassword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate leaves the list panel visible, so the first onResume here loads the user's
        // cards. Later resumes refresh them again.
        if (relationBanksLayout.getVisibility() == View.VISIBLE) {
            getUserBankList();
        } else if (setMPSLayout.getVisibility() == View.VISIBLE) {
            if (accountManager.isSetMPS()) { // 刚刚去修改了mps，此时更新界面状态
                showAddBankLayout();
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.withdraw_method);
        getTitleActionImage().setVisibility(View.INVISIBLE);

        // Seeds the region from the account; showCoinDialog and filterCNYTAndTWD may change it
        // later.
        isTwd = AccountManager.getInstance().isTW();
        showRelationBanksLayout();
    }

    private void initListView() {
        // The activity receives child clicks from list rows; onItemChildClick acts only on the
        // delete button.
        bankAdapter = new BankAdapter();
        bankAdapter.setOnItemChildClickListener(this);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        bankList.setAdapter(bankAdapter);
    }

    /**
     * 显示mps
     */
    private void showPassword(boolean showPassword) {
        // Updates the field's visibility, the stored flag and the eye icon together, so the
        // eye_password toggle always flips from the current state.
        ViewUtil.showPassword(mpsEdit, showPassword);
        this.showPassword = showPassword;
        if (showPassword) {
            eyePasswordImg.setImageResource(R.drawable.eye_open);
        } else {
            eyePasswordImg.setImageResource(R.drawable.eye_close);
        }
    }

    /**
     * Shown when the user tries to add a card before mps is set; btn_set_mps leads to
     * MPSModifyActivity, and onResume switches to the add form once mps is set.
     */
    private void showSetMpsLayout() {
        relationBanksLayout.setVisibility(View.GONE);
        addBankLayout.setVisibility(View.GONE);
        setMPSLayout.setVisibility(View.VISIBLE);
        setTitle(R.string.validate_id);
    }

    private void showAddBankLayout() {
        // getCoinList answers asynchronously, so the currency label, coinId and isTwd may change
        // after this method returns.
        getCoinList();
        relationBanksLayout.setVisibility(View.GONE);
        addBankLayout.setVisibility(View.VISIBLE);
        setMPSLayout.setVisibility(View.GONE);
        mPartBankEditLayout.setVisibility(isTwd ? View.VISIBLE : View.GONE);
        userBankName.setText(accountManager.getUserName());
        // The actual length rules are checked in checkInputBankCard: 8 to 14 characters for TW, 14
        // to 19 otherwise.
        idNumber.setMaxEms(isTwd ? 14 : 19);
        idNumber.setMinEms(!isTwd ? 14 : 8);
        idNumber.setText("");
        mpsEdit.setText("");
        editBankTv.setText("");
        mPartBankEdittv.setText("");
        // Clears the bank choice and verification state so each opening of the form starts fresh;
        // with currentAuthType null, the next submit asks for a new code.
        selectBankId = 0;
        currentAuthType = null;
        setTitle(R.string.add_new_bank_id);
        addBankTv.setText("+ " + getResources().getString(R.string.add_new_bank_id));
    }

    private void showRelationBanksLayout() {
        relationBanksLayout.setVisibility(View.VISIBLE);
        addBankLayout.setVisibility(View.GONE);
        setMPSLayout.setVisibility(View.GONE);
        setTitle(R.string.withdraw_method);
    }

    @OnClick({R.id.titleBack, R.id.add_bank, R.id.btn_set_mps, R.id.coin_name_tv,
            R.id.eye_password, R.id.btn_add_next, R.id.layout_select_bank})
    @Override
    public void onClick(View view) {
        // Every click routed here, including back, stops with a toast when the user is not logged
        // in.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            case R.id.identify_ok:

                break;
            case R.id.add_bank://新增
                // Adding a card requires mps, because the first request sends the entered mps as
                // tradePassWord.
                if (accountManager.isSetMPS()) {
                    showAddBankLayout();
                } else { // 需要先设置 mps
                    showSetMpsLayout();
                }
                break;
            case R.id.coin_name_tv:
                showCoinDialog();
                break;
            case R.id.layout_select_bank:
                showSelectBankDialog();
                break;
            case R.id.eye_password:
                showPassword(!showPassword);
                break;
            case R.id.btn_set_mps:
                MPSModifyActivity.launch(this, getString(R.string.currency_mps));
                break;
            case R.id.btn_add_next:
                // A failed check has already shown its own toast, so this returns without further
                // action.
                if (!checkInputBankCard()) {
                    return;
                }
                if (currentAuthType == null) {
                    showSecondCheckDialog();
                } else {
                    addBankCard();
                }
                break;
            case R.id.titleBack:
                // Back from the add form returns to the list panel. From the list or set-mps panel
                // it closes the screen.
                if (addBankLayout.getVisibility() == View.VISIBLE) {
                    showRelationBanksLayout();
                } else {
                    finish();
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /* ------------------------- 数据校验 --------------------------*/
    private boolean checkInputBankCard() {
        // Checks run in order and stop at the first failure with one toast. For example, with TW
        // selected, a bank chosen and a branch filled, a 15-character card number fails the 8 to
        // 14 range. Non-TW, a 13-character number fails the 14 to 19 range.
        if (TextUtils.isEmpty(userBankName.getText())) {
            ToastUtils.showToast(this, R.string.please_input_card_owner);
            return false;
        }

        // A bank name alone is not enough; the id from the bank dialog must also be set, since it
        // is what the request sends.
        if (TextUtils.isEmpty(editBankTv.getText()) || selectBankId <= 0) {
            ToastUtils.showToast(this, R.string.please_input_bank);
            return false;
        }

        // The branch field is required only for TW, matching getFirstRequestBody, which sends an
        // empty branch otherwise.
        if (isTwd && TextUtils.isEmpty(mPartBankEdittv.getEditableText())) {
            ToastUtils.showToast(this, R.string.bank_part_hint_txt);
            return false;
        }

        Editable idNumberEdit = idNumber.getEditableText();
        if (null == idNumberEdit || StringUtils.isEmpty(idNumberEdit.toString())) {
            ToastUtils.showToast(this, R.string.please_input_card_number);
            return false;
        } else if (!isTwd){
            if (idNumberEdit.length() > 19 || idNumberEdit.length() < 14) {
                ToastUtils.showToast(this, R.string.please_input_card_number);
                return false;
            }
        } else if (idNumberEdit.length() > 14 || idNumberEdit.length() < 8) {
            ToastUtils.showToast(this, R.string.please_input_card_number);
            return false;
        }

        // This local shadows the mpsEdit field, so the field is reached through this.
        Editable mpsEdit = this.mpsEdit.getEditableText();
        if (null == mpsEdit || StringUtils.isEmpty(mpsEdit.toString())) {
            ToastUtils.showToast(this, R.string.please_input_account_pwd);
            return false;
        }

        return true;
    }


    /**
     * 显示币种选择弹框
     */
    private void showCoinDialog() {
        // Picking a currency resets the chosen bank, because the bank list depends on the region.
        // It then refetches banks for the new isTwd. Only ConfigCurrency items are handled.
        new BottomListDialog().setData(currencyList).setOnItemClickListener((object) -> {
            if (object instanceof ConfigCurrency) {
                ConfigCurrency currency = (ConfigCurrency) object;
                coinId = currency.getId();
                mCoinNameTv.setText(currency.getSymbol());
                isTwd = TextUtils.equals("TWD", currency.getSymbol());
                mPartBankEditLayout.setVisibility(isTwd ? View.VISIBLE : View.GONE);
                editBankTv.setText("");
                selectBankId = 0;
                getPlatformAllBanks();
            }
        }).show(getSupportFragmentManager(), BottomListDialog.class.getName());
    }

    /**
     * 显示银行列表
     */
    private void showSelectBankDialog() {
        // Also covers the time before getPlatformAllBanks has answered or after it failed.
        if (mSupportBanks == null || mSupportBanks.size() == 0) {
            ToastUtils.showToast(this, R.string.get_bank_list_fail);
            return;
        }

        // Builds the names in list order so the dialog's index maps straight back into
        // mSupportBanks.
        String[] bankNames = new String[mSupportBanks.size()];
        for (int i = 0; i < mSupportBanks.size(); i++) {
            bankNames[i] = mSupportBanks.get(i).getName();
        }

        SelectSupportBankDialog dialog = new SelectSupportBankDialog(AddBankIDActivity.this,
                getString(R.string.select_bank), bankNames, true);
        dialog.setItemClickListener(new SelectSupportBankDialog.IItemClickInterface() {
            @Override
            public void onItemClick(int index) {
                mSelectedBankIndex = index;
                editBankTv.setText(mSupportBanks.get(index).getName());
                // The entity's id is a string here and is parsed to the int that the request and
                // selectBankId <= 0 check use.
                selectBankId = Integer.valueOf(mSupportBanks.get(index).getId());
            }
        });

        dialog.show();
    }

    private void showSecondCheckDialog() {
        // The dialog is created for the SEND_COMMON_CREATION_BANDCARD purpose, the same type that
        // getAuthData sends with SMS and email codes.
        secondCheckDialog = SecondCheckDialog.newInstance(Constants.SEND_COMMON_CREATION_BANDCARD);
        secondCheckDialog.setListener(new SecondCheckDialog.VerifyStatusListener() {
            @Override
            public void onSubmit(String verifyCode, int verifyType) {
                AddBankIDActivity.this.verifyCode = verifyCode;
                AddBankIDActivity.this.verifyType = verifyType;
                // Maps the chosen method to the auth type and data key that getSecondRequestBody
                // uses. Any other type leaves both fields unchanged.
                switch (AddBankIDActivity.this.verifyType) {
                    case 0:
                        verifyDataName = Constants.AUTH_MOBILE_DATA;
                        currentAuthType = Constants.AUTH_MOBILE;
                        break;
                    case 1:
                        verifyDataName = Constants.AUTH_EMAIL_DATA;
                        currentAuthType = Constants.AUTH_EMAIL;
                        break;
                    case 2:
                        verifyDataName = Constants.AUTH_GOOGLE_DATA;
                        currentAuthType = Constants.AUTH_GOOGLE;
                        break;
                }
                secondCheckDialog.dismiss();

                // The card is submitted right away with the fresh code, without pressing Next
                // again.
                addBankCard();
            }
        });
        secondCheckDialog.show(getSupportFragmentManager(), SecondCheckDialog.class.getSimpleName());
    }

    /* ---------------------- 网络请求方法 --------------------------*/
    private RequestBody getFirstRequestBody() {
        // businessData is put as a JSON string, not a nested object. The body looks like
        // {"businessData":"{\"account\":...,\"bankId\":...}","businessType":"AddBankCard"}.
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object.put("account", idNumber.getText().toString());
            object.put("bankId", selectBankId);
            object.put("tradePassWord", mpsEdit.getText().toString());
            // Non-TW cards send an empty branchBank, even if the hidden field still holds text.
            object.put("branchBank", isTwd ? mPartBankEdittv.getText().toString() : "");
            object.put("coinId", coinId);

            object1.put("businessData", object.toString());
            object1.put("businessType", "AddBankCard");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(object1.toString());
    }

    /**
     * Builds the verification payload for the method in verifyType. An unexpected type gives an
     * empty object.
     */
    private JSONObject getAuthData() {
        JSONObject object = new JSONObject();
        try {
            switch (verifyType) {
                //0使用短信验证 ，1使用邮件，2使用谷歌验证码
                case 0:
                    object.put("mobileCode", verifyCode);
                    object.put("sendSmsType", Constants.SEND_COMMON_CREATION_BANDCARD);
                    break;
                case 1:
                    object.put("emailCode", verifyCode);
                    object.put("sendMailType", Constants.SEND_COMMON_CREATION_BANDCARD);
                    break;
                case 2:
                    // A Google code is sent without a send type, unlike SMS and email.
                    object.put("currentCode", verifyCode);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The body looks like {"authVerifyBody":{"authType":currentAuthType,
     * verifyDataName:getAuthData()},"token":token}. For example, verifyType 1 puts {emailCode,
     * sendMailType} under the AUTH_EMAIL_DATA key with authType AUTH_EMAIL.
     */
    private RequestBody getSecondRequestBody(String token) {
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object1.put("authType", currentAuthType);
            object1.put(verifyDataName, getAuthData());

            object.put("authVerifyBody", object1);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(object.toString());
    }

    /* ---------------------- 网络请求 --------------------------*/

    /**
     * 获取平台支持的所有银行
     */
    @SuppressLint("CheckResult")
    private void getPlatformAllBanks() {
        // The region string sent to the server is "tw" when isTwd is true, otherwise "cn".
        String accountType = isTwd ? "tw" : "cn";
        sendObservableSimpleList(getGrabMealService().getBankByRegion(accountType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PlatformBankEntity>>() {
                    @Override
                    public void accept(List<PlatformBankEntity> orderEntity) throws Exception {
                        // An empty result is stored as null so showSelectBankDialog treats it the
                        // same as a failed fetch.
                        if (orderEntity.size() > 0) {
                            mSupportBanks = orderEntity;
                        } else {
                            mSupportBanks = null;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.get_platform_bank_list_fail);
                    }
                });
    }


    /**
     * 查询银行卡列表
     */
    @SuppressLint("CheckResult")
    private void getUserBankList() {
        sendObservableSimpleList(getGrabMealService().getBankList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BankListEntity>>() {
                    @Override
                    public void accept(List<BankListEntity> orderEntity) throws Exception {
                        // An empty list leaves the adapter's current rows untouched and only shows
                        // a centered toast.
                        if (orderEntity.size() > 0) {
                            bankAdapter.bindData(true, orderEntity);
                        } else {
                            Toast toast = Toast.makeText(AddBankIDActivity.this,
                                    getResources().getString(R.string.no_support_bank_card), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.get_user_bank_list_fail);
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void deleteBank(int pos) {
        // The row is read before the request starts, so the card id is fixed even if the list
        // changes while deleting.
        BankListEntity bankListEntity = bankAdapter.getItem(pos);
        sendObservableSimpleBean(getGrabMealService().deleteBank(bankListEntity.fid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        ToastUtils.showToast(getContext(), R.string.delete_bank_card_success);
                        // The row is removed at once, then the list is reloaded from the server to
                        // resync. It is also reloaded after a failure.
                        bankAdapter.removeItem(pos);
                        getUserBankList();
                        accountManager.updateUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.delete_bank_card_fail);
                        getUserBankList();
                    }
                });
    }

    /**
     * 添加银行卡
     */

    @SuppressLint("CheckResult")
    private void addBankCard() {
        // flatMap starts the second request only after the first succeeds, feeding it the returned
        // token. A failure in either request reaches the error consumer below.
        sendObservable(getGrabMealService().addBankFirst(getFirstRequestBody()))
                .flatMap(new Function<AddBankEntity, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(AddBankEntity addBankEntity) throws Exception {
                        return sendObservableSimpleBean(getGrabMealService()
                                .addBankSecond(getSecondRequestBody(addBankEntity.getToken())));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody financesOrderEntity) throws Exception {
                        secondCheckDialog.dismiss();
                        // TW cards show the auditing notice instead of returning straight to the
                        // list.
                        if (isTwd) {
                            auditingBankDialog();
                        } else {
                            ToastUtils.showToast(getContext(), R.string.add_bank_card_success);
                            showRelationBanksLayout();
                            getUserBankList();
                        }
                        accountManager.updateUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clearing the auth type makes the next Next press ask for a new
                        // verification code.
                        currentAuthType = null;
                        processThrowable(throwable, R.string.add_bank_card_fail);
                    }
                });
    }

    private void getCoinList() {
        // Failures are ignored, so currencyList keeps whatever it held before.
        BaseConfigManager.getInstance().getConfigCurrency(new BaseConfigManager.OnRequestCurrenciesResultListener() {
            @Override
            public void onRequestSuccess(List<ConfigCurrency> currencies) {
                if (currencies != null) {
                    filterCNYTAndTWD(currencies);
                }
            }

            @Override
            public void onRequestFailed(String code, String msg) {

            }
        });
    }

    /**
     * Keeps only CNYT and TWD and selects the one that matches the current isTwd. For example,
     * with isTwd false and [BTC, TWD, CNYT], currencyList becomes [TWD, CNYT] and the label and
     * coinId take CNYT. If no entry matches, coinId keeps its previous value.
     */
    private void filterCNYTAndTWD(List<ConfigCurrency> currencies) {
        if (currencies == null || currencies.size() < 1) {
            return;
        }
        // Cleared before refilling because each opening of the add form fetches the currencies
        // again.
        currencyList.clear();
        for (ConfigCurrency currency : currencies) {
            if (TextUtils.equals("CNYT", currency.getSymbol())
                    || TextUtils.equals("TWD", currency.getSymbol())) {
                currencyList.add(currency);
                if (!isTwd) {
                    if (TextUtils.equals("CNYT", currency.getSymbol())) {
                        mCoinNameTv.setText(currency.getSymbol());
                        coinId = currency.getId();
                        isTwd = false;
                        mPartBankEditLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.equals("TWD", currency.getSymbol())) {
                        mCoinNameTv.setText(currency.getSymbol());
                        coinId = currency.getId();
                        isTwd = true;
                        mPartBankEditLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Only doCancel returns to the list and reloads it; doConfirm just closes the dialog, leaving
     * the add form showing.
     */
    private void auditingBankDialog() {
        final String title = getString(R.string.twd_bank_auditing);
        final String content = getString(R.string.twd_bank_auditing_content);
        final String ok = getString(R.string.i_know);

        ConfirmDialog dialog = new ConfirmDialog(getActivity(), title, content, null, ok, true);
        dialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                showRelationBanksLayout();
                getUserBankList();
            }
        });
        dialog.show();
    }

    /**
     * 提示是否去删除银行卡
     */
    private void notifyToDeleteBank() {
        String deleteBank = getResources().getString(R.string.delete_bank);
        String doubleDeleteBank = getResources().getString(R.string.think_to_delete_bank);
        String sure = getResources().getString(R.string.sure);
        String dontThink = getResources().getString(R.string.i_think);
        // The index of the row to delete was stored in deleteBankIndex by onItemChildClick before
        // this dialog opens.
        confirmDialog = new ConfirmDialog(this, deleteBank, doubleDeleteBank, sure, dontThink, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                deleteBank(deleteBankIndex);
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        int id = view.getId();
        // Only the delete button inside a row is handled; the position is saved for the confirm
        // dialog.
        if (id == R.id.delete) {
            deleteBankIndex = position;
            notifyToDeleteBank();
        }
    }
}
