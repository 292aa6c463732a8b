/*
 * Runs phone-number sign-up as stacked layouts shown one at a time by display: a phone-entry
 * stage, then a password and SMS-code stage. Next validates the number and asks the server whether
 * it is already registered, and only a successful reply moves on. The code button first runs a
 * human verification through AccountManager, keeps its token as sessionId, then requests an SMS
 * whose success starts a 60-second countdown that locks the button. Watchers on the password,
 * confirmation and code fields keep three flags that enable the register button. Register posts
 * the collected fields and, on success, saves the account, finishes and opens
 * RegisterRedPacketActivity.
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
import com.dratelor.www.h5.WebActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.setting.library.Country;
import com.dratelor.www.setting.library.CountryPicker;
import com.dratelor.www.setting.library.OnPick;
import com.dratelor.www.setting.mission.redpacket.RegisterRedPacketActivity;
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
 * Serves as the click listener for every id in the OnClick list below and as the text watcher of
 * the phone field, so onClick and afterTextChanged each serve those roles.
 */
public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Current visibility of each password field, flipped by the eye buttons so the next click
     * inverts it.
     */
    private boolean showPassword = false;
    private boolean showConfirmPassword = false;
    private final String TAG = PhoneRegisterActivity.class.getSimpleName();
    /**
     * Null until Next is pressed, then set from the phone field and reused by the exists check,
     * both request bodies and the saved login account.
     */
    private String phoneNumber = null;
    private AccountManager accountManager = AccountManager.getInstance();
    /**
     * Sent as the area code until the country picker replaces it with the chosen country's
     * smsCode.
     */
    private String countryCode = "86";
    /**
     * Created in onCreate and cancelled in onDestroy; only a successful SMS request starts it.
     */
    private ZFCountDownTimer zfCountDownTimer;
    /** 第一阶段输入入手机号 */
    @BindView(R.id.input_phone_layout)
    protected LinearLayout inputPhoneLayout;
    /**
     * Made visible by showSecondLinearLayout once the server accepts the phone number.
     */
    @BindView(R.id.register_layout)
    /** 第二阶段注册密码 */
    protected LinearLayout registerLayout;
    /**
     * Every display call in this class passes GONE for this layout.
     */
    @BindView(R.id.congratulation_layout)
    /** 第三阶段显示注册成功 */
    protected LinearLayout congratulationLayout;
    /** 申请一个短信验证码的sessionId */
    private String sessionId;
    /** 输入正确的手机号 */
    @BindView(R.id.phone_number)
    protected ClearEditText phoneNumberEditText;
    /**
     * Optional; its text, empty or not, goes into the register body as recommendCode.
     */
    @BindView(R.id.invite_code_edit)
    ClearEditText inviteClearEditText;

    // 密码
    @BindView(R.id.password)
    ClearEditText pwsClearEditText;
    @BindView(R.id.eye_password)
    ImageView eyePasswordImg;

    // 确认密码
    @BindView(R.id.confirm_password)
    ClearEditText confirmPWSClearEditText;
    @BindView(R.id.eye_confirm_password)
    ImageView eyeConfirmPasswordImg;

    //验证码
    @BindView(R.id.btn_get)
    TextView btnGetEt;
    @BindView(R.id.et_code)
    ClearEditText etCodeEditText;

    /**
     * Enabled only while the trimmed phone text is 5 to 20 characters long, as afterTextChanged
     * decides.
     */
    @BindView(R.id.btn_next)
    Button btn_next;   // 第一个下一步的按钮
    /**
     * Enabled only while all three flags below are true, via setRegisterButtonEnable.
     */
    @BindView(R.id.btn_register)
    Button btn_register;  // 注册完成的下一步按钮
    /**
     * Shows the picked country as its name, a plus sign and its smsCode.
     */
    @BindView(R.id.country_code)
    TextView countryCodeTextView;

    /**
     * Each flag starts false and changes only in the watchers installed by checkEnable; the
     * register button follows their conjunction.
     */
    private boolean passwordIsOk = false;
    private boolean confirmPasswordIsOk = false;
    private boolean etCodeIsOk = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        // Binding must come before initTitle, because initTitle and checkEnable reach the bound
        // views.
        ButterKnife.bind(this);
        initTitle();
        display(View.VISIBLE, View.GONE, View.GONE);
        // 60 000 ms in total with a 1 000 ms interval, so onTick fires about once a second for a
        // minute.
        zfCountDownTimer = new ZFCountDownTimer(1000 * 60, 1000);

        // Both password fields start masked with the closed-eye icon, which also sets the two
        // flags to false.
        showPassword(false);
        showConfirmPassword(false);

        showInputPhoneLayout();
        // Routes phone-field edits to afterTextChanged below, which drives the Next button.
        phoneNumberEditText.setTextureListener(this);
        ZhugeIoUtil.zhugeTrack("注册", "进入手机注册", null);
    }

    /**
     * Applies masking through ViewUtil, stores the state for the next toggle and swaps the eye
     * icon to match.
     */
    private void showPassword(boolean show) {
        ViewUtil.showPassword(pwsClearEditText, show);
        this.showPassword = show;
        if (show) {
            eyePasswordImg.setImageResource(R.drawable.eye_open);
        } else {
            eyePasswordImg.setImageResource(R.drawable.eye_close);
        }
    }

    private void showConfirmPassword(boolean show) {
        ViewUtil.showPassword(confirmPWSClearEditText, show);
        this.showConfirmPassword = show;
        if (show) {
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_open);
        } else {
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_close);
        }
    }

    /**
     * Besides the title, it installs the three field watchers through checkEnable and hides the
     * title action image.
     */
    private void initTitle() {
        initView();
        getTitleActionImage().setVisibility(View.INVISIBLE);
        setTitle(R.string.phone_register);
        checkEnable();
    }

    /**
     * Each argument is a View visibility constant for one layout; for example (GONE, VISIBLE,
     * GONE) shows only the password stage.
     */
    private void display(int inputPhoneLayout, int registerLayout, int congratulationLayout) {
        this.inputPhoneLayout.setVisibility(inputPhoneLayout);
        this.registerLayout.setVisibility(registerLayout);
        this.congratulationLayout.setVisibility(congratulationLayout);
    }

    @Override
    @OnClick({R.id.select_area, R.id.btn_get, R.id.i_has_known, R.id.eye_password,
            R.id.btn_next, R.id.btn_register, R.id.eye_confirm_password, R.id.service, R.id.privacy, R.id.select,
            R.id.email_register, R.id.login_text, R.id.login})
    public void onClick(View v) {
        // Ids not handled here fall through to the base class's onClick.
        switch (v.getId()) {
            case R.id.btn_get:
                MobclickAgentUtils.clickAgent(this, "phone_register_get_auth_code_btn");
                // The SMS is not requested directly; startVerify sends it only after human
                // verification succeeds.
                startVerify();
                break;
            case R.id.i_has_known:
                MobclickAgentUtils.clickAgent(this, "phone_register_i_see_btn");
                LoginActivity.launch(this);
                finish();
                break;
            case R.id.btn_register: // 点击注册
                // checkInputContent toasts the first rule that fails, so register runs only when
                // every rule passes.
                if (checkInputContent()) {
                    MobclickAgentUtils.clickAgent(this, "phone_register_btn");
                    register();
                }
                break;
            // 第一步点击下一步
            case R.id.btn_next:
                MobclickAgentUtils.clickAgent(this, "phone_register_next_btn");
                // Stored as typed, without trimming, while the Next button was enabled from the
                // trimmed length.
                phoneNumber = phoneNumberEditText.getText().toString();
                if (!StringUtils.isEmpty(phoneNumber) && checkIfMobileRight(phoneNumber)) {
                    // A valid number is not shown the next stage yet; that happens only when the
                    // exists check succeeds.
                    checkIfUserIsExist();
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.input_phone_number_is_error));
                }
                break;
            case R.id.eye_password:
                showPassword(!showPassword);
                break;
            case R.id.eye_confirm_password:
                showConfirmPassword(!showConfirmPassword);
                break;
            case R.id.email_register:
                MobclickAgentUtils.clickAgent(this, "phone_email_register_btn");
                EmailRegisterActivity.launch(this);
                finish();
                break;
            case R.id.service:
                // The interface language fills the lang query parameter before the page is opened.
                String serviceUrl = String.format("https://static.exchange.example/m/h5/service.html?lang=%1$s",
                        ChangeLanguageHelper.getH5LocalLanguage());
                gotoH5(R.string.service_agreement, serviceUrl);
                break;
            case R.id.privacy:
                String privacyUrl = String.format("https://static.exchange.example/m/h5/privacy.html?lang=%1$s",
                        ChangeLanguageHelper.getH5LocalLanguage());
                gotoH5(R.string.privacy_policy, privacyUrl);
                break;
            case R.id.select:
                break;
            case R.id.select_area:
                selectCountryCode();
                break;
            // Both login links open the login screen and close this one.
            case R.id.login_text:
            case R.id.login:
                LoginActivity.launch(this);
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void gotoH5(int title, String url) {
        String systemLanguage = SystemUtils.getSystemLanguage(this);
        if (StringUtils.isEquals(systemLanguage, "zh-CN")) {
            url = String.format(url, "zh");
        } else {
            url = String.format(url, "en");
        }
        WebActivity.launch(this, getResources().getString(title), url, false);
    }

    private void selectCountryCode() {
        // On pick, the label uses the Chinese or English country name by app language; a country
        // named X with smsCode 44 shows "X+44" and sets countryCode to "44".
        CountryPicker picker = CountryPicker.newInstance(null, new OnPick() {
            @Override
            public void onPick(Country country) {
                String area = "";
                if (ChangeLanguageHelper.localLanguageIsChina()) {
                    area = country.cnName;
                } else {
                    area = country.enName;
                }
                String countryCodeInfo = area + "+" + country.smsCode;
                countryCodeTextView.setText(countryCodeInfo);
                countryCode = String.valueOf(country.smsCode);
            }
        });
        // Shown through the support fragment manager under the tag "country".
        picker.show(getSupportFragmentManager(), "country");
    }

    @SuppressLint("CheckResult")
    private void checkIfUserIsExist() {
        // The request runs on the io scheduler and both callbacks on the main thread, so they may
        // touch views; a success reply moves to the password stage.
        sendObservableSimpleBean(getGrabMealService().checkUserIsExist(phoneNumber)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        showSecondLinearLayout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EntrustVerifyResult verifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                        // A null result means the error carries no code and message, so a generic
                        // timeout message is shown instead.
                        if (verifyResult == null) {  //说明该异常不是使用的EntrustVerifyResult
                            processThrowable(throwable, R.string.request_timeout_please_try_again);
                        } else {
                            // Only this code produces the user-exists toast. Any other coded error
                            // shows the server's message, and the user stays on the phone stage.
                            if (TextUtils.equals("40002001", verifyResult.code)) {
                                ToastUtils.showToast(getContext(), R.string.user_exist);
                            } else if (!TextUtils.isEmpty(verifyResult.msg)) {
                                ToastUtils.showToast(getContext(), verifyResult.msg);
                            } else {
                                processThrowable(throwable, R.string.request_timeout_please_try_again);
                            }
                        }
                    }
                }
        );
    }

    /**
     * true :输入正确
     */
    private boolean checkInputContent() {
        // Rules are checked in order: both fields non-empty, equal, each a valid password, code
        // non-empty, code in valid format; the first failure toasts and returns false.
        String password = pwsClearEditText.getText().toString();
        String confirmPassword = confirmPWSClearEditText.getText().toString();
        if (password == null || StringUtils.isEmpty(password)
                || confirmPassword == null || StringUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(this, R.string.please_input_right_password);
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
        if (!StringUtils.isValidPassword(confirmPassword)) {
            ToastUtils.showToast(getContext(), R.string.password_format_nor_right);
            return false;
        }
        // The code is read through its Editable, which is null-checked before use.
        Editable eduitvale = etCodeEditText.getEditableText();
        if (eduitvale == null || StringUtils.isEmpty(eduitvale.toString())) {
            ToastUtils.showToast(this, R.string.please_input_the_right_verify_code);
            return false;
        }
        if (!StringUtils.isValidVerifyCode(etCodeEditText.getText().toString())) {
            ToastUtils.showToast(getContext(), R.string.please_input_right_et_code_format);
            return false;
        }
        return true;
    }

    /**
     * Builds the JSON register body from the current field text, phoneNumber captured at Next and
     * the countryCode in force at this moment.
     */
    private RequestBody getRegisterBody() {
        JSONObject jsonObject = new JSONObject();
        String password = pwsClearEditText.getText().toString();
        String confirmPassword = confirmPWSClearEditText.getText().toString();
        String etCode = etCodeEditText.getText().toString();
        String inviteCode = inviteClearEditText.getText().toString();
        try {
            jsonObject.put("areacode", countryCode);
            jsonObject.put("confirmPassword", confirmPassword);
            jsonObject.put("loginName", phoneNumber);
            jsonObject.put("passWord", password);
            jsonObject.put("recommendCode", inviteCode);
            jsonObject.put("smsCaptcha", etCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    /**
     * Checks again that none of the three fields is empty before sending, with its own empty-field
     * toast.
     */
    private void register() {
        int passwordLength = pwsClearEditText.getText().toString().length();
        int confirmPasswordLength = confirmPWSClearEditText.getText().toString().length();
        int inputCodeLength = etCodeEditText.getText().toString().length();
        if (passwordLength == 0 || confirmPasswordLength == 0 || inputCodeLength == 0) {
            ToastUtils.showToast(getContext(), R.string.authenti_putin_cont_empty);
            return;
        }
        // Both callbacks wrap their UI work in runOnUiThread, so it runs on the main thread
        // whatever thread the listener calls from.
        accountManager.register(getRegisterBody(), new AccountManager.ICommonListener() {
            @Override
            public void onError(int status, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), error);
                        ZhugeIoUtil.zhugeTrack("注册-注册失败", "失败原因", error);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZhugeIoUtil.zhugeTrack("注册-完成注册", "注册方式", "手机号码");
                        MobclickAgentUtils.clickAgent(PhoneRegisterActivity.this, "phone_register_success");
                        // The phone number is saved as the login account before the screen closes
                        // and the red packet screen opens.
                        accountManager.writeUserLoginAccount(phoneNumber);
                        finish();
                        RegisterRedPacketActivity.launch(getContext());
                    }
                });
            }
        });
    }

    /**
     * The button background must be a GradientDrawable, since its stroke is recoloured in place: 1
     * dp of colorPrimary when enabled, black9 when disabled.
     */
    private void setBtnGetEnable(boolean enable) {
        int strokeWidth = ScreenSizeUtil.dp2Px(this, 1.0F);
        GradientDrawable background = (GradientDrawable) btnGetEt.getBackground();
        btnGetEt.setEnabled(enable);
        if (enable) {
            background.setStroke(strokeWidth, getResources().getColor(R.color.colorPrimary));
            btnGetEt.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            background.setStroke(strokeWidth, getResources().getColor(R.color.black9));
            btnGetEt.setTextColor(getResources().getColor(R.color.black9));
        }
    }

    // 人机校验  注册
    private void startVerify() {
        accountManager.startVerify(this, new AccountManager.IIVerifyListener() {
            @Override
            public void onSuccess(String token) {
                sessionId = token;
                sendSms();
                ZhugeIoUtil.zhugeTrack("注册", "人机验证通过", null);
            }

            @Override
            public void onFail(String message) {
                ZhugeIoUtil.zhugeTrack("注册", "人机验证失败", null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Produces {"sendSmsRequest": {mobile, areaCode, sendSmsType}, "afsRequest": {pattern, scene,
     * type, business type, sessionId}}, reusing the register send type for the send type and both
     * scenes.
     */
    private RequestBody getSendSmsRequestBody() {
        JSONObject jsonObject = new JSONObject();
        JSONObject sendSmsRequest = new JSONObject();
        JSONObject afsRequest = new JSONObject();
        try {
            sendSmsRequest.put("mobile", phoneNumber);
            sendSmsRequest.put("areaCode", countryCode);
            sendSmsRequest.put("sendSmsType", Constants.SEND_COMMON_REGISTER);
            afsRequest.put("afsPattern", "Shooting");
            afsRequest.put("afsScene", Constants.SEND_COMMON_REGISTER);
            afsRequest.put("scene", Constants.SEND_COMMON_REGISTER);
            afsRequest.put("afsType", "Android");// 设为：Android
            afsRequest.put("businessType", "SendSms");// 发送短信验证码
            afsRequest.put("sessionId", sessionId);

            jsonObject.put("sendSmsRequest", sendSmsRequest);
            jsonObject.put("afsRequest", afsRequest);
        } catch (JSONException e) {
            // As in getRegisterBody, a put failure is printed and the partial JSON is still sent.
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    @SuppressLint("CheckResult")
    private void sendSms() {
        ZhugeIoUtil.zhugeTrack("注册", "获取验证码", null);
        // Only a successful reply starts the countdown and disables the button; on failure
        // processThrowable reports the send failure and the button stays enabled for another try.
        sendObservableSimpleBean(getGrabMealService().sendSmsVerificationCode(getSendSmsRequestBody()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.send_sms_success);
                        zfCountDownTimer.start();
                        setBtnGetEnable(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.send_sms_fail);
                    }
                }
        );
    }

    /**
     * Inner class so it can reach btnGetEt and setBtnGetEnable; it shows the seconds left on the
     * button and restores it at the end.
     */
    private class ZFCountDownTimer extends CountDownTimer {

        public ZFCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the code button and puts back its original label once the minute is over.
            setBtnGetEnable(true);
            btnGetEt.setText(R.string.get_dynamic_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; 59 400 ms left shows "(59)" followed by the localized
            // seconds word.
            String time = "(" + millisUntilFinished / 1000 + ")" + getResources().getString(R.string.second);
            btnGetEt.setText(time);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The local variable shadows the field, so typing never changes the stored phoneNumber;
        // only Next does.
        String phoneNumber = s.toString().trim();
        int len = phoneNumber.length();
        // For example "1234" keeps Next disabled, "12345" enables it, and 21 characters disable it
        // again.
        if (len >= 5 && len <= 20) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

    private void showInputPhoneLayout() {
        display(View.VISIBLE, View.GONE, View.GONE);
    }

    private void showSecondLinearLayout() {
        display(View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Empty text or a length outside 5 to 20 fails before the format check, so a 25-character
     * input returns false without calling StringUtils.isMobileRight.
     */
    private boolean checkIfMobileRight(String mobile) {
        if (TextUtils.isEmpty(mobile)) return false;
        if (mobile.length() < 5 || mobile.length() > 20) return false;

        return StringUtils.isMobileRight(mobile);
    }

    /**
     * Installs one watcher per field; each recomputes its own flag from the trimmed text and then
     * refreshes the register button from all three flags.
     */
    private void checkEnable() {
        pwsClearEditText.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString().trim();
                // Empty text or text that fails the password rule clears the flag; any other text
                // sets it.
                if (StringUtils.isEmpty(pwd) || !StringUtils.isValidPassword(pwd)) {
                    passwordIsOk = false;
                } else {
                    passwordIsOk = true;
                }
                setRegisterButtonEnable();
            }
        });

        confirmPWSClearEditText.setTextureListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString().trim();
                // The confirmation field is judged by the same password rule on its own; whether
                // the two fields match is checked only later, in checkInputContent.
                if (StringUtils.isEmpty(pwd) || !StringUtils.isValidPassword(pwd)) {
                    confirmPasswordIsOk = false;
                } else {
                    confirmPasswordIsOk = true;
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
                String code = s.toString().trim();
                // The code flag uses the verify-code format rule instead of the password rule.
                if (StringUtils.isEmpty(code) || !StringUtils.isValidVerifyCode(code)) {
                    etCodeIsOk = false;
                } else {
                    etCodeIsOk = true;
                }
                setRegisterButtonEnable();
            }
        });
    }

    private void setRegisterButtonEnable() {
        // All three flags must be true; any single false one disables the button.
        if (passwordIsOk && confirmPasswordIsOk && etCodeIsOk) {
            btn_register.setEnabled(true);
        } else {
            btn_register.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so onTick and onFinish no longer update the button after
        // the screen is destroyed.
        zfCountDownTimer.cancel();
    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneRegisterActivity.class);
        activity.startActivity(intent);
    }
}
