/*
 * Keeps the signed-in user for the whole app in one eagerly created singleton and runs the account
 * flows against GrabMealService. Login and register post credentials, store the returned token on
 * the in-memory User, then chain a user-info request. On success the User is marked logged in and
 * written to the "account_file" preferences, then the listener is told, a login broadcast is sent
 * and the analytics profile is signed in. Logout clears the flag and token and broadcasts, while
 * localLogout does so without a network call. Many getters derive status from the cached
 * UserEntity and fall back to fixed defaults when none is loaded.
 */
package com.dratelor.www.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.dratelor.www.R;
import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.entity.LoginEntity;
import com.dratelor.www.entity.User;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.SpUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AccountManager {
    private static final String TAG = "AccountManager";
    /**
     * Built when the class is first loaded, so the constructor's preference read and service
     * lookup happen at that moment.
     */
    private static AccountManager instance = new AccountManager();
    public static final String ABBR_TAIWAN = "TW";
    public static final String ABBR_CHINA = "CN";
    /**
     * Preference key for the first-open flag read by isAppHasOpened.
     */
    private final String APPLICATION_HAS_OPENED = "application_has_opened";
    private GrabMealService grabMealService;
    private Context applicationContext;
    private SpUtils spUtils;
    /**
     * Preferences file holding the serialized User, the remembered login account, the first-open
     * flag and "mps_method".
     */
    private final String accountFileName = "account_file";
    private final String USER_TOKEN = "user_token";
    /**
     * Key under which the whole User object, token and login flag included, is serialized.
     */
    private final String USER = "user";
    private AccountManager() {
        grabMealService = RetrofitServiceFactory.getGrabMealService();
        applicationContext = BaseApplication.getApplication();
        spUtils = new SpUtils(BaseApplication.getApplication(), accountFileName);
        // Field initializers run before this body, so this replaces the default User; if the
        // stored lookup yields null, user becomes null, which is why the accessors check for null.
        user = spUtils.getObjectData(USER, User.class);
    }

    public static AccountManager getInstance() {
        return instance;
    }
    private User user = new User();

    /**
     * Returns null when there is no User object.
     */
    public String getToken() {
        if (user != null) {
            return user.getToken();
        } else {
            return null;
        }
    }

    /**
     * Sets the token in memory only; it reaches storage when a later step writes the whole User,
     * as login and logout do.
     */
    public void saveUserToken(String token) {
        if (user == null) {
            user = new User();
        }
        user.setToken(token);

    }

    /**
     * The flag lives on the persisted User, so a previous sign-in still counts after a restart
     * until logout or localLogout clears it.
     */
    public boolean isUserLogined() {
        if (user != null) {
            return user.isLogin();
        }
        return false;
    }

    /**
     * 调起验证
     */
    public void startVerify(Activity activity, final IIVerifyListener verifyListener) {
        // Back press reports onCancel and closes the screen itself; every other outcome is routed
        // through verifyDidFinishedWithResult.
        VerifyActivity.startSimpleVerifyUI(activity, VerifyType.NOCAPTCHA, "0335", null,
                new IActivityCallback() {
                    @Override
                    public void onNotifyBackPressed() {
                        verifyListener.onCancel();
                        VerifyActivity.finishVerifyUI();
                    }

                    @Override
                    public void onResult(int resultCode, Map<String, String> dataMap) {
                        verifyDidFinishedWithResult(resultCode, dataMap, verifyListener);
                    }
                });
    }

    /**
     * Maps the result code to the listener: 0 calls onFail with the "errorCode" entry and 1 calls
     * onSuccess with "sessionID". Any other code, e.g. 2, notifies nothing but still closes the
     * verification UI.
     */
    public void verifyDidFinishedWithResult(int resultCode, Map dataMap, IIVerifyListener verifyListener) {
        switch (resultCode) {
            case 0:
                /*验证失败*/
                LogUtils.e((String) dataMap.get("errorCode"));
                // A missing "errorMsg" is logged as an empty string.
                LogUtils.e((String) (dataMap.get("errorMsg") != null ? dataMap.get("errorMsg") : ""));
                verifyListener.onFail((String) dataMap.get("errorCode"));
                break;
            case 1:
                /*验证成功*/
                LogUtils.d(TAG, (String) dataMap.get("sessionID"));
                verifyListener.onSuccess((String) dataMap.get("sessionID"));
                break;
        }
        VerifyActivity.finishVerifyUI();
    }

    @SuppressLint("CheckResult")
    public void register(RequestBody requestBody, ICommonListener commonListener) {
        // The token from the first response is stored before getUserInfo is requested inside
        // flatMap, so the two calls run strictly in order, and a failure in either reaches the
        // single error consumer.
        grabMealService.register(requestBody).flatMap(new Function<LoginEntity, ObservableSource<UserEntity>>() {
            @Override
            public ObservableSource<UserEntity> apply(LoginEntity loginEntity) throws Exception {
                saveUserToken(loginEntity.getData());
                return grabMealService.getUserInfo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new Consumer<UserEntity>() {//获取用户数据
            @Override
            public void accept(UserEntity userEntity) throws Exception {
                // A null entity is reported with code -1; the token has already been set in
                // memory, but the login flag stays unchanged.
                if (userEntity == null) {
                    if (commonListener != null) {
                        commonListener.onError(-1, applicationContext.getResources().getString(R.string.register_fail));
                    }
                    return;
                }
                // State is set and persisted before onSuccess, so a listener that reads
                // AccountManager already sees the new user.
                user.setLogin(true);
                user.setUserEntity(userEntity);
                spUtils.putObjectData(USER, user);
                if (commonListener != null) {
                    commonListener.onSuccess();
                }
                broadcastLoginSuccess();
                // Writes 1 only when "mps_method" has never been stored (it reads back as -1), so
                // an existing value is left alone.
                if (spUtils.getIntData("mps_method", -1) == -1) {
                    spUtils.putIntDataAsync("mps_method", 1);
                }
                MobclickAgent.onProfileSignIn(user.getId());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                if (commonListener != null) {
                    // A parsed server error with both code and message is passed on, with the code
                    // converted from text (e.g. "1002" becomes 1002); anything else becomes -1
                    // with a generic network-error message.
                    EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                    if (entrustVerifyResult != null && entrustVerifyResult.code != null && entrustVerifyResult.msg != null) {
                        commonListener.onError(Integer.valueOf(entrustVerifyResult.code), entrustVerifyResult.msg);
                    } else {
                        commonListener.onError(-1, "网络错误");
                    }
                }
            }
        });
    }


    /**
     * 更新用户信息
     */
    @SuppressLint("CheckResult")
    public void updateUserInfo() {
        // Observed on the main thread so the error branch can show toasts directly; the refreshed
        // entity is kept in memory only and is not written to preferences.
        grabMealService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {//获取用户数据
                    @Override
                    public void accept(final UserEntity userEntity) throws Exception {
                        user.setLogin(true);
                        user.setUserEntity(userEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                        if (entrustVerifyResult != null && entrustVerifyResult.code != null && entrustVerifyResult.msg != null) {
                            ToastUtils.showToast(BaseApplication.getApplication(), entrustVerifyResult.msg);
                        } else {
                            ToastUtils.showToast(BaseApplication.getApplication(), "网络错误");
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void login(RequestBody requestBody, ICommonListener commonListener) {
        // Same chain as register, differing only in the failure text used when the user entity is
        // null.
        grabMealService.login(requestBody).flatMap(new Function<LoginEntity, ObservableSource<UserEntity>>() {
            @Override
            public ObservableSource<UserEntity> apply(LoginEntity loginEntity) throws Exception {

                //保存Token
                saveUserToken(loginEntity.getData());

                return grabMealService.getUserInfo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new Consumer<UserEntity>() {//获取用户数据
            @Override
            public void accept(UserEntity userEntity) throws Exception {
                if (userEntity == null) {
                    if (commonListener != null) {
                        commonListener.onError(-1, applicationContext.getResources().getString(R.string.login_fail));
                    }
                    return;
                }
                //设置用户信息
                user.setLogin(true);
                user.setUserEntity(userEntity);
                spUtils.putObjectData(USER, user);

                if (commonListener != null) {
                    commonListener.onSuccess();
                }
                broadcastLoginSuccess();
                if (spUtils.getIntData("mps_method", -1) == -1) {
                    spUtils.putIntDataAsync("mps_method", 1);
                }
                MobclickAgent.onProfileSignIn(user.getId());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                if (commonListener != null) {
                    EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                    if (entrustVerifyResult!=null&&entrustVerifyResult.code != null && entrustVerifyResult.msg != null) {
                        commonListener.onError(Integer.valueOf(entrustVerifyResult.code), entrustVerifyResult.msg);
                    } else {
                        commonListener.onError(-1, "网络错误");
                    }
                }
            }
        });
    }

    /**
     * Plain intent with no extras; receivers registered for the LOGIN.SUCCESS action react to
     * sign-in.
     */
    private void broadcastLoginSuccess() {
        Intent intent = new Intent();
        intent.setAction("com.veldelor.grab.LOGIN.SUCCESS");
        applicationContext.sendBroadcast(intent);
    }

    private void broadcastLogoutSuccess() {
        Intent intent = new Intent();
        intent.setAction("com.veldelor.grab.LOGOUT.SUCCESS");
        applicationContext.sendBroadcast(intent);
    }

    @SuppressLint("CheckResult")
    public void logout(ICommonListener commonListener) {
        // onSuccess is called before local state is cleared, so a listener reading state inside it
        // still sees the logged-in user; on failure nothing local changes.
        grabMealService.logout().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                if (commonListener != null) {
                    commonListener.onSuccess();
                }
                user.setLogin(false);
                // The token becomes an empty string rather than null, so getToken returns "" after
                // a server logout.
                saveUserToken("");
                spUtils.putObjectData(USER, user);
                MobclickAgent.onProfileSignOff();
                broadcastLogoutSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                if (commonListener != null) {
                    EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                    // Unlike login and register, only a non-null code is required here, so the
                    // message passed to onError can be null.
                    if (entrustVerifyResult != null && entrustVerifyResult.code != null) {
                        commonListener.onError(Integer.valueOf(entrustVerifyResult.code), entrustVerifyResult.msg);

                    } else {
                        commonListener.onError(-1, "网络错误");
                    }
                }
            }
        });
    }

    /**
     * Signs out without a server call: clears only the login flag and keeps the token, persists,
     * then notifies and broadcasts on the caller's thread.
     */
    public void localLogout(ICommonListener commonListener) {
        if (user == null) {
            user = new User();
        }
        user.setLogin(false);
        spUtils.putObjectData(USER, user);
        if (commonListener != null) {
            commonListener.onSuccess();
        }
        broadcastLogoutSuccess();
    }


    public boolean isTW() {
        if (getUserEntity() == null) {
            return false;
        }
        return TextUtils.equals(ABBR_TAIWAN, getUserEntity().getFnationality());
    }


    /**
     * Falls back to "CN" when no entity is loaded or its nationality is empty, so it returns "CN"
     * rather than an empty value in those cases.
     */
    public String getNationality() {
        if (getUserEntity() == null) {
            return ABBR_CHINA;
        }
        if (TextUtils.isEmpty(getUserEntity().getFnationality())) {
            return ABBR_CHINA;
        }
        return getUserEntity().getFnationality();
    }

    public boolean isOtherCountry() {
        String nationality = getNationality();
        // E.g. "US" gives true; with no entity loaded the nationality defaults to "CN", giving
        // false.
        return !(nationality.equals(ABBR_CHINA) || nationality.equals(ABBR_TAIWAN));
    }

    /**
     * 不包含台湾
     * china without taiwan
     */
    public boolean isChinaWithoutTW() {
        // Because of the "CN" default, this returns true even when no user entity is loaded.
        if (getNationality().equals(ABBR_CHINA)) {
            return true;
        }
        return false;
    }

    public boolean isPhoneBind() {
        if (getUserEntity() == null) {
            return false;
        }
        return getUserEntity().isFistelephonebind();
    }

    public boolean isEmailBind() {
        if (getUserEntity() == null) {
            return false;
        }
        return getUserEntity().isFismailbind();
    }

    /**
     * 返回认证等级，无用户信息时返回-1
     */
    public int getSeniorStatus() {
        // -1 marks "no user loaded", so callers can tell it apart from any level sent by the
        // server.
        if (getUserEntity() == null) {
            return -1;
        }
        return getUserEntity().getFidentitylevel();
    }

    /**
     * Ignored when no entity is loaded; the change is kept in memory only.
     */
    public void setSeniorStatus(int status) {
        if (getUserEntity() == null) {
            return;
        }
        getUserEntity().setFidentitylevel(status);
    }

    public boolean isCommonAuthenticated() {
        if (getUserEntity() == null) {
            return false;
        }
        // True for identity level 1 or higher.
        return getUserEntity().getFidentitylevel() >= 1;
    }

    /**
     * Reads getFrealischeck: this method tests for 2, isSeniorAuthenticating for 1 and
     * seniorAuthenticateFail for 3; with no entity all three return false.
     */
    public boolean isSeniorAuthenticated() {
        if (getUserEntity() == null) {
            return false;
        }
        return getUserEntity().getFrealischeck() == 2;
    }

    public boolean isSeniorAuthenticating() {
        if (getUserEntity() == null) {
            return false;
        }
        return getUserEntity().getFrealischeck() == 1;
    }

    public boolean seniorAuthenticateFail() {
        if (getUserEntity() == null) {
            return false;
        }
        // "CN" users, including those with no nationality set, also need identity level exactly 1:
        // e.g. level 2 with check state 3 gives false for "CN" but true for any other nationality.
        return (isChinaWithoutTW()) ? getUserEntity().getFidentitylevel() == 1 && getUserEntity().getFrealischeck() == 3
                : getUserEntity().getFrealischeck() == 3;
    }

    public boolean isBindBankCard() {
        if (getUserEntity() == null) {
            return false;
        }
        return getUserEntity().isBindBankCard();
    }

    public boolean isSetMPS() {
        if (getUserEntity() == null) {
            return false;
        }
        return getUserEntity().isTradepasswordNotNull();
    }

    public boolean isGoogleBind() {
        if (getUserEntity() == null) {
            return false;
        }
        return getUserEntity().isFgooglebind();
    }

    /**
     * -1 when no entity is loaded, otherwise the server's pay-password interval value.
     */
    public int getMPSRuleType() {
        if (getUserEntity() == null) {
            return -1;
        }
        return getUserEntity().getPaypasswdinterval();
    }

    /**
     * These text getters return "" instead of null when no entity is loaded.
     */
    public String getLoginAccount() {
        if (getUserEntity() == null) {
            return "";
        }
        return getUserEntity().getFloginname();
    }


    public String getUid() {
        if (getUserEntity() == null) {
            return "";
        }
        // The numeric id is turned into text with String.valueOf.
        return String.valueOf(getUserEntity().getFid());
    }

    public String getUserID() {
        if (getUserEntity() == null) {
            return "";
        }
        return getUserEntity().getFidentityno();
    }

    public String getUserAddress() {
        if (getUserEntity() == null) {
            return "";
        }
        return getUserEntity().getFaddressinfo();
    }

    public String getUserName() {
        if (getUserEntity() == null) {
            return "";
        }
        return getUserEntity().getFrealname();
    }

    /**
     * Every derived getter goes through this; it yields null both when user is null and when no
     * entity has been fetched.
     */
    public UserEntity getUserEntity() {
        if (user == null) {
            return null;
        }
        return user.getUserEntity();
    }

    public String getBindPhone() {
        if (getUserEntity() == null) {
            return "";
        }
        return getUserEntity().getFtelephone();
    }

    public String getBindEmail() {
        if (getUserEntity() == null) {
            return "";
        }
        return getUserEntity().getFemail();
    }

    public void setUserEntity(UserEntity userEntity) {
        // Replaces the entity in memory without persisting it, and requires user to be non-null.
        user.setUserEntity(userEntity);
    }

    public void writeUserLoginAccount(String value) {
        // Stored apart from the User object, so neither logout path touches it;
        // readUserLoginAccount defaults to "".
        spUtils.putStringDataAsync("user_login_account", value);
    }

    public String readUserLoginAccount() {
        return spUtils.getStringData("user_login_account", "");
    }

    public boolean isAppHasOpened() {
        // Stays false until setAppHasOpened(true) has been stored.
        return spUtils.getBooleanData(APPLICATION_HAS_OPENED, false);
    }

    public void setAppHasOpened(boolean appHasOpened) {
        spUtils.putBooleanAsync(APPLICATION_HAS_OPENED, appHasOpened);
    }

    /**
     * 验证交互回调接口
     */
    public interface IIVerifyListener {
        /**
         * Gets the value stored under "sessionID" on success.
         */
        void onSuccess(String sessionID);

        /**
         * Receives the "errorCode" entry, not the error message text.
         */
        void onFail(String failMsg);

        /**
         * Called when the user presses back on the verification screen.
         */
        void onCancel();
    }


    /**
     * Result callback for register, login, logout and localLogout; onError uses -1 when no server
     * code could be read.
     */
    public interface ICommonListener {
        void onSuccess();

        void onError(int code, String msg);
    }
}
