/*
 * Resets a login password in two stages. The user first passes AccountManager's verification step,
 * which yields a session id used to request a one-time code by SMS or email depending on the
 * launch type. The user then submits that code with a new password. Submission chains two server
 * calls: the login name and code are exchanged for a token, and the token is sent with both
 * password fields before returning to the login screen. Text watchers enable the submit button
 * only while all three inputs are filled and the code looks valid, and a 60-second countdown
 * disables the code button after each successful send.
 */
package com.dratelor.www.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.entity.LPSAuthEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.utils.ViewUtil;
import com.veldelor.grab.views.ClearEditText;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LPSModifyActivity extends BaseActivity {

    @BindView(R.id.password)
    ClearEditText pwsEditText;
    @BindView(R.id.confirm_password)
    ClearEditText confirmPWSEditText;
    @BindView(R.id.eye_password)
    ImageView eyePasswordImg;
    @BindView(R.id.eye_confirm_password)
    ImageView eyeConfirmPasswordImg;
    @BindView(R.id.btn_get)
    TextView btnGetEt;
    @BindView(R.id.et_code)
    ClearEditText etCodeEditText;
    @BindView(R.id.btn_modify)
    Button btn_modify;
    /**
     * Mirror the current visibility of each password field so that a click on its eye icon can
     * flip it.
     */
    private boolean showPassword = false;
    private boolean showConfirmPassword = false;
    /**
     * Values for the launch type: getVerifyCode sends an SMS only when type equals
     * FIND_PASSWORD_BY_PHONE (0), and any other value, including the -1 default when the extra is
     * absent, takes the email path.
     */
    public static int FIND_PASSWORD_BY_EMIAL = 1;
    public static int FIND_PASSWORD_BY_PHONE = 0;
    private int verifyType;
    private AccountManager accountManager = AccountManager.getInstance();
    /**
     * Set by a successful verification and copied into the afsRequest part of both send-code
     * bodies.
     */
    private String sessionId;
    private SecondCheckDialog secondCheckDialog;
    private String password;
    private String confirmPassword;
    private String verifyCode;
    private String loginName;
    private String verifyDataName;
    private String etCode;
    private String currentAuthType = null;
    /**
     * Replaced with a fresh timer in getVerifyCode before each send; it stays null until the first
     * successful verification, hence the null check in onDestroy.
     */
    private ZFCountDownTimer zfCountDownTimer;
    private int type;
    /**
     * The three flags are written by the text watchers from checkEnable and combined by
     * setRegisterButtonEnable.
     */
    private boolean passwordIsOk = false;

    private boolean confirmPasswordIsOk = false;
    private boolean etCodeIsOk = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_password);
        ButterKnife.bind(this);

        initTitle();
        loginName = getIntent().getStringExtra("loginName");
        type = getIntent().getIntExtra("type", -1);
        // Forces both fields and eye icons into the hidden state so the views agree with the false
        // initial flags.
        showPassword(false);
        showConfirmPassword(false);
    }

    private void initTitle() {
        initView();
        setTitle(R.string.reset_login_ps);
        getTitleActionImage().setVisibility(View.INVISIBLE);
        // Registers the watchers that drive the submit button; until the first text change the
        // button keeps the enabled state the layout gives it.
        checkEnable();
    }

    /**
     * Applies visibility through ViewUtil, records it for the next toggle, and swaps the eye icon
     * to match.
     */
    private void showPassword(boolean show) {
        ViewUtil.showPassword(pwsEditText, show);
        showPassword = show;
        if (show)
            eyePasswordImg.setImageResource(R.drawable.eye_open);
        else
            eyePasswordImg.setImageResource(R.drawable.eye_close);
    }

    private void showConfirmPassword(boolean show) {
        ViewUtil.showPassword(confirmPWSEditText, show);
        showConfirmPassword = show;
        if (show)
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_open);
        else
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_close);
    }

    /**
     * ButterKnife routes clicks on the four listed views here; any other id is passed on to
     * BaseActivity.
     */
    @OnClick(value = {R.id.btn_modify, R.id.eye_password, R.id.eye_confirm_password, R.id.btn_get})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eye_password:
                showPassword(!showPassword);
                break;
            case R.id.eye_confirm_password:
                showConfirmPassword(!showConfirmPassword);
                break;
            case R.id.btn_modify:
                // The watchers only test for non-empty text, so the full checks (equality,
                // password format, code format) run again here before any request.
                if (checkUserInput()) {
                    modifyLPS();
                }
                break;
            case R.id.btn_get:
                startVerify();
                break;
            default:
                super.onClick(v);
                break;

        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast and false, e.g. "abc1"
     * and "abd1" fail at the equality check. It also stores password, confirmPassword and etCode,
     * and getFirstRequestBody later reads etCode, so this must succeed before modifyLPS runs.
     */
    private boolean checkUserInput() {

        password = pwsEditText.getText().toString();
        confirmPassword = confirmPWSEditText.getText().toString();
        // Unlike the watchers, this test does not trim, so whitespace-only input gets past it and
        // is left to isValidPassword.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(getContext(), R.string.please_input_right_password);
            return false;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.showToast(getContext(), R.string.password_not_the_same);
            return false;
        }
        if (!StringUtils.isValidPassword(password)) {
            ToastUtils.showToast(getContext(), R.string.password_format_nor_right);
            return false;
        }
        etCode = etCodeEditText.getText().toString();
        if (StringUtils.isEmpty(etCode)) {
            ToastUtils.showToast(getContext(), R.string.please_input_et_code);
            return false;
        }
        if (!StringUtils.isValidVerifyCode(etCode)) {
            ToastUtils.showToast(getContext(), R.string.please_input_right_et_code_format);
            return false;
        }
        return true;
    }

    /**
     * A code is requested only from onSuccess; cancel and failure leave the screen unchanged and
     * send nothing.
     */
    private void startVerify() {
        accountManager.startVerify(this, new AccountManager.IIVerifyListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(String accountSessionId) {
                sessionId = accountSessionId;
                getVerifyCode();
            }

            @Override
            public void onFail(String errorCode) {

            }
        });
    }

    /**
     * The afsRequest part carries the verification session, and sendMailRequest carries loginName
     * as the destination address.
     */
    private RequestBody getSendEmailRequestBody() {
        JSONObject jsonObject = new JSONObject();

        JSONObject afsRequestObject = new JSONObject();
        JSONObject sendMailRequestObject = new JSONObject();
        try {
            afsRequestObject.put("scene", Constants.SEND_COMMON_FIND_PASSWORD);
            afsRequestObject.put("afsType", "Android");
            afsRequestObject.put("businessType", "SendMail");
            afsRequestObject.put("sessionId", sessionId);
            sendMailRequestObject.put("mail", loginName);
            sendMailRequestObject.put("sendMailType", Constants.SEND_COMMON_FIND_PASSWORD);
            jsonObject.put("afsRequest", afsRequestObject);
            jsonObject.put("sendMailRequest", sendMailRequestObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    /**
     * On success the countdown starts and the code button is disabled. On error the failure
     * message is shown and the button stays enabled for a retry.
     */
    @SuppressLint("CheckResult")
    private void sendEmail() {
        sendObservableSimpleBean(getGrabMealService().sendEmailVerificationCode(getSendEmailRequestBody())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.send_email_verify_code_success);
                        // Non-null here because getVerifyCode assigns the timer before it calls
                        // sendEmail or sendSms.
                        zfCountDownTimer.start();
                        setBtnGetEnable(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.send_email_verify_code_fail);
                    }
                });
    }

    /**
     * Same layout as the email body, with sendSmsRequest carrying loginName as the mobile number.
     */
    private RequestBody getSendSmsRequestBody() {
        JSONObject jsonObject = new JSONObject();
        JSONObject sendSmsRequestObject = new JSONObject();
        JSONObject afsRequestObject = new JSONObject();
        try {
            sendSmsRequestObject.put("mobile", loginName);
            sendSmsRequestObject.put("sendSmsType", Constants.SEND_COMMON_FIND_PASSWORD);
            afsRequestObject.put("scene", Constants.SEND_COMMON_FIND_PASSWORD);
            afsRequestObject.put("afsType", "Android");
            afsRequestObject.put("businessType", "SendSms");
            afsRequestObject.put("sessionId", sessionId);
            jsonObject.put("sendSmsRequest", sendSmsRequestObject);
            jsonObject.put("afsRequest", afsRequestObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    @SuppressLint("CheckResult")
    private void sendSms() {
        sendObservableSimpleBean(getGrabMealService().sendSmsVerificationCode(getSendSmsRequestBody())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.send_sms_success);
                        zfCountDownTimer.start();
                        setBtnGetEnable(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.send_sms_fail);
                    }
                });
    }


    /**
     * A 60 000 ms timer with 1000 ms ticks updates the button label about once per second for a
     * minute; the new instance replaces the reference to any earlier one.
     */
    private void getVerifyCode() {
        zfCountDownTimer = new ZFCountDownTimer(60 * 1000, 1000);
        if (type == FIND_PASSWORD_BY_PHONE) {
            sendSms();
        } else {
            sendEmail();
        }
    }

    /**
     * Requires the button background to be a GradientDrawable, otherwise the cast throws. The 1 dp
     * stroke is converted to pixels, and the stroke and text switch between colorPrimary (enabled)
     * and black9 (disabled).
     */
    private void setBtnGetEnable(boolean enable) {
        int borderWidth = ScreenSizeUtil.dp2Px(this, 1);
        GradientDrawable gd = (GradientDrawable) btnGetEt.getBackground();
        btnGetEt.setEnabled(enable);
        if (enable) {
            gd.setStroke(borderWidth, getResources().getColor(R.color.colorPrimary));
            btnGetEt.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            gd.setStroke(borderWidth, getResources().getColor(R.color.black9));
            btnGetEt.setTextColor(getResources().getColor(R.color.black9));
        }
    }

    /**
     * The code is sent under smsCaptcha for both the SMS and the email flow.
     */
    private RequestBody getFirstRequestBody() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("loginName", loginName);
            jsonObject.put("smsCaptcha", etCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    /**
     * Reads both password fields again from the views rather than from the values stored by
     * checkUserInput.
     */
    private RequestBody getSecondRequestBody(String token) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", token);
            jsonObject.put("passWord", pwsEditText.getText().toString());
            jsonObject.put("confirmPassword", confirmPWSEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    /**
     * flatMap sends passwordReset only after passwordResetAuth emits, using its getData() as the
     * token. A failure in either call reaches the single error consumer. subscribeOn(io) moves
     * both network calls off the main thread, and results return on the main thread.
     */
    @SuppressLint("CheckResult")
    private void modifyLPS() {
        sendObservableSimpleBean(getGrabMealService().passwordResetAuth(getFirstRequestBody()))
                .flatMap(new Function<LPSAuthEntity, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(LPSAuthEntity lpsAuthEntity) throws Exception {
                        return sendObservableSimpleBean(getGrabMealService().passwordReset(getSecondRequestBody(lpsAuthEntity.getData())));
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                ToastUtils.showToast(getContext(), R.string.set_login_pws_success);
                // On success the login screen opens and this one finishes, so back navigation does
                // not return here.
                LoginActivity.launch(getContext());
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                processThrowable(throwable, R.string.set_login_pws_fail);
                currentAuthType = null;
            }
        });
    }


    /**
     * Each watcher recomputes its flag after every edit and then refreshes the submit button;
     * blank or whitespace-only text counts as empty.
     */
    private void checkEnable() {
        pwsEditText.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    passwordIsOk = true;
                } else {
                    passwordIsOk = false;
                }
                setRegisterButtonEnable();
            }
        });
        confirmPWSEditText.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    confirmPasswordIsOk = true;
                } else {
                    confirmPasswordIsOk = false;
                }
                setRegisterButtonEnable();
            }
        });
        etCodeEditText.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sms = s.toString().trim();
                // The code flag also requires a valid format, while the password flags only
                // require non-empty text.
                if (!StringUtils.isEmpty(sms) && StringUtils.isValidVerifyCode(sms)) {
                    etCodeIsOk = true;
                } else {
                    etCodeIsOk = false;
                }
                setRegisterButtonEnable();
            }
        });
    }

    /**
     * Enabled only when all three flags are true; any one false disables the button.
     */
    private void setRegisterButtonEnable() {
        if (passwordIsOk && confirmPasswordIsOk && etCodeIsOk) {
            btn_modify.setEnabled(true);
        } else {
            btn_modify.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching views after
        // destruction.
        if (zfCountDownTimer != null)
            zfCountDownTimer.cancel();
    }

    /**
     * Inner class so that its callbacks can update the activity's code button directly; onFinish
     * re-enables the button and restores its label.
     */
    private class ZFCountDownTimer extends CountDownTimer {

        public ZFCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setBtnGetEnable(true);
            btnGetEt.setText(R.string.get_dynamic_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45 900 ms remaining shows as "(45)" followed by the
            // seconds string.
            btnGetEt.setText("(" + (millisUntilFinished / 1000) + ")" + getResources().getString(R.string.second));
        }
    }

    /**
     * loginName is the phone number or email address that receives the code, and type selects the
     * channel as described at FIND_PASSWORD_BY_PHONE.
     */
    public static void launch(Activity activity, @NonNull String loginName, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, LPSModifyActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
