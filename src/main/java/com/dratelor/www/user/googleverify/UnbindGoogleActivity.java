/*
 * Screen whose switch, shown checked, removes the account's Google verification when tapped. A tap
 * posts a delete request. Its token opens a SecondCheckDialog, and the code entered there is sent
 * with that token in a second request. A response code of 200 unchecks the switch and closes the
 * screen. The handled failure paths set the switch back to checked, so it shows the bound state
 * until removal succeeds.
 */
package com.dratelor.www.user.googleverify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.Constants;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

public class UnbindGoogleActivity extends BaseActivity {

    /**
     * Set when the first request succeeds; both dialog listeners reach it through this field.
     */
    private SecondCheckDialog mSecondCheckDialog;

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, UnbindGoogleActivity.class));
    }

    @BindView(R.id.left_action_bt)
    ImageView mBackActionButton;

    @BindView(R.id.title_tx)
    TextView mTitleTextView;

    @BindView(R.id.unbind_google_bt)
    Switch mUnbindGoogleBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_google);
        ButterKnife.bind(this);

        mBackActionButton.setImageResource(R.drawable.title_back);
        mTitleTextView.setText(R.string.google_validate);
        // Checked means bound; a tap toggles the Switch before onClick runs, and each handled
        // outcome then sets the state explicitly.
        mUnbindGoogleBt.setChecked(true);
    }

    @Override
    @OnClick({R.id.left_action_bt, R.id.unbind_google_bt})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.left_action_bt: {
                finish();
            }
            break;
            case R.id.unbind_google_bt: {
                // Every tap on the switch starts removal, whatever state the toggle left it in.
                unBoundGoogleVerify();
            }
            break;
        }
    }

    private void unBoundGoogleVerify() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Removal needs no key or code, so businessData is an empty string and only the
            // business type selects the action.
            jsonObject.put("businessData", "");
            jsonObject.put("businessType", Constants.SEND_COMMON_DELETE_GOOGLE);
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
                        // submit listener.
                        final String token = resEntity.result.token;
                        mSecondCheckDialog = SecondCheckDialog
                                .newInstance(Constants.SEND_COMMON_DELETE_GOOGLE)
                                .setListener(new SecondCheckDialog.VerifyStatusListener() {
                                    @Override
                                    public void onSubmit(String verifyCode, int verifyType) {
                                        secondStepVerify(verifyType, verifyCode, token);
                                        // The dialog is dismissed right after the second request
                                        // is sent, before its answer arrives, so the outcome is
                                        // shown only through toasts and the switch.
                                        mSecondCheckDialog.dismiss();
                                    }
                                })
                                .setDismissListener(new SecondCheckDialog.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Closing the dialog without success restores the checked
                                        // state that the tap had cleared.
                                        mSecondCheckDialog.dismiss();
                                        mUnbindGoogleBt.setChecked(true);
                                    }
                                });
                        mSecondCheckDialog.show(getSupportFragmentManager(), GoogleVerifyActivity.class.getSimpleName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed first request shows the unbind failure text and undoes the
                        // toggle.
                        ToastUtils.showToast(getContext(), getContextString(R.string.google_unbind_fial));
                        mUnbindGoogleBt.setChecked(true);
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
        // Same mapping as the binding screen: anything other than SMS_TYPE or EMAIL_TYPE is sent
        // as googleAuth.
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
            // The helper in SecondCheckDialog adds the type-specific code object, given
            // SEND_COMMON_DELETE_GOOGLE as the business type.
            SecondCheckDialog.putSecondVerifyData(verifyType, verifyCode, Constants.SEND_COMMON_DELETE_GOOGLE, authVerifyItem);
            jsonObject.put("authVerifyBody", authVerifyItem);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        getGrabMealService().nextUnbindGoogleVerify(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(EntrustVerifyResult noBodyEntity) throws Exception {
                        // This endpoint reports its outcome in the body. Only a code of 200, after
                        // trimming, counts as success; any other code shows the failure text and
                        // checks the switch again.
                        String resultCode = noBodyEntity.code.trim();
                        if ("200".equals(resultCode)) {
                            //二次验证成功
                            mUnbindGoogleBt.setChecked(false);
                            finish();
                        } else {
                            ToastUtils.showToast(getContext(), getContextString(R.string.google_unbind_fial));
                            mUnbindGoogleBt.setChecked(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // For an HTTP error with a body, the body is parsed as EntrustVerifyResult
                        // and its msg is shown; the switch is checked again even when parsing
                        // fails.
                        if (throwable instanceof HttpException) {
                            Response response = ((HttpException) throwable).response();
                            if (response != null && response.errorBody() != null) {
                                String body = response.errorBody().string();
                                Gson gson = new Gson();
                                try {
                                    EntrustVerifyResult verifyStatus = gson.fromJson(body, EntrustVerifyResult.class);
                                    ToastUtils.showToast(getContext(), verifyStatus.msg);
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                }
                                mUnbindGoogleBt.setChecked(true);
                            }
                        }
                    }
                });
    }
}
