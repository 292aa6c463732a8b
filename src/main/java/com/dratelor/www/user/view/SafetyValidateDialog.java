/*
 * A full-screen dialog, anchored at the bottom, that asks for a verification code sent to a phone
 * number or an email address. safetyIndex chooses which one. newInstance stores the mode and the
 * address to display; onViewCreated creates a 60-second countdown, and initView binds the views
 * and shows the matching layout. In phone mode, tapping the get button posts an SMS request built
 * from the displayed number and sendSmsType. On success it disables the button and starts the
 * countdown, which re-enables the button when it ends. OK passes a non-empty code to the listener
 * and dismisses; dismissing cancels the timer.
 */
package com.dratelor.www.user.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.base.BaseDialogFragment;
import com.dratelor.www.base.Constants;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.api.api.ResponseException;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SafetyValidateDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText etEditText;

    private TextView emailAddress;

    private TextView phoneTextView;

    private LinearLayout phoneValidateLayou;

    private LinearLayout emailValidateLayou;

    /**
     * Defaults to phone mode; any other value selects the email layout and the email branch in
     * onClick.
     */
    private int safetyIndex = Constants.PHONE_SATETY_INDEX;

    private Button btnOk;

    private TextView etGet;

    /**
     * Created in onViewCreated and cancelled in onDismiss.
     */
    private ZFCountDownTimer zfCountDownTimer;

    private String phoneNumber;

    private IVerifyCodeListener listener;

    /**
     * Copied into the SMS request body when the get button is tapped, so it must be set before
     * that.
     */
    private String sendSmsType;

    private View window;

    /**
     * The phone number or email address shown to the user. In phone mode, getDynamicCode reads the
     * number back from the TextView.
     */
    private String validateValue;


    public interface IVerifyCodeListener {
        void onGetVerifyCode(String code);
    }

    /**
     * Both values must be set before onViewCreated, because initView reads them to choose the
     * layout and the text.
     */
    public static SafetyValidateDialog newInstance(int safetyIndex, String validateValue) {
        SafetyValidateDialog dialog = new SafetyValidateDialog();
        dialog.setSafetyIndex(safetyIndex, validateValue);
        return dialog;
    }

    private void setSafetyIndex(int safetyIndex, String validateValue) {
        this.safetyIndex = safetyIndex;
        this.validateValue = validateValue;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the given layout; the root is kept because initView finds every
        // child through it.
        window = super.onCreateView(R.layout.dialog_safety_validate, inflater, container, savedInstanceState);
        return window;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A 60,000 ms total with 1,000 ms ticks, so the button label counts down in whole seconds.
        zfCountDownTimer = new ZFCountDownTimer(60 * 1000, 1000);
        initView();
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        etEditText = window.findViewById(R.id.et_code);
        phoneTextView = window.findViewById(R.id.phone_text);
        emailAddress = window.findViewById(R.id.email_text);
        btnOk = window.findViewById(R.id.ok);
        etGet = window.findViewById(R.id.btn_get);

        phoneValidateLayou = window.findViewById(R.id.phone_validate_layout);

        if (safetyIndex == Constants.PHONE_SATETY_INDEX) {
            phoneValidateLayou.setVisibility(View.VISIBLE);
            emailValidateLayou.setVisibility(View.GONE);
        } else {
            phoneValidateLayou.setVisibility(View.GONE);
            emailValidateLayou.setVisibility(View.VISIBLE);
        }


        // The value goes only to the TextView of the active mode.
        if (safetyIndex == Constants.PHONE_SATETY_INDEX) {
            phoneTextView.setText(validateValue);
        } else {
            emailAddress.setText(validateValue);
        }


        // Both buttons send their clicks to onClick, which dispatches on the view id.
        etGet.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get:
                if (safetyIndex == Constants.PHONE_SATETY_INDEX) {
                    getDynamicCode();
                } else {
                    getEmailCode();
                }

                break;
            case R.id.ok:
                if (null != listener) {
                    String verifyCode = etEditText.getText().toString();
                    // Empty input shows a toast and returns before dismiss, so the dialog stays
                    // open for another try.
                    if (StringUtils.isEmpty(verifyCode)) {
                        ToastUtils.showToast(getContext(), R.string.verify_code_is_error);
                        return;
                    }
                    listener.onGetVerifyCode(verifyCode);
                }
                // With no listener set, OK skips the empty check and just closes the dialog.
                dismiss();
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // change dialog size
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background, so only the layout's own drawing shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = getActivity().getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Bottom gravity with MATCH_PARENT width and height makes the window fill the screen.
        p.gravity = Gravity.BOTTOM;

        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
    }

    private class ZFCountDownTimer extends CountDownTimer {

        public ZFCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setBtnGetEnable(true);
            etGet.setText("获取动态密码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction; for example, 45,800 ms left gives 45800 / 1000
            // = 45 and shows (45)秒.
            etGet.setText( "(" + millisUntilFinished / 1000 + ")" + "秒");
        }
    }


    /**
     * 设置获取验证码按钮的状态
     */
    private void setBtnGetEnable(boolean enable) {
        // A 1 dp stroke width converted to pixels for the screen density.
        int boundWidth = ScreenSizeUtil.dp2Px(BaseApplication.getApplication(), 1.0f);
        // The cast requires btn_get to have a GradientDrawable background; any other drawable type
        // throws ClassCastException here.
        GradientDrawable gradientDrawable = (GradientDrawable) etGet.getBackground();

        // Disabling blocks repeat taps during the countdown. The stroke and text use the primary
        // color when enabled and the grey color otherwise.
        etGet.setEnabled(enable);
        if (enable) {
            gradientDrawable.setStroke(boundWidth, getResources().getColor(R.color.colorPrimary));
            etGet.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            gradientDrawable.setStroke(boundWidth, getResources().getColor(R.color.black9));
            etGet.setTextColor(getResources().getColor(R.color.black9));
        }

    }

    /**
     * 获取发送短信的RequestBody
     * @param phone 手机号
     * @return RequestBody
     */
    private RequestBody getSendSmsRequestBody(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If sendSmsType is null, JSONObject.put removes the key, so the body carries only
            // mobile.
            jsonObject.put("mobile", phone);
            jsonObject.put("sendSmsType", sendSmsType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    @SuppressLint("CheckResult")
    private void getDynamicCode() {
        // The number sent is whatever text the phone TextView currently shows.
        phoneNumber = phoneTextView.getText().toString();

        // The request runs on the IO scheduler and the callbacks run on the main thread, because
        // they update views.
        sendObservableSimpleBean(getGrabMealService().sendSms(getSendSmsRequestBody(phoneNumber)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.verify_code_send_successfully));
                        // The button is disabled and the countdown started only after a successful
                        // send.
                        setBtnGetEnable(false);
                        zfCountDownTimer.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error shows the same toast and leaves the button enabled, so the
                        // user can retry at once.
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.verify_code_send_error));

                        if (throwable instanceof ResponseException) {
                            ResponseException e = (ResponseException) throwable;

                        }
                    }
                });
    }

    private void getEmailCode() {

    }

    /**
     * Must be set before OK is tapped, or the entered code is not delivered.
     */
    public void setListener(IVerifyCodeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CharSequence getContextString(int stringId) {
        return null;
    }

    @NonNull
    @Override
    public Drawable getContextDrawable(int drawableId) {
        return null;
    }

    @NonNull
    @Override
    public int getContextColor(int colorId) {
        return 0;
    }

    public void setSendSmsType(String sendSmsType) {
        this.sendSmsType = sendSmsType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops pending ticks so they don't update the button after the dialog closes.
        zfCountDownTimer.cancel();
    }
}
