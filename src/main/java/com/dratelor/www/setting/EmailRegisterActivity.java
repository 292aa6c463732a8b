/*
 * Runs a two-step email sign-up screen: the first step takes an address and asks the server
 * whether it is already taken, and only a successful answer reveals the second step with the
 * password, confirmation, invite code and emailed-code fields. The emailed code is requested only
 * after a verification check through AccountManager returns a session id, which is stored in a
 * field and read when the send-mail body is built. A 60-second countdown disables the get-code
 * button after each successful send and is cancelled on destroy. Registration runs only after
 * local validation passes; it then opens a success screen and finishes this one.
 */
package com.dratelor.www.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.entity.LoginEntity;
import com.dratelor.www.h5.WebActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.dratelor.www.util.HttpExceptionUtil;
import com.dratelor.www.util.MobclickAgentUtils;
import com.dratelor.www.util.ZhugeIoUtil;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.utils.ViewUtil;
import com.veldelor.grab.views.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the TextWatcher for the email field, so its afterTextChanged drives the
 * next button; the password, confirmation and code fields get their own anonymous watchers in
 * checkEnable.
 */
public class EmailRegisterActivity extends BaseActivity implements TextWatcher {

    private String TAG = EmailRegisterActivity.class.getSimpleName();

    @BindView(R.id.input_email)
    LinearLayout inputEmailLayout;

    @BindView(R.id.register_layout)
    LinearLayout registerLayout;

    @BindView(R.id.congratulation_layout)
    LinearLayout congratulationLayout;

    @BindView(R.id.email_edit)
    ClearEditText emailEditText;

    @BindView(R.id.invite_code_edit)
    ClearEditText inviteEditText;

    @BindView(R.id.password)
    ClearEditText passwordEditText;

    @BindView(R.id.eye_password)
    ImageView eyePasswordImg;

    @BindView(R.id.confirm_password)
    ClearEditText confirmPasswordEditText;

    @BindView(R.id.eye_confirm_password)
    ImageView eyeConfirmPasswordImg;

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.btn_register)
    Button btn_register;

    @BindView(R.id.btn_get)
    TextView btnGetEt;
    @BindView(R.id.et_code)
    ClearEditText etCodeEdit;
    /**
     * Shared singleton used here only for the verification step that precedes each send of the
     * emailed code.
     */
    private AccountManager accountManager = AccountManager.getInstance();

    /**
     * These two flags mirror the current visibility of each password field, so each eye click
     * passes the inverse of the stored value.
     */
    private boolean showPassword = false;
    private boolean showConfirmPassword = false;

    /**
     * One timer per activity: 60,000 ms in total with a tick every 1,000 ms. Each successful send
     * restarts it, and onDestroy cancels it.
     */
    private ZFCountDownTimer zfCountDownTimer = new ZFCountDownTimer(60 * 1000, 1000);

    /**
     * Null until verification in startVerify succeeds. sendEmail is called only from that success
     * callback, so every send-mail body carries the id from the verification just completed.
     */
    private String sessionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register);
        // Binding must run before initView and the show calls below, because all of them touch the
        // injected views.
        ButterKnife.bind(this);
        initView();
        // Both password fields start hidden, so the stored flags and the eye icons match what the
        // fields display.
        showPassword(false);
        showConfirmPassword(false);
        // The screen opens on the email step; the register section appears only after the
        // existence check succeeds.
        showInputEmailLayout();
        ZhugeIoUtil.zhugeTrack("注册", "进入邮箱注册",null);
    }

    @Override
    public void initView() {
        super.initView();
        getTitleActionImage().setVisibility(View.INVISIBLE);
        setTitle(R.string.email_register);
        // Registers this activity as the email field's watcher, which enables the next button only
        // for a well-formed address.
        emailEditText.setTextureListener(this);
        // Attaches the password, confirmation and code watchers that update the register button as
        // the user types.
        checkEnable();
    }

    /**
     * Applies the visibility to the field, records it for the next toggle, and switches the eye
     * icon to match.
     */
    private void showPassword(boolean show) {
        ViewUtil.showPassword(passwordEditText, show);
        showPassword = show;
        if (show) {
            eyePasswordImg.setImageResource(R.drawable.eye_open);
        } else {
            eyePasswordImg.setImageResource(R.drawable.eye_close);
        }
    }

    private void showConfirmPassword(boolean show) {
        ViewUtil.showPassword(confirmPasswordEditText, show);
        showConfirmPassword = show;
        if (show) {
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_open);
        } else {
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_close);
        }
    }

    /**
     * Sets all three sections in one call. Both helpers below show exactly one section and keep
     * the congratulation section gone.
     */
    private void display(int inputEmailVisibility, int registerLayoutVisibility, int congratulationVisibility) {
        inputEmailLayout.setVisibility(inputEmailVisibility);
        registerLayout.setVisibility(registerLayoutVisibility);
        congratulationLayout.setVisibility(congratulationVisibility);
    }

    private void showInputEmailLayout() {
        display(View.VISIBLE, View.GONE, View.GONE);
    }

    private void showEmailRegisterLayout() {
        display(View.GONE, View.VISIBLE, View.GONE);
    }

    @OnClick({R.id.eye_password, R.id.eye_confirm_password, R.id.btn_next, R.id.btn_register,
              R.id.login, R.id.login_text, R.id.btn_get, R.id.phone_register,
              R.id.privacy,R.id.service})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to phone registration and finishes this screen, so going back does not
            // return to the email form.
            case R.id.phone_register:
                MobclickAgentUtils.clickAgent(this, "email_register_next_btn");
                PhoneRegisterActivity.launch(this);
                finish();
                break;
            // Opens login but keeps this screen on the back stack, unlike the login_text case,
            // which finishes it.
            case R.id.login:
                MobclickAgentUtils.clickAgent(this, "email_register_login_btn");
                LoginActivity.launch(this);
                break;
            case R.id.login_text:
                MobclickAgentUtils.clickAgent(this, "email_register_login_btn");
                LoginActivity.launch(this);
                finish();
                break;
            case R.id.i_has_known:
                MobclickAgentUtils.clickAgent(this, "email_register_know_phone_btn");
                LoginActivity.launch(this);
                finish();
                break;
            case R.id.eye_password:
                showPassword(!showPassword);
                break;
            case R.id.eye_confirm_password:
                showConfirmPassword(!showConfirmPassword);
                break;
            // Moves to the second step only through the server existence check; nothing is
            // switched locally.
            case R.id.btn_next:
                MobclickAgentUtils.clickAgent(this, "email_register_next_btn");
                checkIfUserIsExist();
                break;
            // Starts verification first; the code email is sent from its success callback.
            case R.id.btn_get:
                startVerify();
                break;
            case R.id.btn_register:
                // Local validation runs before the analytics event and the request, so a rejected
                // form sends neither.
                if(!checkInputContent()){
                    return;
                }
                MobclickAgentUtils.clickAgent(this, "email_register_btn");
                register();
                break;
            case R.id.privacy:
                // The page URL already carries the language from ChangeLanguageHelper; gotoH5 then
                // formats it once more with its own language code.
                gotoH5(R.string.privacy_policy,
                        String.format("https://static.app.example/h5/privacy.html?lang=%1$s",
                        ChangeLanguageHelper.getH5LocalLanguage()));
                break;
            case R.id.service:
                gotoH5(R.string.service_agreement,
                        String.format("https://static.app.example/h5/service.html?lang=%1$s",
                        ChangeLanguageHelper.getH5LocalLanguage()));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Resolves the title from the resource id and opens WebActivity with the URL formatted against
     * a two-letter language code. For example, a system language of "zh-CN" gives "zh", while
     * "en-US" or any other value gives "en".
     */
    private void gotoH5(int titleResource, String url) {
        String lang;
        if (StringUtils.isEquals(SystemUtils.getSystemLanguage(this), "zh-CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        WebActivity.launch(this, getResources().getString(titleResource), String.format(url, lang),
                false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit: an empty or malformed address disables the next button again.
        // Example: "a@b" followed by a deleted "@" turns the button off.
        if (!StringUtils.isEmpty(s.toString())
                && StringUtils.checkEmailIsRight(s.toString())) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

    /**
     * Shows the enabled or disabled state through both the text colour and a 1 dp outline,
     * converted to pixels for the current screen.
     */
    private void setBtnGetEnable(boolean enable) {
        int strokeWidth = ScreenSizeUtil.dp2Px(this, 1);
        // The cast requires the button's background to be a GradientDrawable; the stroke is then
        // changed on that same drawable.
        GradientDrawable drawable = (GradientDrawable) btnGetEt.getBackground();
        btnGetEt.setEnabled(enable);
        if (enable) {
            drawable.setStroke(strokeWidth, getResources().getColor(R.color.colorPrimary));
            btnGetEt.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            drawable.setStroke(strokeWidth, getResources().getColor(R.color.black9));
            btnGetEt.setTextColor(getResources().getColor(R.color.black9));
        }
    }

    /**
     * Returns false and shows one toast at the first failing rule, checked in this order: email
     * format, non-empty passwords, matching passwords, password format. Only a true result lets
     * register run.
     */
    private boolean checkInputContent(){
        Editable editable = emailEditText.getEditableText();
        if (editable == null || StringUtils.isEmpty(editable.toString())
                || !StringUtils.checkEmailIsRight(editable.toString())) {
            ToastUtils.showToast(this, R.string.please_input_right_email);
            return false;
        }
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        if (password == null || StringUtils.isEmpty(password) || confirmPassword == null ||
                StringUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(this, R.string.please_input_right_password);
            return false;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.showToast(getContext(), R.string.password_not_the_same);
            return false;
        }
        // Format is checked after equality, so for "abc" against "abd" the user sees the mismatch
        // message, not the format message.
        if(!StringUtils.isValidPassword(password)){
            ToastUtils.showToast(getContext(), R.string.password_format_nor_right);
            return false;
        }
        return true;
    }

    private void startVerify() {
        // Verification is handled by AccountManager; only a success hands back the session id
        // needed for the send-mail body.
        accountManager.startVerify(this, new AccountManager.IIVerifyListener() {
            @Override
            public void onSuccess(String sessionId) {
                EmailRegisterActivity.this.sessionId = sessionId;
                sendEmail();
            }

            // Cancel and fail leave sessionId and the get-code button unchanged, and no email is
            // sent.
            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Builds a nested body: afsRequest holds the verification fields and the session id, and
     * sendMailRequest holds the address and the mail type, both under the register scene constant.
     */
    private RequestBody getSendEmailRequestBody() {
        JSONObject jsonObject = new JSONObject();
        JSONObject loginBody = new JSONObject();
        JSONObject sendMailRequestBody = new JSONObject();
        try {
            loginBody.put("afsPattern", "Shooting");
            loginBody.put("afsScene", Constants.SEND_COMMON_REGISTER);
            loginBody.put("scene", Constants.SEND_COMMON_REGISTER);
            loginBody.put("afsType", "Android");
            loginBody.put("businessType", "SendMail");
            loginBody.put("sessionId", sessionId);

            // Reads the field at send time, so the address sent is whatever the field holds now,
            // not necessarily the one checked on the first step.
            sendMailRequestBody.put("mail", emailEditText.getText().toString());
            sendMailRequestBody.put("sendMailType", Constants.SEND_COMMON_REGISTER);
            jsonObject.put("afsRequest", loginBody);
            jsonObject.put("sendMailRequest", sendMailRequestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    @SuppressLint("CheckResult")
    private void sendEmail() {
        // The request runs on an IO thread and results are handled on the main thread, because
        // both callbacks touch views and start the timer.
        sendObservableSimpleBean(getGrabMealService()
                .sendEmailVerificationCode(getSendEmailRequestBody()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.send_email_verify_code_success);
                        // Starting the timer and disabling the button together keep the button off
                        // until onFinish re-enables it 60 seconds later.
                        zfCountDownTimer.start();
                        setBtnGetEnable(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure leaves the button enabled, so the user can start another
                        // verification and send.
                        processThrowable(throwable, R.string.send_email_verify_code_fail);
                    }
                });
    }

    /**
     * Passwords are taken untrimmed here and in checkInputContent, while the watchers judge the
     * trimmed text.
     */
    private RequestBody getRegisterBody() {
        JSONObject jsonObject = new JSONObject();
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        try {
            // areacode is sent as an empty string in email registration, and smsCaptcha carries
            // the code sent to the email.
            jsonObject.put("areacode", "");
            jsonObject.put("loginName", emailEditText.getText().toString());
            jsonObject.put("confirmPassword", confirmPassword);
            jsonObject.put("passWord", password);
            jsonObject.put("recommendCode", inviteEditText.getText().toString());
            jsonObject.put("smsCaptcha", etCodeEdit.getText().toString());
            // Sends the app's current language setting with the registration.
            jsonObject.put("localeStr", ChangeLanguageHelper.getAppLocalLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    /**
     * On success, records the analytics events, opens the success screen with the entered address,
     * and finishes this screen.
     */
    private void register() {
        sendObservableSimpleBean(getGrabMealService().register(getRegisterBody()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity loginEntity) throws Exception {
                        ZhugeIoUtil.zhugeTrack("注册-完成注册","注册方式","邮箱");
                        MobclickAgentUtils.clickAgent(EmailRegisterActivity.this, "email_register_success");

                        EmailRegisterSuccessActivity.launch(EmailRegisterActivity.this,
                                emailEditText.getText().toString());
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A parsed server error with a code shows the server's message and records
                        // the code and message for analytics; anything else shows the generic
                        // failure toast.
                        EntrustVerifyResult result = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                        if(result!= null && result.code!=null ){
                            ToastUtils.showToast(getContext(),result.msg);
                            ZhugeIoUtil.zhugeTrack("注册-注册失败","失败原因",result.code+"：  "+result.msg);
                        }else {
                            ToastUtils.showToast(getContext(), R.string.register_fail);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void checkIfUserIsExist() {
        // The format check happens before any request, so a malformed address never reaches the
        // server.
        if (!StringUtils.checkEmailIsRight(emailEditText.getText().toString())) {
            ToastUtils.showToast(getContext(), R.string.please_input_right_email);
            return;
        }

        String email = this.emailEditText.getText().toString();
        sendObservableSimpleBean(getGrabMealService().checkUserIsExist(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // A successful response means the address is not taken, so the form moves
                        // to the password step.
                        showEmailRegisterLayout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil
                                .getEntrustVerifyResult(throwable);
                        // No parsed server error, such as a network failure, falls back to the
                        // timeout message.
                        if (entrustVerifyResult == null) {
                            processThrowable(throwable, R.string.request_timeout_please_try_again);
                        } else {
                            // Only this server code gets the "user exists" toast. Any other coded
                            // error shows the server's message and the form stays on the email step.
                            if (TextUtils.equals("40002001", entrustVerifyResult.code)) {
                                ToastUtils.showToast(getContext(), R.string.user_exist);
                            } else if (!TextUtils.isEmpty(entrustVerifyResult.msg)) {
                                ToastUtils.showToast(getContext(), entrustVerifyResult.msg);
                            } else {
                                processThrowable(throwable, R.string.request_timeout_please_try_again);
                            }
                        }
                    }
                });
    }

    /**
     * These flags are written by the watchers in checkEnable and read by setRegisterButtonEnable.
     */
    private boolean passwordIsOk = false;
    private boolean confirmPasswordIsOk = false;
    private boolean etCodeIsOk = false;

    private void checkEnable() {
        // Each watcher recomputes its own flag on every edit and then re-evaluates the register
        // button, so deleting text can disable the button again.
        passwordEditText.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Judges the trimmed text. Example: "  " trims to empty, so the flag becomes
                // false.
                String content = s.toString().trim();
                if (!StringUtils.isEmpty(content) && StringUtils.isValidPassword(content)) {
                    passwordIsOk = true;
                } else {
                    passwordIsOk = false;
                }
                setRegisterButtonEnable();
            }
        });
        confirmPasswordEditText.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (!StringUtils.isEmpty(content) && StringUtils.isValidPassword(content)) {
                    confirmPasswordIsOk = true;
                } else {
                    confirmPasswordIsOk = false;
                }
                setRegisterButtonEnable();
            }
        });
        etCodeEdit.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Tracks whether the trimmed code passes the verify-code format check.
                if (!StringUtils.isEmpty(content) && StringUtils.isValidVerifyCode(content)) {
                    etCodeIsOk = true;
                } else {
                    etCodeIsOk = false;
                }
                setRegisterButtonEnable();
            }
        });
    }

    /**
     * Enables registration when both password flags are true. checkInputContent still runs on the
     * click, so equality and email are checked there.
     */
    private void setRegisterButtonEnable() {
        if(passwordIsOk && confirmPasswordIsOk ){
            btn_register.setEnabled(true);
        } else {
            btn_register.setEnabled(false);
        }
    }

    /**
     * Inner class so its callbacks can reach the get-code button and the activity's resources
     * directly.
     */
    private class ZFCountDownTimer extends CountDownTimer {

        public ZFCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button's enabled look and the original get-code label once the
            // countdown ends.
            setBtnGetEnable(true);
            btnGetEt.setText(R.string.login_get_verify_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division. Example: 42,700 ms remaining gives 42, shown as
            // "(42)" followed by the seconds label.
            btnGetEt.setText("(" + millisUntilFinished / 1000 + ")" + getResources().
                    getString(R.string.second));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button's views after the activity is
        // destroyed.
        zfCountDownTimer.cancel();
    }

    /**
     * Opens this screen with an explicit intent carrying no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, EmailRegisterActivity.class);
        activity.startActivity(intent);
    }
}
