/*
 * Tests the withdrawal bank-card flow of the Mine tab and AddBankIDActivity in Robolectric against
 * the ApiServer. verifiedUserWithFundPassword prepares users through GrabMealService calls and the
 * server's reviewIdentity, so the screens start with identity checks passed and a fund password
 * set. confirmSmsCode then completes the SecondCheckDialog that the add button opens, using the
 * latest code the server recorded. Each test ends with a local logout so the AccountManager
 * singleton carries no user into the next test.
 */
package com.dratelor.www.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.stub.server.ApiServer;
import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.base.Constants;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.veldelor.grab.api.api.RequestUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal bank cards: the gates on the Mine tab, adding a card with a second check, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Set as the fund password by verifiedUserWithFundPassword and typed into the add-card form.
     */
    private static final String FUND_PASSWORD = "fund789";
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void signOut() {
        // Lets queued main-thread work finish before the logout clears the signed-in user.
        JobTestSupport.idleFor(100);
        AccountManager.getInstance().localLogout(null);
    }

    @Test
    public void mineAsksForIdentityBeforeBankCards() {
        // A signed-in user with no identity check, so the bank-card entry stops at a dialog.
        JobTestSupport.signIn("13700000301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        JobTestSupport.idleFor(100);
        main.findViewById(R.id.related_bank_card_layout).performClick();
        assertEquals(app.getString(R.string.please_finish_common_identity), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.grab_dialog_confirm).performClick();
        assertEquals(CommonCertificateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addACardWithAnSmsCheckThenDeleteIt() {
        String phone = verifiedUserWithFundPassword("13700000302", "ZhaoLei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        JobTestSupport.idleFor(100);
        main.findViewById(R.id.related_bank_card_layout).performClick();
        // Other screens may be started before the add-card one; the loop discards queued intents
        // until it reaches it.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (!AddBankIDActivity.class.getName().equals(started.getComponent().getClassName()));
        AddBankIDActivity screen = Robolectric.buildActivity(AddBankIDActivity.class, started).setup().get();
        // This toast follows the screen's opening for a user with no card yet; waiting for it
        // keeps later clicks from racing the first load.
        JobTestSupport.waitFor(() -> app.getString(R.string.no_support_bank_card).equals(ShadowToast.getTextOfLatestToast()));
        JobTestSupport.idleFor(100);

        screen.findViewById(R.id.add_bank).performClick();
        // The coin name is filled after add_bank, so it marks the form as ready.
        JobTestSupport.waitFor(() -> "CNYT".equals(text(screen, R.id.coin_name_tv)));
        // The holder name is the realName sent in commonAuthenticate.
        assertEquals("ZhaoLei", text(screen, R.id.user_bank_name));
        JobTestSupport.idleFor(100);
        screen.findViewById(R.id.layout_select_bank).performClick();
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.grab_select_list);
        // performItemClick needs a view for the row, so one is built from the adapter; row 0 is
        // the bank named below.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertEquals("Test Bank", text(screen, R.id.edit_bank));
        ((EditText) screen.findViewById(R.id.id_number_edit)).setText("622202020011223");
        ((EditText) screen.findViewById(R.id.mps_edit)).setText("wrong1");
        JobTestSupport.idleFor(100);
        // The wrong password passes the device checks; the server refuses it after the SMS step,
        // so the dialog is still completed before the error toast appears.
        screen.findViewById(R.id.btn_add_next).performClick();
        confirmSmsCode(screen, phone);
        JobTestSupport.waitFor(() -> "wrong fund password".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.mps_edit)).setText(FUND_PASSWORD);
        JobTestSupport.idleFor(100);
        // The form keeps its values, so only the password changes for the retry.
        screen.findViewById(R.id.btn_add_next).performClick();
        confirmSmsCode(screen, phone);
        JobTestSupport.waitFor(() -> app.getString(R.string.add_bank_card_success).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = screen.findViewById(R.id.bank_list);
        // The list and the bind flag are refreshed separately, so both are awaited.
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        JobTestSupport.waitFor(() -> AccountManager.getInstance().isBindBankCard());
        JobTestSupport.idleFor(100);
        assertEquals("Test Bank", ((TextView) list.getChildAt(0).findViewById(R.id.bank_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.grab_dialog_confirm).performClick();
        // showedToast looks at every toast shown, so a later toast cannot hide the success
        // message.
        JobTestSupport.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.delete_bank_card_success)));
        JobTestSupport.waitFor(() -> !AccountManager.getInstance().isBindBankCard());
        // The server's list is checked as well as the flag.
        assertTrue(RetrofitServiceFactory.getGrabMealService().getBankList().blockingFirst().isEmpty());
    }

    @Test
    public void aShortCardNumberIsRefused() {
        verifiedUserWithFundPassword("13700000303", "QianYu");
        // Started directly, without an intent.
        AddBankIDActivity screen = Robolectric.buildActivity(AddBankIDActivity.class).setup().get();
        JobTestSupport.idleFor(100);
        screen.findViewById(R.id.add_bank).performClick();
        JobTestSupport.waitFor(() -> "CNYT".equals(text(screen, R.id.coin_name_tv)));
        JobTestSupport.idleFor(100);
        screen.findViewById(R.id.layout_select_bank).performClick();
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.grab_select_list);
        // Row 1 this time; the bank choice plays no part in the length check.
        banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
        ((EditText) screen.findViewById(R.id.id_number_edit)).setText("6222020200112");
        ((EditText) screen.findViewById(R.id.mps_edit)).setText(FUND_PASSWORD);
        JobTestSupport.idleFor(100);
        screen.findViewById(R.id.btn_add_next).performClick();
        // The 13-digit number is refused on the device, synchronously, with a toast.
        assertEquals(app.getString(R.string.please_input_card_number), ShadowToast.getTextOfLatestToast());
        // The SMS dialog never opens for a refused number.
        assertFalse(screen.getSupportFragmentManager().findFragmentByTag("SecondCheckDialog") != null);
    }

    /**
     * Records the code before sending and waits for a different one, so a second call never types
     * the code from the earlier check.
     */
    private void confirmSmsCode(AddBankIDActivity screen, String phone) {
        JobTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("SecondCheckDialog") != null);
        JobTestSupport.idleFor(100);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SecondCheckDialog")).getView();
        String before = server.lastCode(phone);
        dialog.findViewById(R.id.sendCode).performClick();
        JobTestSupport.waitFor(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(before));
        ((EditText) dialog.findViewById(R.id.code)).setText(server.lastCode(phone));
        JobTestSupport.idleFor(100);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** A CN phone user with both identity levels passed and a fund password, set through the app's own service. */
    private String verifiedUserWithFundPassword(String phone, String name) {
        JobTestSupport.signIn(phone);
        GrabMealService service = RetrofitServiceFactory.getGrabMealService();
        // First the basic identity data, then the document paths, then reviewIdentity(phone, true)
        // on the server; isSeniorAuthenticated below waits for the result.
        service.commonAuthenticate(RequestUtils.createJsonBody("{\"realName\":\"" + name
                + "\",\"country\":\"CN\",\"idType\":1,\"idCard\":\"110105199001011234\",\"birthday\":\"1990-01-01\"}")).blockingFirst();
        service.seniorAuthenticate(RequestUtils.createJsonBody("{\"idType\":1,\"frontPath\":\"f\",\"backPath\":\"b\",\"handheldPath\":\"h\"}")).blockingFirst();
        server.reviewIdentity(phone, true);
        // Here the first fund-password step comes before the SMS; lastCode is read after sendSms
        // returns, so it is this SMS's code.
        String token = service.handleMPSFirst(RequestUtils.createJsonBody("{\"businessType\":\"InsertOrUpdateCapitalPasswordAuth\",\"businessData\":"
                + "\"{\\\"newPassword\\\":\\\"" + FUND_PASSWORD + "\\\",\\\"confirmPassword\\\":\\\"" + FUND_PASSWORD + "\\\"}\"}")).blockingFirst().result.getToken();
        service.sendSms(RequestUtils.createJsonBody("{\"mobile\":\"" + phone + "\",\"sendSmsType\":\"" + Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD + "\"}")).blockingFirst();
        service.handleMPSSecond(RequestUtils.createJsonBody("{\"token\":\"" + token + "\",\"authVerifyBody\":{\"authType\":\"mobileAuth\",\"mobileAuthData\":{\"mobileCode\":\""
                + server.lastCode(phone) + "\",\"sendSmsType\":\"" + Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD + "\"}}}")).blockingFirst();
        AccountManager.getInstance().updateUserInfo();
        // Both flags come from the refreshed user info, which answers asynchronously.
        JobTestSupport.waitFor(() -> AccountManager.getInstance().isSetMPS() && AccountManager.getInstance().isSeniorAuthenticated());
        return phone;
    }

    /**
     * Idles first so a dialog opened by the last click has been shown.
     */
    private static String dialogText() {
        JobTestSupport.idleFor(100);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.grab_dialog_content)).getText().toString();
    }

    private static String text(AddBankIDActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
