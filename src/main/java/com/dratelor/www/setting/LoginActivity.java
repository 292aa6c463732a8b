/*
 * Runs a staged login form. Two text watchers keep the login button enabled only while both fields
 * pass their format checks. A click checks the input again and starts an account probe, and one
 * error code from that probe starts verification. The sign that verification returns is stored in
 * a field and sent inside the JSON login body. Callbacks return to the main thread through RxJava
 * schedulers or runOnUiThread before they touch views, and a successful login saves the account so
 * the next visit can prefill it.
 */
package com.dratelor.www.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.LPSFindActivity;
import com.dratelor.www.util.HttpExceptionUtil;
import com.dratelor.www.util.MobclickAgentUtils;
import com.dratelor.www.util.ZhugeIoUtil;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.ClickUtil;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.utils.ViewUtil;
import com.veldelor.grab.views.ClearEditText;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. Login runs in three steps: a local format check, an account-existence probe, then
 * human verification, whose sign is sent along with the credentials. The screen finishes on login
 * success or when a "com.veldelor.grab.LOGIN.SUCCESS" broadcast arrives.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = LoginActivity.class.getSimpleName();

	@BindView(R.id.account)
	ClearEditText accountEditText;

	@BindView(R.id.password)
	ClearEditText passwordEditText;

	@BindView(R.id.eye_password)
	ImageView eyePasswordImg;

	@BindView(R.id.btn_login)
	Button loginBtn;

	/**
	 * Shared singleton that supplies the saved login account, runs verification and performs the
	 * login request.
	 */
	private AccountManager accountManager = AccountManager.getInstance();
	/**
	 * Mirrors the password field's current visibility so the eye button can invert it; it starts
	 * hidden and is applied in onCreate.
	 */
	private boolean showPassword = false;

	/**
	 * Created lazily on the first probe and reused for every later attempt.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Consulted on each login click; a false result drops the click without starting a probe.
	 */
	private ClickUtil clickUtil = new ClickUtil();

	/**
	 * Written only by the text watchers in checkEnable; setRegisterButtonEnable enables the button
	 * only when both flags are true.
	 */
	private boolean accountIsOk = false;
	private boolean passwordIsOk = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Binding must happen before initTitle, because initTitle attaches watchers to the fields
		// and writes to them.
		ButterKnife.bind(this);
		// initTitle runs checkEnable before initView, so the watchers are already attached when
		// initView may prefill the account.
		initTitle();
		showPassword(showPassword);

		ZhugeIoUtil.zhugeTrack("进入登录页");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		initReceiver();
	}

	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.veldelor.grab.LOGIN.SUCCESS");
		receiver = new UserRegisterLoginReceiver();
		getContext().registerReceiver(receiver, filter);
	}

	/**
	 * Updates the field, the icon and the showPassword flag together, so the next toggle always
	 * inverts the state that is actually shown.
	 */
	private void showPassword(boolean isShow) {
		ViewUtil.showPassword(passwordEditText, isShow);
		showPassword = isShow;
		if (isShow) {
			eyePasswordImg.setImageResource(R.drawable.eye_open);
		} else {
			eyePasswordImg.setImageResource(R.drawable.eye_close);
		}
	}

	protected void initView() {
		super.initView();
		// Prefills the account saved by a previous successful login, then moves focus to the
		// password so only that field needs typing.
		if (!StringUtils.isEmpty(accountManager.readUserLoginAccount())) {
			accountEditText.setText(accountManager.readUserLoginAccount());

			passwordEditText.setFocusable(true);
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
		}
	}

	private void initTitle() {
		checkEnable();
		initView();
		setTitle(R.string.login);
		getTitleActionImage().setVisibility(View.INVISIBLE);
	}

	@OnClick({R.id.btn_login, R.id.eye_password, R.id.forget_password, R.id.text_register})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				MobclickAgentUtils.clickAgent(this, "login_btn_click");
				// Because && short-circuits, the click gate is consulted only after the input
				// passes, and invalid input shows its toast without using up a click.
				if (checkUserInput() && clickUtil.checkIsValidClick()) {
					checkIfUserIsExist();
				}
				break;
			case R.id.eye_password:
				showPassword(!showPassword);
				break;
			case R.id.forget_password:
				LPSFindActivity.launch(this);
				// The password is cleared when leaving for recovery or registration, so it must be
				// typed again on return.
				passwordEditText.setText("");
				break;
			case R.id.text_register:
				MobclickAgentUtils.clickAgent(this, "register_btn");
				PhoneRegisterActivity.launch(this);
				passwordEditText.setText("");
				break;
			default:
				super.onClick(view);
		}
	}

	/**
	 * Repeats the watcher checks at click time and shows a toast for the first failure, checking
	 * the account before the password. The account is trimmed, but the password is checked exactly
	 * as typed.
	 */
	private boolean checkUserInput() {
		String account = accountEditText.getText().toString().trim();

		if (StringUtils.isEmpty(account)
				|| (!StringUtils.checkEmailIsRight(account) && !StringUtils.isMobileRight(account))) {
			ToastUtils.showToast(getContext(), R.string.please_input_right_phone_or_email);
			return false;
		}

		String password = passwordEditText.getText().toString();
		if (StringUtils.isEmpty(password)) {
			ToastUtils.showToast(getContext(), R.string.please_input_right_password);
			return false;
		}

		if (!StringUtils.isValidPassword(password)) {
			ToastUtils.showToast(getContext(), R.string.login_password_format_error);
			return false;
		}

		return true;
	}

	@SuppressLint("CheckResult")
	private void checkIfUserIsExist() {
		// Passing the rest of the method implies the dialog exists, and both consumers below
		// dismiss it.
		if (mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.getLoadingDialog(
					getContext(),
					getString(R.string.loading_statu_text),
					false, false);
		}
		mLoadingDialog.show();

		String account = accountEditText.getText().toString().trim();
		sendObservableSimpleBean(getGrabMealService().checkUserIsExist(account))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ResponseBody>() {
					// A successful response to the existence probe is treated as the account not
					// existing, and the flow stops here without a login attempt.
					@Override
					public void accept(ResponseBody body) throws Exception {
						ToastUtils.showToast(getContext(), R.string.user_not_exist);
						ZhugeIoUtil.zhugeTrack("登录失败", "用户不存在", null);
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Parses a structured server error out of the throwable; when that yields
						// null, the failure is classified by exception type instead.
						EntrustVerifyResult result = HttpExceptionUtil.getEntrustVerifyResult(throwable);
						if (result != null) {
							// this code means the account exists and human verification is required
							if (TextUtils.equals("40002001", result.code)) {
								startVerify();
							} else {
								ToastUtils.showToast(getContext(), R.string.login_fail_retry_later);
							}
						} else {
							// A timeout goes through processThrowable with a timeout message, an
							// unknown host gets a network message, and anything else gets the
							// generic retry message.
							if (throwable instanceof SocketTimeoutException) {
								processThrowable(throwable, R.string.request_timeout_please_try_again);
							} else if (throwable instanceof UnknownHostException) {
								ToastUtils.showToast(getContext(), R.string.net_work_exception);
							} else {
								ToastUtils.showToast(getContext(), R.string.login_fail_retry_later);
							}
						}

						// Runs after every branch, so the dialog also closes when verification has
						// just been started.
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
					}
				});
	}

	/**
	 * Changes only clickability and background. This is separate from the setEnabled state driven
	 * by the watchers, so a click needs both to allow it.
	 */
	private void setLoginBtnState(boolean enable) {
		loginBtn.setClickable(enable);
		loginBtn.setBackgroundResource(enable ? R.drawable.retangle_common_btn_bg
				: R.drawable.retangle_common_btn_disable_bg);
	}

	/**
	 * Filled with the verification sign just before doLogin runs, and read by getLoginRequestBody.
	 */
	private String sessionId;

	private void startVerify() {
		// The button stays blocked during verification and is unblocked on failure or cancel;
		// after success it stays blocked until login reports an error.
		setLoginBtnState(false);
		accountManager.startVerify(this, new AccountManager.IIVerifyListener() {
			@Override
			public void onSuccess(String sign) {
				sessionId = sign;
				doLogin();
			}

			@Override
			public void onFail(String errorMsg) {
				LogUtils.d("startVerify onFail: " + errorMsg);
				setLoginBtnState(true);
				ZhugeIoUtil.zhugeTrack("登录失败", "人机验证失败", null);
			}

			@Override
			public void onCancel() {
				LogUtils.d("startVerify onCancel ");
				setLoginBtnState(true);
			}
		});
	}

	/**
	 * Produces a body shaped like {afsRequest:{fixed scene fields, sessionId}, loginName,
	 * passWord}, reading both fields again at send time.
	 */
	private RequestBody getLoginRequestBody() {
		JSONObject requesetJson = new JSONObject();
		JSONObject afsRequestJson = new JSONObject();
		try {
			afsRequestJson.put("afsPattern", "Shooting");
			afsRequestJson.put("afsType", "Android");
			afsRequestJson.put("afsScene", "login");
			afsRequestJson.put("scene", "login");
			afsRequestJson.put("businessType", "login");
			// The verification sign travels under the key sessionId.
			afsRequestJson.put("sessionId", sessionId);

			requesetJson.put("afsRequest", afsRequestJson);
			requesetJson.put("loginName", accountEditText.getText().toString().trim());
			requesetJson.put("passWord", passwordEditText.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return RequestUtils.createJsonBody(requesetJson.toString());
	}

	private void doLogin() {
		final String account = accountEditText.getText().toString().trim();
		final String password = passwordEditText.getText().toString();

		// Checks emptiness again, because the fields can change while verification is showing;
		// these toasts use messages different from checkUserInput.
		if (StringUtils.isEmpty(account)) {
			ToastUtils.showToast(getContext(),
					getString(R.string.login_input_account_empty));
			return;
		}

		if (StringUtils.isEmpty(password)) {
			ToastUtils.showToast(getContext(),
					getString(R.string.login_input_password_empty));
			return;
		}

		// Both callbacks switch to the UI thread with runOnUiThread before they touch views or
		// show toasts.
		accountManager.login(getLoginRequestBody(), new AccountManager.ICommonListener() {
			@Override
			public void onError(final int errorCode, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setLoginBtnState(true);
						// server code for a wrong account or password
						if (401003 == errorCode) {
							ToastUtils.showToast(getContext(), R.string.account_or_password_error);
							ZhugeIoUtil.zhugeTrack("登录失败", "账户或密码错误", null);
						} else {
							// Any other error code shows the server's message unchanged and
							// records it as the failure reason.
							ToastUtils.showToast(LoginActivity.this.getContext(), msg);
							ZhugeIoUtil.zhugeTrack("登录失败", msg, null);
						}
					}
				});
			}

			@Override
			public void onSuccess() {
				// Saved before switching to the UI thread; initView reads it on the next visit to
				// prefill the account.
				accountManager.writeUserLoginAccount(account);
				LoginActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ZhugeIoUtil.zhugeTrack("登录成功");
						MobclickAgentUtils.clickAgent(LoginActivity.this, "login_success");
						ToastUtils.showToast(getContext(), R.string.login_success);
						finish();
					}
				});
			}
		});
	}

	/**
	 * Validates each field on every edit with the same rules as checkUserInput and recomputes the
	 * button state, so the button always reflects the latest text of both fields.
	 */
	private void checkEnable() {
		accountEditText.setTextureListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String account = s.toString().trim();
				if (StringUtils.isEmpty(account)
						|| (!StringUtils.checkEmailIsRight(account)
						&& !StringUtils.isMobileRight(account))) {
					accountIsOk = false;
				} else {
					accountIsOk = true;
				}
				setRegisterButtonEnable();
			}
		});

		passwordEditText.setTextureListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String password = s.toString().trim();
				if (StringUtils.isEmpty(password) || !StringUtils.isValidPassword(password)) {
					passwordIsOk = false;
				} else {
					passwordIsOk = true;
				}
				setRegisterButtonEnable();
			}
		});
	}

	private void setRegisterButtonEnable() {
		// Any edit that makes either field fail disables the button again, e.g. deleting the "@"
		// from an email account when it is not also a valid mobile number.
		if (passwordIsOk && accountIsOk) {
			loginBtn.setEnabled(true);
		} else {
			loginBtn.setEnabled(false);
		}
	}

	public static void launch(Context context) {
		Intent i = new Intent();
		i.setClass(context, LoginActivity.class);
		context.startActivity(i);
	}

	/**
	 * Assigned in initReceiver and needed by onDestroy to unregister.
	 */
	UserRegisterLoginReceiver receiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private class UserRegisterLoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Compares the action even though the filter registers only this one, so any other
			// intent is ignored.
			if (intent.getAction().equals("com.veldelor.grab.LOGIN.SUCCESS")) {
				finish();
			}
		}
	}
}
