/*
 * Collects an email address, checks its format and posts it as a JSON body to the email
 * verification service, then swaps the form for a congratulation layout on success. Taps reach
 * onClick through the ButterKnife bindings made in onCreate. btn_next runs checkUserInput, which
 * stores the address in email, and only then sendEmail, whose getRequestBody reads that stored
 * field. btn_complete_email closes the screen, and request failures go to processThrowable with a
 * failure message.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.CommonEntity;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerifyActivity extends BaseActivity {

  private final String TAG = EmailVerifyActivity.class.getSimpleName();
  @BindView(R.id.email_edit)
  ClearEditText emailEditText;
  @BindView(R.id.email_validate_layout)
  LinearLayout emailValidateLayout;
  @BindView(R.id.congratulation_layout)
  LinearLayout congratulationLayout;
  private String email;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_email_validate);
    // Binding must follow setContentView because the views are looked up in the inflated layout;
    // initView runs after it.
    ButterKnife.bind(this);
    initView();
  }

  @Override
  protected void initView() {
    super.initView();
    setTitle(R.string.email_validate);
    // INVISIBLE hides the title's action image while keeping its space in the bar.
    getTitleActionImage().setVisibility(View.INVISIBLE);
  }

  @Override
  @OnClick({R.id.btn_next, R.id.btn_complete_email})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_complete_email:
        // finish only schedules the close, so execution continues and super.onClick still runs for
        // this view.
        finish();
        super.onClick(v);
        break;
      case R.id.btn_next:
        // Invalid input shows a toast and sends nothing.
        if (checkUserInput()) {
          sendEmail();
        }
        break;
      default:
        super.onClick(v);
        break;
    }
  }

  private boolean checkUserInput() {

    // Saved to the field because getRequestBody reads email instead of taking it as a parameter.
    email = emailEditText.getText().toString();

    if (!StringUtils.checkEmailIsRight(email)) {

      ToastUtils.showToast(this, R.string.please_input_right_email);

      return false;
    }

    return true;
  }

  private RequestBody getRequestBody() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("email", email);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return RequestUtils.createJsonBody(jsonObject.toString());
  }

  @SuppressLint("CheckResult")
  private void sendEmail() {
    // The request is subscribed on an io thread and its callbacks are observed on the main thread,
    // since both of them show toasts and change views.
    sendObservableSimpleBean(getGrabMealService().verifyEmail(getRequestBody()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<CommonEntity>() {
                     @Override
                     public void accept(CommonEntity bean) throws Exception {
                       ToastUtils.showToast(getContext(), R.string.send_email_verify_code_success);
                       SystemUtils.hideSoftKeyBoard(EmailVerifyActivity.this);
                       showCongratulationLayout();
                     }
                   },
                   new Consumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) throws Exception {
                       LogUtils.d(TAG, "check phone error.");
                       processThrowable(throwable, R.string.send_email_verify_code_fail);
                     }
                   });
  }

  /**
   * Only the first and third arguments are applied, to the email form and the congratulation
   * layout respectively.
   */
  private void display(int emailLayoutVisibility, int phoneLayoutVisibility, int
          congratulationLayoutVisibility) {
    emailValidateLayout.setVisibility(emailLayoutVisibility);
    congratulationLayout.setVisibility(congratulationLayoutVisibility);
  }

  private void showCongratulationLayout() {
    setTitle(getString(R.string.email_validate));
    display(View.GONE, View.GONE, View.VISIBLE);
    SystemUtils.hideSoftKeyBoard(this);
  }

  /**
   * Starts the screen with an explicit intent that carries no extras.
   */
  public static void launch(Activity activity) {

    Intent intent = new Intent();
    intent.setClass(activity, EmailVerifyActivity.class);
    activity.startActivity(intent);
  }
}
