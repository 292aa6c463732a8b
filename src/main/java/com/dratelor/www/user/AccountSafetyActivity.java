/*
 * Shows the account security screen: the status of the phone, email, fund password and Google
 * bindings, plus rows that open the matching setup or detail screens. onCreate binds the views,
 * sets the title and registers a receiver for the logout action, which onDestroy unregisters. On
 * each resume with a logged-in user, the activity fetches user info on an IO thread, stores it in
 * the shared AccountManager, then refreshes the status texts on the main thread. Clicks only show
 * a toast when no user is logged in; otherwise each row is routed by the current AccountManager
 * state.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.user.googleverify.GoogleVerifyActivity;
import com.dratelor.www.user.googleverify.UnbindGoogleActivity;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccountSafetyActivity extends BaseActivity {
    @BindView(R.id.money_password_status)
    TextView mpsStatus;
    @BindView(R.id.phone_bind_status)
    TextView phoneBindStatus;
    @BindView(R.id.email_bind_status)
    TextView emailBindStatus;
    @BindView(R.id.id_validate_status)
    TextView idValidateStatus;
    @BindView(R.id.senior_verify_tv)
    TextView seniorVerifyTv;
    @BindView(R.id.google_verify_status)
    TextView googleVerifyStatus;

    private boolean phoneValidateFlag = false;
    @BindView(R.id.img5)
    ImageView img;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregisterReceiver throws for a receiver that was never registered.
     */
    UserLogOutReceiver receiver;

    /**
     * Shared singleton: updateUI and onClick read the binding state it holds, and updateUserInfo
     * replaces that state with each fetched UserEntity.
     */
    private AccountManager accountManager = AccountManager.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);
        // Binding must come before initView and any updateUI call, because those touch the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initReceiver();
    }

    @Override
    protected void initView() {
        super.initView();
        getTitleActionImage().setVisibility(View.INVISIBLE);
        setTitle(R.string.account_safety);
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.veldelor.grab.LOGOUT.SUCCESS");
        receiver = new UserLogOutReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume lets the statuses reflect changes made in screens launched
        // from here.
        if (accountManager.isUserLogined()) updateUserInfo();
    }

    private void updateUI() {
        // An empty string marks an item as bound; only unbound items show a label.
        phoneBindStatus.setText(accountManager.isPhoneBind() ? "" : getString(R.string.have_unbind));
        emailBindStatus.setText(accountManager.isEmailBind() ? "" : getString(R.string.have_unbind));
        if (!accountManager.isSeniorAuthenticated() && accountManager.isSeniorAuthenticating()) ;

        if (accountManager.isCommonAuthenticated()) {
            seniorVerifyTv.setText(R.string.id_authenticate);
        } else {
            seniorVerifyTv.setText(R.string.id_authenticate);
        }
        mpsStatus.setText(accountManager.isSetMPS() ? "" : getString(R.string.unsetted));
        googleVerifyStatus.setText(accountManager.isGoogleBind()?"":getString(R.string.have_unbind));
    }

    @SuppressLint("CheckResult")
    public void updateUserInfo() {
        // The request runs on the io scheduler and the callbacks on the main thread, so updateUI
        // can touch views; failures go to processThrowable with get_user_info_fail.
        sendObservableSimpleBean(getGrabMealService().getUserInfo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        AccountManager.getInstance().setUserEntity(userEntity);
                        updateUI();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.get_user_info_fail);
                    }
                });
    }

    @Override
    @OnClick({R.id.phone_bind_layout, R.id.email_bind_layout, R.id.senior_verify_layout, R.id.money_password_layout,R.id.google_verify_layout,
            R.id.gesture_password_layout, R.id.finger_print_layout})
    public void onClick(View view) {
        // This guard covers every row, including the default branch, so nothing else runs without
        // a logged-in user.
        if (!accountManager.isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            case R.id.email_bind_layout:
                // An unbound email records a click event and opens EmailVerifyActivity; a bound
                // one opens VerifiedActivity with the stored address.
                if (!accountManager.isEmailBind()) {
                    MobclickAgentUtils.clickAgent(this, "phone_register_complete_email_btn");
                    EmailVerifyActivity.launch(this);
                } else {
                    VerifiedActivity.launch(this, getResources().getString(R.string.email_verify), getResources().getString(R.string.email_address), accountManager.getBindEmail());
                }
                break;
            case R.id.senior_verify_layout:
                UserCenterActivity.launch(this);
                break;
            case R.id.phone_bind_layout:
                // Same split as email: if unbound, record an event and open PhoneVerifyActivity;
                // if bound, show the stored number.
                if (!accountManager.isPhoneBind()) {
                    MobclickAgentUtils.clickAgent(this, "email_register_complete_phone_btn");
                    PhoneVerifyActivity.launch(this);
                } else {
                    VerifiedActivity.launch(this, getResources().getString(R.string.phone_verify), getResources().getString(R.string.phone_number), accountManager.getBindPhone());
                }
                break;
            case R.id.google_verify_layout:
                // The Google row opens binding or unbinding according to isGoogleBind.
                if (!accountManager.isGoogleBind()) {
                    GoogleVerifyActivity.lunch(getContext());
                } else {
                    UnbindGoogleActivity.lunch(getContext());
                }

                break;
            case R.id.gesture_password_layout:
                break;
            case R.id.finger_print_layout:
                break;
            case R.id.money_password_layout:
                // Login is already checked above, so this reduces to isSetMPS: if set, open
                // MPSSettingActivity; if not, open MPSModifyActivity with the currency_mps string.
                if (accountManager.isUserLogined()) {
                    if (accountManager.isSetMPS()) {
                        MPSSettingActivity.launch(this);
                    } else {
                        MPSModifyActivity.launch(this, getString(R.string.currency_mps));
                    }
                }
                break;
            default:
                // Ids not listed here are passed on to BaseActivity's click handling.
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private class UserLogOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive( Context context, Intent intent ) {
            if (intent.getAction().equals("com.veldelor.grab.LOGOUT.SUCCESS")) {
            }
        }
    }

    /**
     * No extras are passed; the screen takes all of its state from AccountManager.
     */
    public static void launch( Activity launcherActivity  ) {
        Intent intent = new Intent();
        intent.setClass(launcherActivity, AccountSafetyActivity.class);
        launcherActivity.startActivity(intent);
    }
}
