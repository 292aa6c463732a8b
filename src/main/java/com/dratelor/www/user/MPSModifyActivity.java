/*
 * Screen that takes a new password twice, checks it locally, and then changes it on the server
 * through two chained requests before refreshing the cached user. A press on the modify button
 * runs checkUserInput. If no verification method has been chosen yet, it opens SecondCheckDialog,
 * whose onSubmit stores the code and method in verifyCode, verifyType, verifyDataName and
 * currentAuthType and then calls modifyMPS. modifyMPS sends the first request and passes the token
 * it returns into a second request built from those verification fields. It then fetches user
 * info, stores it in AccountManager and closes the screen; a failure clears currentAuthType so the
 * next attempt opens the dialog again.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.entity.MPSEntity;
import com.dratelor.www.entity.MpsModifyEntity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.user.view.SafetyValidateDialog;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：修改交易密码
 */
public class MPSModifyActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these four fields through MPSModifyActivity_ViewBinding,
     * so they are null until then.
     */
    @BindView(R.id.confirm_password)       ClearEditText   confirmPWSEditText;
    @BindView(R.id.password)               ClearEditText   pwsEditText;
    @BindView(R.id.eye_password)           ImageView       eyePasswordImg;
    @BindView(R.id.eye_confirm_password)   ImageView       eyeConfirmPasswordImg;

    /**
     * Track whether each field is currently shown as plain text, so that an eye click can flip the
     * state.
     */
    private boolean showPassword        = false,
                    showConfirmPassword = false;
    /**
     * Set by checkUserInput from the field text; the request builders read the fields again
     * instead of using these.
     */
    private String  password,
                    confirmPassword;

    private SafetyValidateDialog safetyValidateDialog;
    private SecondCheckDialog secondCheckDialog;
    /**
     * Null means no verification has been done in this attempt, and onClick uses that to choose
     * between opening the dialog and submitting directly; onSubmit sets it and the error path of
     * modifyMPS resets it.
     */
    private String currentAuthType = null;
    /**
     * JSON key under which the object from getAuthData is placed in the second request.
     */
    private String verifyDataName;
    private String verifyCode;
    /**
     * 0 is mobile, 1 is email and 2 is Google, matching the mapping in onSubmit and
     * getAuthData.
     */
    private int verifyType;

    /*每次要求交易密码*/
    private final int eachRuleType      = 0;
        /*1次/2小时*/
    private final int twoHourRuleType   = 1;
        /*无限制*/
    private final int noUserRuleType    = 2;
    private int currentRuleType;
    /**
     * Taken from the launch intent, used as the screen title and as the prefix of the success and
     * failure toasts.
     */
    String title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mps_modify);
        // Must run before the showPassword calls below, because they use the bound fields.
        ButterKnife.bind(this);
        initView();
        initReceiver();
        // Starts both fields masked with closed-eye icons, which matches the false defaults of the
        // two flags.
        showPassword(false);
        showConfirmPassword(false);
    }
    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        setTitle(title);
        getTitleActionImage().setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps the masking, the flag and the icon in step, so that the next eye click always inverts
     * the visible state.
     */
    private void showPassword(boolean show) {
        ViewUtil.showPassword(pwsEditText, show);
        this.showPassword = show;
        if (show) {
            eyePasswordImg.setImageResource(R.drawable.eye_open);
        } else {
            eyePasswordImg.setImageResource(R.drawable.eye_close);
        }
    }

    private void showConfirmPassword(boolean show) {
        ViewUtil.showPassword(confirmPWSEditText, show);
        this.showConfirmPassword = show;
        if (show) {
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_open);
        } else {
            eyeConfirmPasswordImg.setImageResource(R.drawable.eye_close);
        }
    }

    /**
     * The receiver is kept in a field so that onDestroy can unregister the same instance.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldelor.grab.LOGOUT.SUCCESS");
        receiver = new UserLogOutReceiver();
        registerReceiver(receiver,filter);
    }

    /**
     * All four bound views route here. The login check comes first, so while logged out every
     * button only shows a toast.
     */
    @Override
    @OnClick({R.id.set_mps,R.id.eye_password,R.id.eye_confirm_password,R.id.btn_modify})
    public void onClick(View v) {
        /*用户登录状态无效时只提示，不做任何操作*/
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (v.getId()) {
            case R.id.set_mps:
                // Opens MPSSettingActivity only when AccountManager reports a password already
                // set; otherwise it only shows a prompt.
                if (AccountManager.getInstance().isSetMPS()) {
                    MPSSettingActivity.launch(MPSModifyActivity.this);
                } else {
                    ToastUtils.showToast(getContext(), R.string.please_add_mps);
                }
                break;

            case R.id.eye_password:
                showPassword(!showPassword);
                break;
            case R.id.eye_confirm_password:
                showConfirmPassword(!showConfirmPassword);
                break;
            case R.id.btn_modify:
                if (!checkUserInput()){
                    return;
                }
                // Non-null only after onSubmit and before a failure, so a press in that window
                // submits again with the stored code instead of asking for a new one.
                if (currentAuthType == null) {
                    showSecondCheckDialog();
                } else {
                    modifyMPS();
                }
                break;
            default:
                // Any other id goes to BaseActivity's handler.
                super.onClick(v);
        }
    }

    /**
     * Stops at the first failing check with its toast, in this order: empty password, empty
     * confirmation, mismatch, format checked by StringUtils.isValidMps. For example, "abc" and
     * "abd" pass both empty checks, fail the equality check, and the format is never checked.
     */
    private boolean checkUserInput() {
        password = pwsEditText.getText().toString();
        confirmPassword = confirmPWSEditText.getText().toString();
        /*检查密碼是否为空*/
        if (StringUtils.isEmpty(password)){
            ToastUtils.showToast(getContext(), R.string.please_input_mps);
            return false;
        }
        /*检查确认密码是否为空*/
        if (StringUtils.isEmpty(confirmPassword)){
            ToastUtils.showToast(getContext(), R.string.fund_confirm_password_check);
            return false;
        }
        /*检查两边密码是否一样*/
        if (!password.equals(confirmPassword)){
            ToastUtils.showToast(getContext(), R.string.password_not_the_same);
            return false;
        }
		/*检查密码格式是否正确*/
        if (!StringUtils.isValidMps(password)) {
            ToastUtils.showToast(getContext(), R.string.password_format_nor_right);
            return false;
        }
        return true;
    }

    private void showSecondCheckDialog() {
        // The dialog is created with the same send type that getAuthData later puts in the
        // request.
        secondCheckDialog = SecondCheckDialog.newInstance(Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD);
        secondCheckDialog.setListener(new SecondCheckDialog.VerifyStatusListener() {
            @Override
            public void onSubmit(String code,int type) {
                verifyCode = code;
                verifyType = type;
                // The type values 0, 1 and 2 map to mobile, email and Google; any other value
                // leaves verifyDataName and currentAuthType unchanged.
                switch (verifyType){
                    case 0:
                        verifyDataName = Constants.AUTH_MOBILE_DATA;
                        currentAuthType = Constants.AUTH_MOBILE;
                        break;
                    case 1:
                        verifyDataName = Constants.AUTH_EMAIL_DATA;
                        currentAuthType = Constants.AUTH_EMAIL;
                        break;
                    case 2:
                        verifyDataName = Constants.AUTH_GOOGLE_DATA;
                        currentAuthType = Constants.AUTH_GOOGLE;
                        break;
                }
                // Closes the dialog before the network chain starts.
                secondCheckDialog.dismiss();
                modifyMPS();
            }
        });
        secondCheckDialog.show(getSupportFragmentManager(), SecondCheckDialog.class.getSimpleName());
    }

    /**
     * businessData holds the inner object as a string, not as a nested object, e.g.
     * {"businessData":"{\"newPassword\":\"a1\",\"confirmPassword\":\"a1\"}","businessType":"InsertOrUpdateCapitalPasswordAuth"}.
     */
    private RequestBody getFirstRequestBody(){
        JSONObject jsonData = new JSONObject();
        JSONObject fundData = new JSONObject();
        try {
            jsonData.put("newPassword",pwsEditText.getText().toString());
            jsonData.put("confirmPassword",confirmPWSEditText.getText().toString());
            fundData.put("businessData",jsonData.toString());
            fundData.put("businessType", "InsertOrUpdateCapitalPasswordAuth");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(fundData.toString());
    }

    /**
     * Mobile and email send the code together with the same send type used for the dialog; Google
     * sends only the code as currentCode. Any other verifyType yields an empty object.
     */
    private JSONObject getAuthData(){
        JSONObject authData = new JSONObject();
        try {
            switch (verifyType){
                case 0:
                    authData.put("mobileCode", verifyCode);
                    authData.put("sendSmsType", Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD);
                    break;
                case 1:
                    authData.put("emailCode", verifyCode);
                    authData.put("sendMailType", Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD);
                    break;
                case 2:
                    authData.put("currentCode", verifyCode);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authData;
    }
    /**
     * Example result: {"authVerifyBody":{"authType":currentAuthType,
     * verifyDataName:{"emailCode":...,"sendMailType":...}},"token":token}; unlike businessData,
     * authVerifyBody is nested as an object.
     */
    private RequestBody getSecondRequestBody(String token) {
        JSONObject jsonData = new JSONObject();
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("authType",	currentAuthType);
            mJsonObject.put(verifyDataName,	getAuthData());
            jsonData.put("authVerifyBody",	mJsonObject);
            jsonData.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonData.toString());
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the result-check lint is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private void modifyMPS() {
        // These checks repeat part of checkUserInput because onSubmit reaches this method without
        // going through onClick; when a check fails the method returns silently.
        if (pwsEditText.getText().toString().length() == 0 ||
                confirmPWSEditText.getText().toString().length() == 0) {
            return;
        }

        if (!pwsEditText.getText().toString().equals(confirmPWSEditText.getText().toString())) {
            return;
        }

        // Each step starts only after the one before it succeeds: the token from the first
        // response goes into the second request, and user info is fetched only after the second
        // request succeeds.
        sendObservable(getGrabMealService().handleMPSFirst(getFirstRequestBody()))
                .flatMap(new Function<MPSEntity, ObservableSource<MpsModifyEntity>>() {
                    @Override
                    public ObservableSource<MpsModifyEntity> apply(MPSEntity mpsEntity) throws Exception {
                        RequestBody secondRequestBody = getSecondRequestBody(mpsEntity.getToken());
                        return sendObservableSimpleBean(getGrabMealService().handleMPSSecond(secondRequestBody));
                    }

                })
                .flatMap(new Function<MpsModifyEntity, ObservableSource<UserEntity>>() {
                    @Override
                    public ObservableSource<UserEntity> apply(MpsModifyEntity mpsModifyEntity) throws Exception {
                        // The MpsModifyEntity value is not read; it only orders this call after
                        // the second request.
                        return getGrabMealService().getUserInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userInfoEntity) {
                        // Replaces the cached user with the one just fetched before the screen
                        // closes.
                        AccountManager.getInstance().setUserEntity(userInfoEntity);
                        String message = title + getResources().getString(R.string.success);
                        ToastUtils.showToast(getContext(), message);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Cleared so that the next modify press opens the verification dialog
                        // again for a new code.
                        currentAuthType = null;
                        String message = title + getResources().getString(R.string.fail);
                        processThrowable(throwable, message);
                    }
                });
    }

    /**
     * Shows a toast with a custom view, inflated without a parent, that holds the save-success
     * text.
     */
    private void showSaveMPSSuccessfully(){
        View view = LayoutInflater.from(this).inflate(R.layout.toast_save_mps_successfully,null);
        TextView tvMessage = view.findViewById(R.id.tv_message_toast);
        tvMessage.setText(getResources().getString(R.string.save_mps_successfully));
        ToastUtils.showToastView(this, view);
    }

    /*--------------------------------------其他-----------------------------------------*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Listens for the logout action registered in initReceiver.
     */
    private class UserLogOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.veldelor.grab.LOGOUT.SUCCESS")) {
            }
        }
    }

    /**
     * Assigned in initReceiver, which onCreate always calls, so onDestroy unregisters a registered
     * instance.
     */
    UserLogOutReceiver receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
    /**
     * The title passed here becomes both the screen title and the prefix of the result toasts.
     */
    public static void launch(Context context,String title){
        Intent intent = new Intent();
        intent.putExtra("title",title);
        intent.setClass(context,MPSModifyActivity.class);
        context.startActivity(intent);
    }
}
