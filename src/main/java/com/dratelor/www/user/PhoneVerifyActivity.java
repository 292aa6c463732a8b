/*
 * Binds a phone number to the logged-in account. initView picks the starting layout from
 * AccountManager.isPhoneBind. sendSms and verifyPhone both post JSON built from the countryCode
 * and phoneNumber fields, which selectCountryCode and checkPhoneNumber keep current. A successful
 * verifyPhone asks for a user info update and switches to the congratulation layout, whose button
 * closes the screen. SmsCountDownTimer keeps the send button disabled for 60 seconds after a sent
 * code and is cancelled in onDestroy.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.setting.library.Country;
import com.dratelor.www.setting.library.CountryPicker;
import com.dratelor.www.setting.library.OnPick;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number to the logged-in account: pick the area, send an SMS code, submit number
 * and code, then show the congratulation layout. An account with a bound phone sees the
 * "already bound" layout.
 */
public class PhoneVerifyActivity extends BaseActivity {

    @BindView(R.id.phone_number)
    ClearEditText phoneNumberEditText;
    @BindView(R.id.phone_validate_layout)
    LinearLayout phoneValidateLayout;
    @BindView(R.id.phone_validated_layout)
    RelativeLayout hasValidatedLayout;
    @BindView(R.id.congratulation_layout)
    LinearLayout congratulationLayout;
    @BindView(R.id.btn_send_sms)
    TextView btnSendSms;
    @BindView(R.id.et_code)
    ClearEditText etCodeEditText;
    @BindView(R.id.select_text)
    TextView selectCountryText;
    @BindView(R.id.select_area)
    RelativeLayout selectArea;

    /**
     * Area code sent with both requests, kept without the plus sign; it starts as 86 and is
     * replaced by the picker's smsCode.
     */
    private String countryCode = "86";
    /**
     * Set only by checkPhoneNumber, which runs right before each request, so each request uses the
     * field's current text.
     */
    private String phoneNumber;
    private SmsCountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_validate);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.phone_verify);
        // 60000 ms in total with a tick every 1000 ms; this one timer is reused for every send.
        countDownTimer = new SmsCountDownTimer(1000 * 60, 1000);
        selectCountryText.setText("+" + countryCode);
        if (AccountManager.getInstance().isPhoneBind()) {
            // The three arguments set the validate, already-bound and congratulation layouts, in
            // that order.
            display(View.GONE, View.VISIBLE, View.GONE);
        } else {
            display(View.VISIBLE, View.GONE, View.GONE);
        }
    }

    /**
     * ButterKnife routes taps on the four listed ids here; any other id falls through to the base
     * class handler.
     */
    @Override
    @OnClick({R.id.btn_send_sms, R.id.select_area, R.id.congratulation_btn, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_area:
                selectCountryCode();
                break;
            case R.id.btn_send_sms:
                if (checkPhoneNumber()) {
                    sendSms();
                }
                break;
            case R.id.btn_sure:
                // The number is read again before submitting, so the request carries whatever the
                // field holds now.
                if (checkPhoneNumber()) {
                    verifyPhone();
                }
                break;
            case R.id.congratulation_btn:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private boolean checkPhoneNumber() {
        phoneNumber = phoneNumberEditText.getText().toString().trim();
        // Only length is checked, inclusive 5 to 20 after trimming: 1234 is rejected, 12345
        // accepted, and non-digit text is not filtered.
        if (phoneNumber.length() < 5 || phoneNumber.length() > 20) {
            ToastUtils.showToast(getContext(), R.string.input_phone_number_is_error);
            return false;
        }
        return true;
    }

    private void selectCountryCode() {
        CountryPicker picker = CountryPicker.newInstance(null, new OnPick() {
            @Override
            public void onPick(Country country) {
                // The label shows the Chinese or English country name by app language followed by
                // +code, while countryCode keeps only String.valueOf(smsCode).
                String area = ChangeLanguageHelper.localLanguageIsChina() ? country.cnName : country.enName;
                selectCountryText.setText(area + "+" + country.smsCode);
                countryCode = String.valueOf(country.smsCode);
            }
        });
        picker.show(getSupportFragmentManager(), "country");
    }

    /**
     * {"mobile", "areaCode", "sendSmsType"} to the logged-in SMS route.
     */
    @SuppressLint("CheckResult")
    private void sendSms() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phoneNumber);
            jsonObject.put("areaCode", countryCode);
            jsonObject.put("sendSmsType", Constants.SEND_COMMON_BIND_PHONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabled before the request so repeat taps cannot send again; it stays disabled through
        // the countdown on success and is re-enabled at once on failure, which also keeps start
        // from being called on a running timer.
        btnSendSms.setEnabled(false);
        sendObservableSimpleBean(getGrabMealService().sendSms(RequestUtils.createJsonBody(jsonObject.toString())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.send_sms_success);
                        countDownTimer.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnSendSms.setEnabled(true);
                        processThrowable(throwable, R.string.send_sms_fail);
                    }
                });
    }

    /**
     * {"mobile", "areaCode", "smsCaptcha"} to mobile_verify; on success the profile is refreshed.
     */
    @SuppressLint("CheckResult")
    private void verifyPhone() {
        String code = etCodeEditText.getText().toString().trim();
        // An empty code stops here with a toast and sends nothing; the code's format is otherwise
        // left to the server.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getContext(), R.string.please_input_the_right_verify_code);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phoneNumber);
            jsonObject.put("areaCode", countryCode);
            jsonObject.put("smsCaptcha", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestUtils.createJsonBody(jsonObject.toString());
        sendObservableSimpleBean(getGrabMealService().verifyPhone(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // After success the user info update is requested, the keyboard hidden and
                        // only the congratulation layout left visible.
                        AccountManager.getInstance().updateUserInfo();
                        SystemUtils.hideSoftKeyBoard(PhoneVerifyActivity.this);
                        display(View.GONE, View.GONE, View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.phone_verify_fail);
                    }
                });
    }

    private void display(int validateVisibility, int validatedVisibility, int congratulationVisibility) {
        phoneValidateLayout.setVisibility(validateVisibility);
        hasValidatedLayout.setVisibility(validatedVisibility);
        congratulationLayout.setVisibility(congratulationVisibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the screen is destroyed.
        countDownTimer.cancel();
    }

    private class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, e.g. 59400 ms gives (59) followed by
            // the seconds string.
            btnSendSms.setText("(" + millisUntilFinished / 1000 + ")" + getString(R.string.second));
        }

        @Override
        public void onFinish() {
            // After 60 seconds the button is usable again and shows its original label.
            btnSendSms.setEnabled(true);
            btnSendSms.setText(R.string.get_dynamic_code);
        }
    }

    /**
     * Takes an Activity and starts the screen with an explicit intent and no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneVerifyActivity.class);
        activity.startActivity(intent);
    }
}
