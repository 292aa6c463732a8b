/*
 * Drives the app's account screens under Robolectric against the server from JobTestSupport,
 * clicking real views and then waiting on toasts, finishing screens or AccountManager state. Each
 * test registers its own phone number, because the server is started once per sandbox and
 * remembers earlier registrations, which is how the taken-number case gets its user_exist error.
 * Moving between screens works by taking the next intent the app started from the shadow
 * application and building that activity with setup(), so a screen exists only once start has
 * built it. Helpers at the end type into views, wait for dialogs by tag and for toasts, all by
 * running the main looper.
 */
package com.dratelor.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.stub.server.ApiServer;
import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.base.Constants;
import com.dratelor.www.entity.MPSEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.setting.EmailRegisterActivity;
import com.dratelor.www.setting.EmailRegisterSuccessActivity;
import com.dratelor.www.setting.LPSModifyActivity;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.PhoneRegisterActivity;
import com.dratelor.www.setting.mission.redpacket.RegisterRedPacketActivity;
import com.dratelor.www.user.AccountSafetyActivity;
import com.dratelor.www.user.LPSFindActivity;
import com.dratelor.www.user.MPSModifyActivity;
import com.dratelor.www.user.MPSSettingActivity;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.veldelor.grab.api.api.RequestUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Log in, register by phone and by mail, reset the login password, log out, fund password and its rule. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Application app;
    /**
     * Kept so tests can read the SMS or mail codes the server issued through lastCode.
     */
    private ApiServer server;
    /**
     * The singleton whose login state, token and fund-password flags most assertions read.
     */
    private AccountManager account;

    @Before
    public void setUp() {
        // Must run before any screen or request is built, so the app's base URLs point at the test
        // server and the shared click guard is reopened for this test.
        server = JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        account = AccountManager.getInstance();
    }

    @Test
    public void logInThroughTheLoginScreenFromMine() {
        // signIn registers and logs in through AccountManager; logging out locally then leaves a
        // known account on the server while the app is signed out, so the login screen is the only
        // way back in.
        String phone = JobTestSupport.signIn("13600000001");
        account.localLogout(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        JobTestSupport.idleFor(100);
        main.findViewById(R.id.tab_mine).performClick();
        JobTestSupport.idleFor(100);
        // Tapping the avatar while signed out starts LoginActivity; start builds it from the
        // intent the app recorded.
        main.findViewById(R.id.avatar).performClick();
        LoginActivity login = start(LoginActivity.class);

        // An unregistered number must fail with user_not_exist, before the wrong-password case
        // shows a different message.
        type(login, R.id.account, "13600009999");
        type(login, R.id.password, JobTestSupport.PASSWORD);
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.user_not_exist));

        type(login, R.id.account, phone);
        type(login, R.id.password, "wrong99");
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.account_or_password_error));
        assertFalse(account.isUserLogined());

        // Padding the number with spaces checks that the screen trims it: the stored login account
        // asserted below is the bare number.
        type(login, R.id.account, " " + phone + " ");
        type(login, R.id.password, JobTestSupport.PASSWORD);
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.login_success));
        assertTrue(account.isUserLogined());
        assertTrue(login.isFinishing());
        assertEquals(phone, account.getLoginAccount());
        assertEquals(phone, account.readUserLoginAccount());
    }

    @Test
    public void registerByPhoneWithTheSmsCodeThroughTheRegisterScreen() {
        String phone = "13600000002";
        // A second number is registered first so the register screen has an existing user to
        // reject.
        String taken = JobTestSupport.signIn("13600000003");
        account.localLogout(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.text_register).performClick();
        PhoneRegisterActivity register = start(PhoneRegisterActivity.class);
        type(register, R.id.phone_number, taken);
        click(register, R.id.btn_next);
        waitForToast(register.getString(R.string.user_exist));

        type(register, R.id.phone_number, phone);
        click(register, R.id.btn_next);
        // The availability check behind btn_next is a network request, so the code form appears
        // only after the reply.
        JobTestSupport.waitFor(() -> register.findViewById(R.id.register_layout).getVisibility() == View.VISIBLE);
        click(register, R.id.btn_get);
        // lastCode stays null until the server has handled the send request.
        JobTestSupport.waitFor(() -> server.lastCode(phone) != null);
        type(register, R.id.password, JobTestSupport.PASSWORD);
        type(register, R.id.confirm_password, JobTestSupport.PASSWORD);
        // Picks a six-digit code that cannot match the issued one: an issued 000000 gets 111111
        // typed, anything else gets 000000.
        type(register, R.id.et_code, server.lastCode(phone).equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitForToast("wrong verification code");
        assertFalse(account.isUserLogined());

        type(register, R.id.et_code, server.lastCode(phone));
        click(register, R.id.btn_register);
        // With the right code the app registers and logs in, then closes the register screen.
        JobTestSupport.waitFor(() -> register.isFinishing());
        assertTrue(account.isUserLogined());
        assertEquals(phone, account.getBindPhone());
        assertEquals(phone, account.readUserLoginAccount());
        // Finishing phone registration starts the red-packet screen; start fails if it was not
        // requested.
        start(RegisterRedPacketActivity.class);
    }

    @Test
    public void registerByMailLeavesTheAccountWaitingForActivation() throws Exception {
        String mail = "h6-register@example.com";
        // Brings the app to a signed-out state before opening the register screens, whatever
        // earlier work left behind.
        if (account.isUserLogined()) {
            account.localLogout(null);
        }
        PhoneRegisterActivity phone = Robolectric.buildActivity(PhoneRegisterActivity.class, new Intent(app, PhoneRegisterActivity.class)).setup().get();
        phone.findViewById(R.id.email_register).performClick();
        EmailRegisterActivity register = start(EmailRegisterActivity.class);
        type(register, R.id.email_edit, mail);
        click(register, R.id.btn_next);
        JobTestSupport.waitFor(() -> register.findViewById(R.id.register_layout).getVisibility() == View.VISIBLE);
        click(register, R.id.btn_get);
        JobTestSupport.waitFor(() -> server.lastCode(mail) != null);
        type(register, R.id.password, JobTestSupport.PASSWORD);
        type(register, R.id.confirm_password, JobTestSupport.PASSWORD);
        type(register, R.id.et_code, server.lastCode(mail));
        click(register, R.id.btn_register);
        JobTestSupport.waitFor(() -> register.isFinishing());
        // Mail registration does not log in: it finishes by starting the success screen with the
        // address in the "email" extra.
        Intent success = shadowOf(app).getNextStartedActivity();
        assertEquals(EmailRegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(mail, success.getStringExtra("email"));

        // Logging in before the mail link is used must be refused and leave the app signed out.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        type(login, R.id.account, mail);
        type(login, R.id.password, JobTestSupport.PASSWORD);
        click(login, R.id.btn_login);
        waitForToast("account not activated");
        assertFalse(account.isUserLogined());
    }

    @Test
    public void resetTheLoginPasswordWithAnSmsCode() {
        String phone = JobTestSupport.signIn("13600000004");
        account.localLogout(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        LPSFindActivity find = start(LPSFindActivity.class);
        type(find, R.id.phone_email_edit, phone);
        click(find, R.id.btn_next);
        // peek rather than get, so the intent stays queued for start to build below.
        JobTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).peekNextStartedActivity();
        // A phone account is handed to the modify screen with type 0.
        assertEquals(0, next.getIntExtra("type", -1));
        LPSModifyActivity reset = start(LPSModifyActivity.class);

        // No number is typed here: the code goes to the account the find screen passed along.
        click(reset, R.id.btn_get);
        JobTestSupport.waitFor(() -> server.lastCode(phone) != null);
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.confirm_password, "newpass1");
        type(reset, R.id.et_code, server.lastCode(phone).equals("000000") ? "111111" : "000000");
        click(reset, R.id.btn_modify);
        waitForToast("wrong verification code");

        type(reset, R.id.et_code, server.lastCode(phone));
        click(reset, R.id.btn_modify);
        waitForToast(reset.getString(R.string.set_login_pws_success));
        // A successful reset starts LoginActivity again.
        start(LoginActivity.class);

        // A fresh login with the new password proves the server, not only the app, stored the
        // change.
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        type(login, R.id.account, phone);
        type(login, R.id.password, "newpass1");
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.login_success));
    }

    @Test
    public void resetTheLoginPasswordForAPhoneTypedWithSpaces() {
        String phone = JobTestSupport.signIn("13600000008");
        account.localLogout(null);
        LPSFindActivity find = Robolectric.buildActivity(LPSFindActivity.class, new Intent(app, LPSFindActivity.class)).setup().get();
        type(find, R.id.phone_email_edit, " " + phone + " ");
        click(find, R.id.btn_next);
        JobTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The padded input reaches the modify screen trimmed, in its "loginName" extra.
        assertEquals(phone, start(LPSModifyActivity.class).getIntent().getStringExtra("loginName"));
    }

    @Test
    public void logOutFromTheUserCentre() throws Exception {
        JobTestSupport.signIn("13600000005");
        // Saved before logout so the old token can be tried against the server directly
        // afterwards.
        String token = account.getToken();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, new Intent(app, UserCenterActivity.class)).setup().get();
        JobTestSupport.idleFor(100);
        centre.findViewById(R.id.user_logout).performClick();
        // Logout asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.grab_dialog_confirm).performClick();
        JobTestSupport.waitFor(() -> !account.isUserLogined());
        JobTestSupport.waitFor(() -> centre.isFinishing());
        assertEquals("", account.getToken());
        // Logging out leads back to MainActivity.
        start(MainActivity.class);
        // A raw OkHttp call bypasses the app's state: 401 shows the server dropped the session,
        // not just the app's copy of the token.
        int status = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "portal/user/users/userinfo")
                .header("authorization", token).build()).execute().code();
        assertEquals("the stand-in forgot the session", 401, status);
    }

    @Test
    public void setTheFundPasswordWithTheSecondCheck() {
        String phone = JobTestSupport.signIn("13600000006");
        // The fund-password row opens MPSModifyActivity while no fund password is set; once one is
        // set the same row opens MPSSettingActivity, as the next test relies on.
        MPSModifyActivity modify = openFundPasswordRow(MPSModifyActivity.class);
        type(modify, R.id.password, "135790");
        type(modify, R.id.confirm_password, "135790");
        click(modify, R.id.btn_modify);
        // Submitting the new password opens an SMS second-check dialog instead of saving at once.
        DialogFragment check = dialog(modify, "SecondCheckDialog");
        check.getView().findViewById(R.id.sendCode).performClick();
        // The send-success toast marks the point where lastCode holds the new code.
        waitForToast(modify.getString(R.string.verify_code_send_success));
        ((EditText) check.getView().findViewById(R.id.code)).setText(server.lastCode(phone).equals("000000") ? "111111" : "000000");
        check.getView().findViewById(R.id.confirm).performClick();
        waitForToast("wrong verification code");
        assertFalse(account.isSetMPS());

        // A fresh dialog comes up after the failure; the code sent earlier is still the one the
        // server expects.
        click(modify, R.id.btn_modify);
        check = dialog(modify, "SecondCheckDialog");
        ((EditText) check.getView().findViewById(R.id.code)).setText(server.lastCode(phone));
        check.getView().findViewById(R.id.confirm).performClick();
        JobTestSupport.waitFor(() -> modify.isFinishing());
        assertTrue(account.isSetMPS());
    }

    @Test
    public void fundPasswordRuleIsSavedOnlyWithTheFundPassword() {
        String phone = JobTestSupport.signIn("13600000007");
        GrabMealService service = RetrofitServiceFactory.getGrabMealService();
        // Sets the fund password through the API in its two steps: the first call returns a
        // pending token, then an SMS of the capital-password type is sent, and the second call
        // carries that token with the code.
        MPSEntity pending = service.handleMPSFirst(RequestUtils.createJsonBody("{\"businessType\":\"InsertOrUpdateCapitalPasswordAuth\","
                + "\"businessData\":\"{\\\"newPassword\\\":\\\"246800\\\",\\\"confirmPassword\\\":\\\"246800\\\"}\"}")).blockingFirst().result;
        service.sendSms(RequestUtils.createJsonBody("{\"sendSmsType\":\"" + Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD + "\"}")).blockingFirst();
        service.handleMPSSecond(RequestUtils.createJsonBody("{\"token\":\"" + pending.getToken() + "\",\"authVerifyBody\":{\"authType\":\"mobileAuth\","
                + "\"mobileAuthData\":{\"mobileCode\":\"" + server.lastCode(phone) + "\",\"sendSmsType\":\""
                + Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD + "\"}}}")).blockingFirst();

        MPSSettingActivity setting = openFundPasswordRow(MPSSettingActivity.class);
        // A newly set fund password starts on the each-time rule.
        assertTrue(((CheckedTextView) setting.findViewById(R.id.rule_each_time)).isChecked());
        // Changing the rule asks for the fund password; a wrong one is rejected and the rule stays
        // as it was.
        enterFundPassword(setting, R.id.rule_two_hour, "111111");
        waitForToast("wrong fund password");
        assertTrue(((CheckedTextView) setting.findViewById(R.id.rule_each_time)).isChecked());

        enterFundPassword(setting, R.id.rule_two_hour, "246800");
        waitForToast(setting.getString(R.string.app_screen_mps_rule_saved));
        assertTrue(((CheckedTextView) setting.findViewById(R.id.rule_two_hour)).isChecked());
        // The saved two-hour rule reaches AccountManager as rule type 1 once the request
        // completes.
        JobTestSupport.waitFor(() -> account.getMPSRuleType() == 1);
    }

    /** Account safety (from Mine) refreshes the user, then its fund-password row opens the screen. */
    private <T extends Activity> T openFundPasswordRow(Class<T> expected) {
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class, new Intent(app, AccountSafetyActivity.class)).setup().get();
        // Waits until the refreshed user either reports the fund password as set or the row shows
        // unsetted, so the click below opens the screen matching the server's state.
        JobTestSupport.waitFor(() -> account.isSetMPS() || safety.getString(R.string.unsetted).equals(
                ((TextView) safety.findViewById(R.id.money_password_status)).getText().toString()));
        JobTestSupport.idleFor(100);
        safety.findViewById(R.id.money_password_layout).performClick();
        return start(expected);
    }

    private void enterFundPassword(FragmentActivity activity, int rule, String password) {
        activity.findViewById(rule).performClick();
        DialogFragment dialog = dialog(activity, "com.dratelor.www.util.dialog.PasswordCheckDialog");
        // Six single-character boxes: the password needs at least six characters, and 246800 puts
        // 2 in the first box and 0 in the last.
        int[] boxes = {R.id.passwordFirst, R.id.passwordSecond, R.id.passwordThird, R.id.passwordForth, R.id.passwordFifth, R.id.passwordSixth};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) dialog.getView().findViewById(boxes[i])).setText(password.substring(i, i + 1));
        }
        dialog.getView().findViewById(R.id.confirm).performClick();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // The dialog fragment is added asynchronously; after it appears, idling lets its view be
        // created before getView is called.
        JobTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        JobTestSupport.idleFor(100);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Builds the next started screen of that class, as the app asked for it. */
    private <T extends Activity> T start(Class<T> expected) {
        Intent next;
        // Intents for other classes are taken off the queue and dropped until one for the expected
        // class turns up.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !expected.getName().equals(next.getComponent().getClassName()));
        // Fails when the queue runs empty without a match.
        assertTrue(expected.getSimpleName() + " started", next != null);
        // Built from the app's own intent so its extras reach the screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Runs the main looper and advances its clock by 1.1 s before the click, so the shared
        // click guard has reopened and a click soon after an earlier one goes through.
        JobTestSupport.idleFor(1100);
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        // showedToast matches any toast shown so far in the test, not only the latest one.
        JobTestSupport.waitFor(() -> ShadowToast.showedToast(text));
    }
}
