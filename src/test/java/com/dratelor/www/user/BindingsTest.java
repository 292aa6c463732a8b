/*
 * Tests binding an email address, a phone number and an authenticator to an account, and removing
 * the authenticator, in Robolectric against the ApiServer. Codes the app would receive by SMS or
 * mail are read from server.lastCode, and a mail link is followed with a plain HTTP request
 * through openMailLink. The authenticator flow reads the secret the screen shows, computes the
 * current code with ApiServer.totp, and confirms through the second-check dialog. Each test ends
 * with a local logout.
 */
package com.dratelor.www.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.stub.server.ApiServer;
import com.dratelor.www.JobTestSupport;
import com.dratelor.www.R;
import com.dratelor.www.base.Constants;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.user.googleverify.GoogleVerifyActivity;
import com.dratelor.www.user.googleverify.UnbindGoogleActivity;
import com.veldelor.grab.api.api.RequestUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Binding an email and a phone, binding and unbinding the Google authenticator. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.server();
    }

    @After
    public void signOut() {
        // Lets pending replies land before the singleton is signed out.
        JobTestSupport.idleFor(100);
        AccountManager.getInstance().localLogout(null);
    }

    @Test
    public void bindEmailSendsTheMailAndTheLinkBindsIt() throws Exception {
        JobTestSupport.signIn("13700000101");
        EmailVerifyActivity screen = Robolectric.buildActivity(EmailVerifyActivity.class).setup().get();
        type(screen, R.id.email_edit, "h7-bind1@example.com");
        screen.findViewById(R.id.btn_next).performClick();
        // The congratulation panel replacing the form means the server took the address; the
        // binding is then completed by opening the mail's link.
        JobTestSupport.waitFor(() -> screen.findViewById(R.id.congratulation_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.email_validate_layout).getVisibility());
        openMailLink("h7-bind1@example.com");
        // Built after the link is followed; the wait covers the refreshed user info.
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        JobTestSupport.waitFor(() -> AccountManager.getInstance().isEmailBind());
        JobTestSupport.idleFor(100);
        // With an email bound, the status text is empty.
        assertEquals("", text(safety, R.id.email_bind_status));
        assertEquals("h7-bind1@example.com", AccountManager.getInstance().getBindEmail());
    }

    @Test
    public void bindEmailRefusesAnAddressInUse() {
        JobTestSupport.signIn("13700000102");
        EmailVerifyActivity screen = Robolectric.buildActivity(EmailVerifyActivity.class).setup().get();
        type(screen, R.id.email_edit, "not-a-mail");
        screen.findViewById(R.id.btn_next).performClick();
        // A malformed address is refused on the device, so the toast is already there.
        assertEquals(screen.getString(R.string.please_input_right_email), ShadowToast.getTextOfLatestToast());
        // A mail user takes the address, then a phone user signs in; the screen built earlier
        // stays open for that user.
        signInByMail("h7-used@example.com");
        JobTestSupport.signIn("13700000103");
        type(screen, R.id.email_edit, "h7-used@example.com");
        JobTestSupport.idleFor(100);
        screen.findViewById(R.id.btn_next).performClick();
        // The server's refusal text is shown as it arrives.
        JobTestSupport.waitFor(() -> "mail address already used".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.congratulation_layout).getVisibility());
    }

    @Test
    public void bindPhoneWithTheSmsCode() {
        // A mail user, so no phone is bound yet and the phone form shows.
        signInByMail("h7-phone1@example.com");
        PhoneVerifyActivity screen = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phone_validate_layout).getVisibility());
        screen.findViewById(R.id.select_area).performClick();
        JobTestSupport.idleFor(100);
        // The area picker is the fragment tagged "country"; its list fills from a reply, hence the
        // wait for 4 entries.
        RecyclerView areas = screen.getSupportFragmentManager().findFragmentByTag("country").getView().findViewById(R.id.rv_country);
        JobTestSupport.waitFor(() -> areas.getAdapter().getItemCount() == 4);
        JobTestSupport.idleFor(100);
        // Row 2 is the +82 area.
        areas.getChildAt(2).performClick();
        assertTrue(text(screen, R.id.select_text).endsWith("+82"));
        type(screen, R.id.phone_number, "13700000111");
        screen.findViewById(R.id.btn_send_sms).performClick();
        JobTestSupport.waitFor(() -> server.lastCode("13700000111") != null);
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000, else
        // 000000.
        type(screen, R.id.et_code, "000000".equals(server.lastCode("13700000111")) ? "111111" : "000000");
        JobTestSupport.idleFor(100);
        screen.findViewById(R.id.btn_sure).performClick();
        JobTestSupport.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isPhoneBind());

        // The real code of the same SMS; no new SMS is sent.
        type(screen, R.id.et_code, server.lastCode("13700000111"));
        JobTestSupport.idleFor(100);
        screen.findViewById(R.id.btn_sure).performClick();
        JobTestSupport.waitFor(() -> screen.findViewById(R.id.congratulation_layout).getVisibility() == View.VISIBLE);
        JobTestSupport.waitFor(() -> AccountManager.getInstance().isPhoneBind());
        assertEquals("13700000111", AccountManager.getInstance().getBindPhone());
    }

    @Test
    public void bindGoogleWithItsCodeAndAnSmsCode() {
        JobTestSupport.signIn("13700000121");
        bindGoogle("13700000121");
        assertTrue(AccountManager.getInstance().isGoogleBind());
    }

    @Test
    public void unbindGoogleWithAnSmsCode() {
        JobTestSupport.signIn("13700000122");
        bindGoogle("13700000122");
        // The unbind confirmation uses the same second-check dialog as binding.
        UnbindGoogleActivity screen = Robolectric.buildActivity(UnbindGoogleActivity.class).setup().get();
        screen.findViewById(R.id.unbind_google_bt).performClick();
        View dialog = secondCheck(screen);
        dialog.findViewById(R.id.sendCode).performClick();
        JobTestSupport.waitFor(() -> server.lastCode("13700000122") != null);
        ((EditText) dialog.findViewById(R.id.code)).setText(server.lastCode("13700000122"));
        JobTestSupport.idleFor(100);
        dialog.findViewById(R.id.confirm).performClick();
        // The screen finishes once the server accepts; user info is then refreshed by hand and the
        // flag polled until it flips.
        JobTestSupport.waitFor(screen::isFinishing);
        AccountManager.getInstance().updateUserInfo();
        JobTestSupport.waitFor(() -> !AccountManager.getInstance().isGoogleBind());
    }

    private void bindGoogle(String phone) {
        GoogleVerifyActivity screen = Robolectric.buildActivity(GoogleVerifyActivity.class).setup().get();
        // The secret appears in verify_pw once the screen's first request answers.
        JobTestSupport.waitFor(() -> text(screen, R.id.verify_pw).length() > 0);
        String key = text(screen, R.id.verify_pw);
        // The code for the current time window, computed from the secret the screen showed.
        type(screen, R.id.put_in_verify_code, ApiServer.totp(key, System.currentTimeMillis()));
        screen.findViewById(R.id.verify_code_submit).performClick();
        View dialog = secondCheck(screen);
        dialog.findViewById(R.id.sendCode).performClick();
        JobTestSupport.waitFor(() -> server.lastCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.code)).setText(server.lastCode(phone));
        JobTestSupport.idleFor(100);
        dialog.findViewById(R.id.confirm).performClick();
        JobTestSupport.waitFor(screen::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        AccountManager.getInstance().updateUserInfo();
        // The stored secret must equal the one the screen showed.
        JobTestSupport.waitFor(() -> key.equals(AccountManager.getInstance().getUserEntity().getFgoogleauthenticator()));
    }

    private static View secondCheck(AppCompatActivity screen) {
        // The second-check dialog is tagged with GoogleVerifyActivity's simple name on both
        // screens.
        JobTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(GoogleVerifyActivity.class.getSimpleName()) != null);
        JobTestSupport.idleFor(100);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(GoogleVerifyActivity.class.getSimpleName())).getView();
    }

    /** Registers a mail user, follows the activation link and signs in through the app's AccountManager. */
    static void signInByMail(String mail) {
        // Requests the register code by mail with a fixed sessionId; lastCode(mail) then supplies
        // it as smsCaptcha in the register request.
        com.dratelor.www.http.RetrofitServiceFactory.getGrabMealService().sendEmailVerificationCode(RequestUtils.createJsonBody(
                "{\"afsRequest\":{\"sessionId\":\"test\"},\"sendMailRequest\":{\"mail\":\"" + mail + "\",\"sendMailType\":\"" + Constants.SEND_COMMON_REGISTER + "\"}}")).blockingFirst();
        com.dratelor.www.http.RetrofitServiceFactory.getGrabMealService().register(RequestUtils.createJsonBody(
                "{\"areacode\":\"\",\"loginName\":\"" + mail + "\",\"passWord\":\"" + JobTestSupport.PASSWORD + "\",\"confirmPassword\":\""
                        + JobTestSupport.PASSWORD + "\",\"smsCaptcha\":\"" + JobTestSupport.server().lastCode(mail) + "\",\"recommendCode\":\"\",\"localeStr\":\"en\"}")).blockingFirst();
        // Activates the new account before signing in.
        openMailLink(mail);
        // await blocks until login calls the listener, so the user is signed in when this returns.
        JobTestSupport.await(listener -> AccountManager.getInstance().login(RequestUtils.createJsonBody("{\"loginName\":\"" + mail
                + "\",\"passWord\":\"" + JobTestSupport.PASSWORD + "\",\"afsRequest\":{\"sessionId\":\"test\"}}"), listener));
    }

    /** The link of the last mail sent to the address, opened as a browser would. */
    static void openMailLink(String mail) {
        // The URL carries the address and the last code sent to it; reading one byte is enough to
        // make the request, and any failure is rethrown unchecked so callers need no throws
        // clause.
        try (InputStream in = new URL(JobTestSupport.server().baseUrl() + "users/activate?email=" + mail + "&code="
                + JobTestSupport.server().lastCode(mail)).openStream()) {
            in.read();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void type(AppCompatActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
