/*
 * Lets the user change the fund password or pick how often trades ask for it. The three rule rows
 * map to rule values 0, 1 and 2 by their position in ruleViews. A tap on a different row opens
 * PasswordCheckDialog, and the entered password goes to saveRule. Only a successful server reply
 * moves the check mark through showRule and asks AccountManager to update user info.
 * currentRuleType mirrors the checked row and is what askPassword compares against.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.util.dialog.PasswordCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of an already set fund password: change it, and choose when trades ask for it
 * (every time, once per 2 hours, never). A new rule is saved after the fund password is entered.
 */
public class MPSSettingActivity extends BaseActivity {

    /* 每次要求交易密码 / 1次/2小时 / 无限制, as UserEntity.paypasswdinterval */
    private static final int EACH_RULE_TYPE = 0;
    private static final int TWO_HOUR_RULE_TYPE = 1;
    private static final int NO_USE_RULE_TYPE = 2;

    /**
     * Order must match the rule constants, index 0 each time, 1 two hours, 2 never, because
     * showRule checks the view whose index equals the rule value.
     */
    private CheckedTextView[] ruleViews;
    private int currentRuleType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mps_setting);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.currency_mps);
        ruleViews = new CheckedTextView[]{
                findViewById(R.id.rule_each_time),
                findViewById(R.id.rule_two_hour),
                findViewById(R.id.rule_never)};
        registerClick(R.id.modify_mps_layout);
        registerClick(R.id.rule_each_time);
        registerClick(R.id.rule_two_hour);
        registerClick(R.id.rule_never);
        // The starting check comes from the account's stored rule; a value outside 0 to 2 leaves
        // every row unchecked while currentRuleType still holds it.
        showRule(AccountManager.getInstance().getMPSRuleType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_mps_layout:
                // The modify screen is given this screen's title string as its argument.
                MPSModifyActivity.launch(this, getString(R.string.currency_mps));
                break;
            case R.id.rule_each_time:
                askPassword(EACH_RULE_TYPE);
                break;
            case R.id.rule_two_hour:
                askPassword(TWO_HOUR_RULE_TYPE);
                break;
            case R.id.rule_never:
                askPassword(NO_USE_RULE_TYPE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void showRule(int ruleType) {
        currentRuleType = ruleType;
        for (int i = 0; i < ruleViews.length; i++) {
            ruleViews[i].setChecked(i == ruleType);
        }
    }

    private void askPassword(final int ruleType) {
        // Tapping the row already in force does nothing, so no dialog or request is made.
        if (ruleType == currentRuleType) {
            return;
        }
        // Nothing changes on screen here; the checked row only moves once saveRule succeeds, and
        // if onFinish never runs nothing is saved.
        PasswordCheckDialog.newInstance()
                .setListener(new PasswordCheckDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        saveRule(ruleType, password);
                    }
                }).show(getSupportFragmentManager(), PasswordCheckDialog.class.getName());
    }

    /**
     * {"businessType": "UpdatePayPasswdInterval", "businessData": "{paypasswdinterval, tradePwd}"},
     * businessData being a JSON string as in the other authverify/valid calls.
     */
    @SuppressLint("CheckResult")
    private void saveRule(final int ruleType, String password) {
        JSONObject body = new JSONObject();
        try {
            // For the two-hour rule, data holds paypasswdinterval 1 and the entered tradePwd, and
            // its toString text, not the object, becomes businessData.
            JSONObject data = new JSONObject();
            data.put("paypasswdinterval", ruleType);
            data.put("tradePwd", password);
            body.put("businessType", "UpdatePayPasswdInterval");
            body.put("businessData", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObservableSimpleBean(getGrabMealService().settingPassword(RequestUtils.createJsonBody(body.toString())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonEntity>() {
                    @Override
                    public void accept(CommonEntity commonEntity) throws Exception {
                        // The rule is applied on screen only after the server accepts it; then
                        // AccountManager is asked to update the user info and a toast confirms the
                        // save.
                        showRule(ruleType);
                        AccountManager.getInstance().updateUserInfo();
                        ToastUtils.showToast(getContext(), R.string.app_screen_mps_rule_saved);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the checked row stays as it was, and processThrowable is
                        // given the save-failed string.
                        processThrowable(throwable, R.string.app_screen_mps_rule_save_fail);
                    }
                });
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MPSSettingActivity.class);
        context.startActivity(intent);
    }
}
