/*
 * Starts password recovery. The user enters a phone number or email, and the Next button is
 * enabled only while the trimmed text passes either check. A click re-checks the input, shows a
 * loading dialog and asks the server whether the account exists. One server error code opens
 * LPSModifyActivity in email or phone mode; every other outcome shows a message and stays here.
 * The account field carries the clicked value to the asynchronous callbacks. onCreate sets the
 * layout and binds views before initView, which uses them.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.setting.LPSModifyActivity;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ClearEditText;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class LPSFindActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.email_edit)
    ClearEditText emailEdit;

    @BindView(R.id.phone_email_edit)
    ClearEditText accountEdit;

    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Holds the trimmed input captured at click time. The callbacks read it later, so this is the
     * value passed on to LPSModifyActivity even if the field is edited meanwhile.
     */
    private String account;

    /**
     * Created lazily on the first request and reused for later requests.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Uses an explicit intent with no extras, because the screen needs no input.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LPSFindActivity.class);
        activity.startActivity(intent);
    }


    @Override
    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                account = accountEdit.getText().toString().trim();

                // Checked again here because the button's enabled state comes only from
                // text-change callbacks.
                if (!StringUtils.isMobileRight(account) && !StringUtils.checkEmailIsRight(account)) {
                    ToastUtils.showToast(getContext(), R.string.please_input_right_phone_or_email);
                } else {
                    checkIfUserIsExist();
                }
                break;
            default:
                // Other ids go to the base class's click handling.
                super.onClick(view);
                break;
        }
    }




    /**
     * The request runs on the io scheduler and both callbacks run on the main thread, so they can
     * touch views and the dialog. Each callback dismisses the dialog itself, because there is no
     * shared final step.
     */
    @SuppressLint("CheckResult")
    private void checkIfUserIsExist() {

        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), "loading...", false, false);
        }
        mLoadingDialog.show();

        // A successful response means the account is unknown; the "user exists" case arrives as an error code
        sendObservableSimpleBean(getGrabMealService().checkUserIsExist(account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // Stays on this screen so the user can correct the entry and tap again.
                        ToastUtils.showToast(getContext(), R.string.user_not_exist);
                        if (null != mLoadingDialog){
                            mLoadingDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A null result gets the same generic timeout handling as a result whose
                        // code does not match and whose msg is empty.
                        EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                        if (entrustVerifyResult != null){
                            // Only this code leads on to the reset screen. Any other server code
                            // shows the server's message.
                            if (TextUtils.equals("40002001", entrustVerifyResult.code)){
                                // The mode is chosen by the same checks as onClick. An account
                                // that passes the email check goes by email, and any other
                                // account, which passed the phone check at click time, goes by
                                // phone.
                                if (StringUtils.checkEmailIsRight(account)) {
                                    LPSModifyActivity.launch(LPSFindActivity.this, account, LPSModifyActivity.FIND_PASSWORD_BY_EMIAL);
                                } else {
                                    LPSModifyActivity.launch(LPSFindActivity.this, account, LPSModifyActivity.FIND_PASSWORD_BY_PHONE);
                                }
                            } else if (!TextUtils.isEmpty(entrustVerifyResult.msg)) {
                                ToastUtils.showToast(getContext(), entrustVerifyResult.msg);
                            } else {
                                processThrowable(throwable, R.string.request_timeout_please_try_again);
                            }
                        }else {
                            processThrowable(throwable, R.string.request_timeout_please_try_again);
                        }
                        // Dismissed after every branch, including after the next screen is
                        // launched.
                        if (null != mLoadingDialog){
                            mLoadingDialog.dismiss();

                        }
                    }
                });
    }

    /**
     * Runs after binding. It sets the title, hides the title action image, and passes this
     * activity as the TextWatcher to the account field through setTextureListener, so
     * afterTextChanged drives the Next button.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.find_password);
        getTitleActionImage().setVisibility(View.INVISIBLE);
        accountEdit.setTextureListener(this);

        AccountManager m = AccountManager.getInstance();

        if (!m.isPhoneBind() && (!m.isPhoneBind() || !m.isEmailBind())) {
            m.isEmailBind();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding must follow setContentView, because it looks up views in the content just set,
        // and must precede initView, which uses the bound fields.
        ButterKnife.bind(LPSFindActivity.this);
        initView();
    }

    /**
     * Left empty because only the final text matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims like onClick does, so the button state agrees with the check made on click.
        String phoneOrEmail = s.toString().trim();
        if (StringUtils.isMobileRight(phoneOrEmail) || StringUtils.checkEmailIsRight(phoneOrEmail)) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

}
