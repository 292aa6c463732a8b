/*
 * Shows a second-step verification dialog in which the user picks SMS, email or a six-box
 * authenticator code, asks for a code to be sent, and passes the entered code to a
 * VerifyStatusListener. Each factory method stores its inputs in the fragment arguments: a send
 * type for the general flow, or a contact plus a validation type for password recovery. initView
 * reads these arguments, picks the starting method and wires the six boxes so that focus moves
 * forward on typing and back on deleting. onCloseClick handles every button tap, sends code
 * requests through a SecondCheckPresenter and starts a 60-second countdown on the send button.
 * Timers are kept in a list so that sendCodeFail and onDestroyView can cancel all of them.
 */
package com.dratelor.www.util.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.util.MobclickAgentUtils;
import com.dratelor.www.util.presenter.SecondCheckContract;
import com.dratelor.www.util.presenter.SecondCheckPresenter;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondCheckDialog extends BaseDialogFragment implements SecondCheckContract.View {
    /**
     * Values of the validType argument in the recovery flow; any other value there selects the
     * authenticator method.
     */
    public static String SMS_VALID_TYPE = "sms";
    public static String EMAIL_VALID_TYPE = "email";
    /**
     * Method codes stored in currentType, passed to VerifyStatusListener.onSubmit and read by
     * putSecondVerifyData.
     */
    public static int SMS_TYPE = 0;
    public static int EMAIL_TYPE = 1;
    public static int GOOGLE_TYPE = 2;
    /**
     * businessType values. OTHERS picks the method from the account's bindings and sends to the
     * bound contact; FIND_PASSWORD picks it from validType and sends to the supplied contract.
     */
    public static int OTHERS = 1001;
    public static int FIND_PASSWORD = 1000;
    @BindView(R.id.phoneVerify)
    Button phoneVerify;
    @BindView(R.id.emailVerify)
    Button emailVerify;
    @BindView(R.id.googleVerify)
    Button googleVerify;
    @BindView(R.id.verifyCode)
    LinearLayout verifyCode;
    @BindView(R.id.googleCode)
    LinearLayout googleCode;
    @BindView(R.id.sendCode)
    Button sendCode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.googleCodeFirst)
    EditText googleCodeFirst;
    @BindView(R.id.googleCodeSecond)
    EditText googleCodeSecond;
    @BindView(R.id.googleCodeThird)
    EditText googleCodeThird;
    @BindView(R.id.googleCodeForth)
    EditText googleCodeForth;
    @BindView(R.id.googleCodeFifth)
    EditText googleCodeFifth;
    @BindView(R.id.googleCodeSixth)
    EditText googleCodeSixth;
    private Unbinder unbinder;
    /**
     * Set only by selectCheckType; decides which input confirm reads and which request sendCode
     * makes.
     */
    private int currentType = SMS_TYPE;
    private VerifyStatusListener listener;
    private SecondCheckContract.Presenter presenter;
    private List<EditText> editList;
    /**
     * Send type written into SMS and email request bodies; only the single-argument factory sets
     * it, so it is null in the recovery flow.
     */
    private String type;
    /**
     * Every countdown started on this dialog is added here, so a failed send or view teardown can
     * stop all of them.
     */
    private List<CountDownTimer> timers = new ArrayList<>();
    private int businessType = OTHERS;
    private String validType;
    private String contract;
    private DismissListener mDismissListener;

    /**
     * General-flow factory; the method is chosen later from what the current account has bound.
     */
    public static SecondCheckDialog newInstance(String type) {
        SecondCheckDialog securityDialog = new SecondCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("businessType", OTHERS);
        securityDialog.setArguments(bundle);
        return securityDialog;
    }

    /**
     * Recovery-flow factory; contract is the phone or email that codes are sent to, and validType
     * fixes the method.
     */
    public static SecondCheckDialog newInstance(String contract, String validType) {
        SecondCheckDialog securityDialog = new SecondCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putString("contract", contract);
        bundle.putString("validType", validType);
        bundle.putInt("businessType", FIND_PASSWORD);
        securityDialog.setArguments(bundle);
        return securityDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.dialog_second_check_layout, inflater, container, savedInstanceState);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The presenter must exist before any send tap reaches onCloseClick.
        presenter = new SecondCheckPresenter(this);
        businessType = getArguments().getInt("businessType");
        // The general flow prefers phone, then email, and falls back to the authenticator when
        // neither is bound.
        if (businessType == OTHERS) {
            if (AccountManager.getInstance().isPhoneBind()) {
                selectCheckType(SMS_TYPE);
            } else if (AccountManager.getInstance().isEmailBind()) {
                selectCheckType(EMAIL_TYPE);
            } else {
                selectCheckType(GOOGLE_TYPE);
            }
        } else {
            validType = getArguments().getString("validType");
            if (SMS_VALID_TYPE.equals(validType)) {
                selectCheckType(SMS_TYPE);
            } else if (EMAIL_VALID_TYPE.equals(validType)) {
                selectCheckType(EMAIL_TYPE);
            } else {
                selectCheckType(GOOGLE_TYPE);
            }
        }
        // Both keys are read in both flows; whichever key the factory did not set comes back null.
        type = getArguments().getString("type");
        contract = getArguments().getString("contract");
        // List order defines the neighbours the text watchers move between, so index i+1 must be
        // the next box on screen.
        editList = new ArrayList<>();
        editList.add(googleCodeFirst);
        editList.add(googleCodeSecond);
        editList.add(googleCodeThird);
        editList.add(googleCodeForth);
        editList.add(googleCodeFifth);
        editList.add(googleCodeSixth);
        int size = editList.size();
        for (int i = 0; i < size; i++) {
            // All boxes start disabled so that typing reaches only the focused box; the first is
            // enabled again after the loop.
            editList.get(i).setEnabled(false);
            final int finalI = i;
            editList.get(i).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Typing one character into box i enables and focuses box i+1; for example, a
                    // digit in box 2 moves to box 3, and the last box keeps focus. Deleting its
                    // only character (before 1, count 0) moves back to box i-1 and disables box i,
                    // so only boxes up to the cursor stay editable.
                    if (!StringUtils.isEmpty(charSequence) && charSequence.length() == 1 && finalI + 1 < size) {
                        editList.get(finalI + 1).setEnabled(true);
                        editList.get(finalI + 1).requestFocus();
                    } else if (before == 1 && count == 0 && finalI - 1 >= 0) {
                        editList.get(finalI - 1).setEnabled(true);
                        editList.get(finalI - 1).requestFocus();
                        editList.get(finalI).setEnabled(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        googleCodeFirst.setEnabled(true);
        googleCodeFirst.requestFocus();
    }

    private RequestBody getSmsRequestBody(String mobile) {
        // A JSONException is only printed, and the body is still built from whatever was set.
        // org.json's put drops a key given null, so in the recovery flow sendSmsType is absent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("sendSmsType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    private RequestBody getEmailRequestBody(String mail) {
        // Same shape as the SMS body, using the mail and sendMailType keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mail", mail);
            jsonObject.put("sendMailType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    @OnClick({R.id.close, R.id.phoneVerify, R.id.emailVerify, R.id.googleVerify, R.id.sendCode, R.id.confirm})
    public void onCloseClick(View view) {
        // One handler serves close, the three method buttons, send and confirm, and it branches on
        // the view id.
        switch (view.getId()) {
            case R.id.close:
                // When a DismissListener is set, it replaces dismiss(), so the caller must close
                // the dialog itself.
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                } else
                    dismiss();
                break;
            case R.id.phoneVerify:
                // Phone and email buttons check that the bound value is well formed; the Google
                // button checks only the bind flag. The analytics event is logged whether or not
                // the switch happened.
                if (StringUtils.isMobileRight(AccountManager.getInstance().getBindPhone()))
                    selectCheckType(SMS_TYPE);
                else
                    ToastUtils.showToast(getContext(), R.string.please_bind_phone);
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_verify_phone_click");
                break;
            case R.id.emailVerify:
                if (StringUtils.checkEmailIsRight(AccountManager.getInstance().getBindEmail()))
                    selectCheckType(EMAIL_TYPE);
                else
                    ToastUtils.showToast(getContext(), R.string.please_bind_email);
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_verify_email_click");
                break;
            case R.id.googleVerify:
                if (AccountManager.getInstance().isGoogleBind())
                    selectCheckType(GOOGLE_TYPE);
                else
                    ToastUtils.showToast(getContext(), R.string.please_bind_google);
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_verify_google_click");
                break;
            case R.id.sendCode:
                // No branch exists for the authenticator method, so a send tap there does nothing.
                // In the recovery flow, a send goes out only when validType matches the selected
                // method, and an empty contract is silently ignored.
                if (currentType == SMS_TYPE) {
                    if (businessType == OTHERS) {
                        if (AccountManager.getInstance().isPhoneBind()) {
                            // The countdown starts together with the request, so sendCodeFail has
                            // a timer to cancel if the send fails.
                            startCountDown();
                            presenter.getSmsCode(sendObservableSimpleBean(getGrabMealService().sendSms(getSmsRequestBody(AccountManager.getInstance().getBindPhone()))));
                        } else
                            ToastUtils.showToast(getContext(), R.string.unbind_phone);
                    } else if (SMS_VALID_TYPE.equals(validType)) {
                        if (!StringUtils.isEmpty(contract)) {
                            startCountDown();
                            presenter.getSmsCode(sendObservableSimpleBean(getGrabMealService().sendSms(getSmsRequestBody(contract))));
                        }
                    } else
                        ToastUtils.showToast(getContext(), R.string.please_use_right_way);
                } else if (currentType == EMAIL_TYPE) {
                    if (businessType == OTHERS) {
                        if (AccountManager.getInstance().isEmailBind()) {
                            presenter.getEmailCode(sendObservableSimpleBean(getGrabMealService().sendEmail(getEmailRequestBody(AccountManager.getInstance().getBindEmail()))));
                            startCountDown();
                        } else ToastUtils.showToast(getContext(), R.string.unbind_email);
                    } else if (EMAIL_VALID_TYPE.equals(validType)) {
                        if (!StringUtils.isEmpty(contract)) {
                            startCountDown();
                            presenter.getEmailCode(sendObservableSimpleBean(getGrabMealService().sendEmail(getEmailRequestBody(contract))));
                        }
                    } else ToastUtils.showToast(getContext(), R.string.please_use_right_way);
                }
                break;
            case R.id.confirm:
                if (listener != null) {
                    // SMS and email read the single code field; the authenticator joins the six
                    // boxes in order, so boxes holding 1,2,3,4,5,6 give "123456". With no listener
                    // set, confirm does nothing, and the dialog is never dismissed here.
                    String sendCode = null;
                    if (currentType == SMS_TYPE) {
                        sendCode = code.getText().toString();
                    } else if (currentType == GOOGLE_TYPE) {
                        sendCode = googleCodeFirst.getText().toString() + googleCodeSecond.getText().toString() + googleCodeThird.getText().toString()
                                + googleCodeForth.getText().toString() + googleCodeFifth.getText().toString() + googleCodeSixth.getText().toString();
                    } else if (currentType == EMAIL_TYPE) {
                        sendCode = code.getText().toString();
                    }
                    if (!TextUtils.isEmpty(sendCode))
                        listener.onSubmit(sendCode, currentType);
                    else
                        ToastUtils.showToast(getContext(), R.string.please_input_et_code);
                }
                break;
        }
    }

    private void startCountDown() {
        // Runs 60000 ms and ticks every 1000 ms; the button shows whole seconds left (42000 ms
        // left shows "42s") and stays unclickable until onFinish restores the label.
        final CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                sendCode.setText((l / 1000) + "s");
                sendCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                sendCode.setText(R.string.get_validate_code);
                sendCode.setClickable(true);
            }
        };
        timer.start();
        timers.add(timer);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops timer callbacks from writing to sendCode, which unbind has just set to
        // null.
        super.onDestroyView();
        unbinder.unbind();
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
    }

    /**
     * Both setters return this so they can be chained after newInstance.
     */
    public SecondCheckDialog setListener(VerifyStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public SecondCheckDialog setDismissListener(DismissListener listener) {
        this.mDismissListener = listener;
        return this;
    }

    @Override
    public void sendCodeSuccess() {
        ToastUtils.showToast(getContext(), R.string.verify_code_send_success);
    }

    @Override
    public void sendCodeFail(String message) {
        // Stops every running countdown and restores the send button at once, so the user can ask
        // for a new code straight away.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        sendCode.setText(R.string.get_validate_code);
        sendCode.setClickable(true);
        ToastUtils.showToast(getContext(), message);
    }

    /**
     * Highlights one of the three buttons and shows either the shared code field (SMS, email) or
     * the six boxes. Any value other than SMS_TYPE or EMAIL_TYPE is treated as the authenticator.
     */
    private void selectCheckType(int type) {
        if (type == SMS_TYPE) {
            phoneVerify.setTextColor(getResources().getColor(R.color.white));
            phoneVerify.setBackgroundResource(R.drawable.button_bg);
            emailVerify.setTextColor(getResources().getColor(R.color.color_333333));
            emailVerify.setBackgroundResource(R.drawable.button_negative_bg);
            googleVerify.setTextColor(getResources().getColor(R.color.color_333333));
            googleVerify.setBackgroundResource(R.drawable.button_negative_bg);
            verifyCode.setVisibility(View.VISIBLE);
            googleCode.setVisibility(View.GONE);
            currentType = SMS_TYPE;
        } else if (type == EMAIL_TYPE) {
            phoneVerify.setTextColor(getResources().getColor(R.color.color_333333));
            phoneVerify.setBackgroundResource(R.drawable.button_negative_bg);
            emailVerify.setTextColor(getResources().getColor(R.color.white));
            emailVerify.setBackgroundResource(R.drawable.button_bg);
            googleVerify.setTextColor(getResources().getColor(R.color.color_333333));
            googleVerify.setBackgroundResource(R.drawable.button_negative_bg);
            verifyCode.setVisibility(View.VISIBLE);
            googleCode.setVisibility(View.GONE);
            currentType = EMAIL_TYPE;
        } else {
            phoneVerify.setTextColor(getResources().getColor(R.color.color_333333));
            phoneVerify.setBackgroundResource(R.drawable.button_negative_bg);
            emailVerify.setTextColor(getResources().getColor(R.color.color_333333));
            emailVerify.setBackgroundResource(R.drawable.button_negative_bg);
            googleVerify.setTextColor(getResources().getColor(R.color.white));
            googleVerify.setBackgroundResource(R.drawable.button_bg);
            verifyCode.setVisibility(View.GONE);
            googleCode.setVisibility(View.VISIBLE);
            currentType = GOOGLE_TYPE;
        }
    }

    /**
     * Adds the submitted code to a request body as a nested object; for example, SMS with code
     * "123456" and send type "x" adds mobileAuthData {"mobileCode":"123456","sendSmsType":"x"}.
     * The authenticator ignores sendCodeType, and an unknown type leaves jsonObject unchanged.
     */
    public static void putSecondVerifyData(int type, String code, String sendCodeType, JSONObject jsonObject) throws JSONException {
        if (type == SMS_TYPE) {
            JSONObject smsData = new JSONObject();
            smsData.put("mobileCode", code);
            smsData.put("sendSmsType", sendCodeType);
            jsonObject.put("mobileAuthData", smsData);
        } else if (type == EMAIL_TYPE) {
            JSONObject emailData = new JSONObject();
            emailData.put("emailCode", code);
            emailData.put("sendMailType", sendCodeType);
            jsonObject.put("emailAuthData", emailData);
        } else if (type == GOOGLE_TYPE) {
            JSONObject googleData = new JSONObject();
            googleData.put("currentCode", code);
            jsonObject.put("googleAuthData", googleData);
        }

    }

    /**
     * Receives the non-empty entered code and the method it belongs to.
     */
    public interface VerifyStatusListener {
        void onSubmit(String confirmCode, int checkType);
    }

    /**
     * When set, it runs instead of the default dismiss on the close button.
     */
    public interface DismissListener {
        void onDismiss();
    }

    @Override
    @NonNull
    public CharSequence getContextString(int id) {
        // These contract methods return null or 0 here instead of looking up resources.
        return null;
    }

    @Override
    @NonNull
    public int getContextColor(int id) {
        return 0;
    }

    @Override
    @NonNull
    public Drawable getContextDrawable(int id) {
        return null;
    }
}
