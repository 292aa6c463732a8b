/*
 * Shows the screen after an email registration, offering to go to login or to resend the
 * activation mail to the registered address. launch puts the address into the Intent's "email"
 * extra, and initView reads it back after ButterKnife has bound the two text views. The click
 * handler routes by view id either to LoginActivity or to sendEmailAgain. Resending shows a
 * loading dialog, runs the service call off the main thread, then on the main thread dismisses the
 * dialog and shows either a confirmation toast or the server's error message.
 */
package com.dratelor.www.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EmailRegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.login_now_tv)
    TextView loginNowTv;
    @BindView(R.id.send_again_tv)
    TextView sendAgainTv;
    /**
     * Null when the activity was started without the "email" extra; the value is sent to the
     * resend request as it is.
     */
    private String email;
    /**
     * Created on the first resend and reused for later ones.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register_success);
        // Binding has to follow setContentView, because the required views must already be in the
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The "email" key must match the one initView reads.
     */
    public static void launch(Context context, String email) {
        Intent intent = new Intent(context, EmailRegisterSuccessActivity.class);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        email = getIntent().getStringExtra("email");
        // INVISIBLE hides the title action image but keeps the space it takes up in the title bar.
        getTitleActionImage().setVisibility(View.INVISIBLE);
        setTitle(R.string.email_register);
    }

    @OnClick({R.id.login_now_tv, R.id.send_again_tv})
    public void onViewClicked(View view) {
        // Only the two bound ids reach this method, so no default case is needed.
        switch (view.getId()) {
            case R.id.login_now_tv:
                LoginActivity.launch(this);
                break;
            case R.id.send_again_tv:
                sendEmailAgain();
                break;
        }
    }

    // Requests the activation mail to be sent again to the registered address
    private void sendEmailAgain() {

        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), "", false, false);
        }
        mLoadingDialog.show();

        // The request carries the app's current language and the stored email; it runs on the IO
        // scheduler, and results come back on the main thread so the dialog and the toasts are
        // touched on the UI thread.
        sendObservableSimpleBean(getGrabMealService()
                .activateUserSendMail(ChangeLanguageHelper.getAppLocalLanguage(), email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonEntity>() {
                    @Override
                    public void accept(CommonEntity commonEntity) throws Exception {

                        // Both callbacks dismiss the dialog, so it closes whether the request
                        // succeeds or fails.
                        if (mLoadingDialog != null) {

                            mLoadingDialog.dismiss();
                        }

                        ToastUtils.showToast(EmailRegisterSuccessActivity.this, R.string.has_send_verify_email);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // A message is shown only when the helper extracts a result with a
                        // non-null msg; other failures just close the dialog.
                        EntrustVerifyResult verifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                        if (verifyResult != null) {
                            if (verifyResult.msg != null) {
                                ToastUtils.showToast(getContext(), verifyResult.msg);
                            }
                        }

                    }
                });
    }
}
