/*
 * Screen that binds Google verification to the account in three network calls. On creation it
 * fetches a device name, a TOTP key and a base64 QR image and shows them, and the user can copy
 * the key to the clipboard. Submitting a typed code posts the displayed key and that code. The
 * token in the response opens a SecondCheckDialog. The code entered there goes back with the token
 * in a second request, and success closes both the dialog and the screen. The dialog field and the
 * token captured in its listener are the only state carried between the steps.
 */
package com.dratelor.www.user.googleverify;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldelor.grab.api.api.NoBodyEntity;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class GoogleVerifyActivity extends BaseActivity {

    /**
     * Kept so the success callback of secondStepVerify can dismiss the dialog opened after the
     * first request; null until that request succeeds.
     */
    private SecondCheckDialog mSecondCheckDialog;

    /**
     * Starts this screen with a plain Intent carrying no extras; everything it shows is fetched in
     * onCreate.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, GoogleVerifyActivity.class));
    }

    @BindView(R.id.left_action_bt)
    ImageView mBackButton;

    @BindView(R.id.title_tx)
    TextView mTitleView;

    @BindView(R.id.dr_code_img)
    ImageView dr_code_img;

    @BindView(R.id.verify_pw)
    TextView verify_pw;

    @BindView(R.id.copy_verify_pw)
    TextView copy_verify_pw;

    @BindView(R.id.verify_device_name)
    TextView verify_device_name;

    @BindView(R.id.put_in_verify_code)
    EditText put_in_verify_code;

    @BindView(R.id.verify_code_submit)
    TextView verify_code_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_verify);
        // Binding has to follow setContentView and precede initUI, which uses the bound title
        // views.
        ButterKnife.bind(this);
        initUI();
        // The submit path later reads the key back from verify_pw, so it depends on this fetch
        // having filled that view.
        getGoogleQRSecretCode();
    }

    private void initUI() {
        mBackButton.setImageResource(R.drawable.title_back);
        mTitleView.setText(R.string.google_verify_title);
    }

    /**
     * Single handler for the three clickable views wired in the binding class: back, copy-key and
     * submit.
     */
    @Override
    @OnClick({R.id.left_action_bt, R.id.copy_verify_pw, R.id.verify_code_submit})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.left_action_bt: {
                finish();
            }
            break;
            case R.id.copy_verify_pw: {
                // Copies the key as currently displayed, trimmed, as a plain-text clip labelled
                // verify_pw, replacing the primary clip.
                String pw = verify_pw.getText().toString().trim();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("verify_pw", pw);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(getContext(), R.string.g_verify_have_copy);
            }
            break;
            case R.id.verify_code_submit: {
                String totpKey;
                String googe_code = put_in_verify_code.getText().toString().trim();
                // An empty or blank entry only shows a warning, and no request is made.
                if (googe_code == null || googe_code.trim().length() == 0) {
                    ToastUtils.showToast(getContext(), R.string.g_verify_putin_pw_warn);
                    return;
                }
                // The key comes from the view rather than from GoogleVerifyData, so the displayed
                // text is sent untrimmed.
                totpKey = verify_pw.getText().toString();

                if (totpKey != null && totpKey.length() > 0
                        && googe_code != null && googe_code.length() > 0) {
                    // Nothing is sent if the key view is empty. The code is parsed to an int and
                    // sent as a JSON number, so an entry of 012345 goes out as 12345.
                    boundGoogleVerify(totpKey, Integer.valueOf(googe_code));
                }
            }
            break;
        }
    }

    /**
     * 获取谷歌验证码 密钥
     */
    private void getGoogleQRSecretCode() {
        // The request runs on the io scheduler and its result arrives on the main thread, so both
        // callbacks may update views directly.
        getGrabMealService()
                .getGoogleQRSecretCode()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<GoogleVerifyData>>() {
                    @Override
                    public void accept(ResEntity<GoogleVerifyData> resEntity) throws Exception {
                        GoogleVerifyData info = resEntity.result;
                        if (info != null) {
                            verify_device_name.setText(info.equipmentNumber);
                            verify_pw.setText(info.totpKey);
                            if (info.base64 != null) {
                                // The QR image arrives as base64 text and is decoded to bytes and
                                // then to a Bitmap; if the bytes are not an image, decodeByteArray
                                // returns null and the view shows nothing.
                                byte[] decodedString = Base64.decode(info.base64, Base64.DEFAULT);
                                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                                        decodedString.length);
                                dr_code_img.setImageBitmap(decodedByte);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the fetch shows the generic bind failure text and leaves
                        // the views unfilled.
                        ToastUtils.showToast(getContext(), R.string.google_bind_fail);
                    }
                });
    }

    /**
     * First step of binding: posts the key and code and, on success, opens the second-check dialog
     * with the returned token.
     */
    private void boundGoogleVerify(String totpKey, int googleCode) {
        JSONObject jsonObject = new JSONObject();
        JSONObject googleVerify = null;
        try {
            googleVerify = new JSONObject();
            googleVerify.put("totpKey", totpKey);
            googleVerify.put("googleCode", googleCode);
            // businessData holds the inner object serialized as a string, not as a nested object,
            // so key K and code 123456 give it text such as {"totpKey":"K","googleCode":123456}.
            jsonObject.put("businessData", googleVerify.toString());
            jsonObject.put("businessType", Constants.SEND_COMMON_ADD_GOOGLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        getGrabMealService()
                .googleBindVerify(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<EntrustOrderResult>>() {
                    @Override
                    public void accept(ResEntity<EntrustOrderResult> resEntity) throws Exception {
                        // The token links the second request to this one and is captured for the
                        // dialog listener.
                        final String token = resEntity.result.token;
                        mSecondCheckDialog = SecondCheckDialog
                                .newInstance(Constants.SEND_COMMON_ADD_GOOGLE)
                                .setListener(new SecondCheckDialog.VerifyStatusListener() {
                                    @Override
                                    public void onSubmit(String verifyCode, int verifyType) {
                                        // This listener does not dismiss the dialog; that happens
                                        // only in the success callback of secondStepVerify, so
                                        // each submit sends a new request with the same token.
                                        secondStepVerify(verifyType, verifyCode, token);
                                    }
                                });

                        mSecondCheckDialog.show(getSupportFragmentManager(), GoogleVerifyActivity.class.getSimpleName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is handed to HttpExceptionUtil; when it yields a result,
                        // its msg is shown, otherwise the generic failure text is shown.
                        EntrustVerifyResult verifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                        if (verifyResult != null) {
                            ToastUtils.showToast(getContext(), verifyResult.msg);
                        } else {
                            ToastUtils.showToast(getContext(), R.string.google_bind_fail);
                        }
                    }
                });
    }

    /**
     * 提交二次验证
     *
     * @param verifyType 验证类型
     * @param verifyCode 验证码
     */
    private void secondStepVerify(int verifyType, String verifyCode, String token) {

        // Maps the dialog's verify type to authType. Any value other than SMS_TYPE or EMAIL_TYPE
        // becomes googleAuth, while putSecondVerifyData adds data only for the three known types.
        String authType;
        if (verifyType == SecondCheckDialog.SMS_TYPE) {
            authType = "mobileAuth";
        } else if (verifyType == SecondCheckDialog.EMAIL_TYPE) {
            authType = "emailAuth";
        } else {
            authType = "googleAuth";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject authVerifyItem = new JSONObject();
            authVerifyItem.put("authType", authType);
            // Adds the type-specific code beside authType; an SMS code 1234 gives
            // {"authVerifyBody":{"authType":"mobileAuth","mobileAuthData":{"mobileCode":"1234","sendSmsType":...}},"token":...}.
            putSecondVerifyData(verifyType, verifyCode, authVerifyItem);
            // Unlike businessData in the first step, authVerifyBody is put as a nested object.
            jsonObject.put("authVerifyBody", authVerifyItem);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        getGrabMealService().nextGoogleVerify(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NoBodyEntity>() {
                    @Override
                    public void accept(NoBodyEntity noBodyEntity) throws Exception {
                        // On success the dialog is dismissed, a fixed success text is shown and
                        // the screen closes.
                        if (mSecondCheckDialog != null) {
                            mSecondCheckDialog.dismiss();
                        }
                        ToastUtils.showToast(getContext(), "绑定成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only an HTTP error that has a body yields a message: the body is parsed
                        // as EntrustVerifyResult and its msg is shown.
                        if (throwable instanceof HttpException) {
                            Response response = ((HttpException) throwable).response();
                            if (response != null && response.errorBody() != null) {
                                String body = response.errorBody().string();
                                Gson gson = new Gson();
                                try {
                                    EntrustVerifyResult verifyStatus = gson.fromJson(body, EntrustVerifyResult.class);
                                    ToastUtils.showToast(getContext(), verifyStatus.msg);
                                } catch (JsonParseException e) {
                                    // A body that is not valid JSON is only printed, and no
                                    // message is shown.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Other failures, such as network errors, show the throwable's own
                            // message.
                            ToastUtils.showToast(getContext(), throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Writes the code into the auth item under a key chosen by type. SMS and email also carry
     * SEND_COMMON_ADD_GOOGLE as the send type, Google carries only the current code, and any other
     * type adds nothing.
     */
    private void putSecondVerifyData(int verifyType, String verifyCode, JSONObject jsonObject) throws JSONException {
        if (verifyType == SecondCheckDialog.SMS_TYPE) {
            JSONObject smsVerify = new JSONObject();
            smsVerify.put("mobileCode", verifyCode);
            smsVerify.put("sendSmsType", Constants.SEND_COMMON_ADD_GOOGLE);
            jsonObject.put("mobileAuthData", smsVerify);
        } else if (verifyType == SecondCheckDialog.EMAIL_TYPE) {
            JSONObject emailVerify = new JSONObject();
            emailVerify.put("emailCode", verifyCode);
            emailVerify.put("sendMailType", Constants.SEND_COMMON_ADD_GOOGLE);
            jsonObject.put("emailAuthData", emailVerify);
        } else if (verifyType == SecondCheckDialog.GOOGLE_TYPE) {
            JSONObject googleVerify = new JSONObject();
            googleVerify.put("currentCode", verifyCode);
            jsonObject.put("googleAuthData", googleVerify);
        }
    }

}
