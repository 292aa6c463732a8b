/*
 * Drives the identity screens end to end under Robolectric against the test server, each test
 * signing in its own phone number so that no two tests share an account. The first-level (KYC1)
 * tests step through CommonCertificateActivity's fragments: they reach the current step's view
 * through top(), fill in fields, and assert the toasts, the profile stored in AccountManager and
 * the next activity started. The photo test and the user-centre test instead pass KYC1 through
 * kyc1(), which calls the app's own service and waits for the profile to reload. The user-centre
 * test also has the server reject and then accept the senior review, building a fresh screen after
 * each. After every test the shared AccountManager instance is logged out locally.
 */
package com.dratelor.www.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.stub.server.ApiServer;
import com.dratelor.www.JobTestSupport;
import com.dratelor.www.R;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.legalcurrency.view.activity.LegalMoneyChargeActivity;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.user.usercenter.UserCenterActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Basic identity (KYC1), senior identity (three photos) and the identity status. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    /**
     * Kept so a test can drive server-side actions, such as the identity review in
     * userCentreShowsTheIdentityAndTheReview.
     */
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void signOut() {
        // Lets queued work run first, then clears the shared AccountManager so the next test
        // starts signed out.
        JobTestSupport.idleFor(100);
        AccountManager.getInstance().localLogout(null);
    }

    @Test
    public void kyc1ChinaStoresNameAndIdAndOffersCharge() {
        JobTestSupport.signIn("13700000201");
        CommonCertificateActivity screen = Robolectric.buildActivity(CommonCertificateActivity.class).setup().get();
        JobTestSupport.idleFor(100);
        // China is already the chosen country when the first step opens, shown as its native name
        // followed by the English one.
        assertEquals("中国 (China)", text(top(screen), R.id.country_name));
        // The next step arrives as another fragment, so after idling its view is looked up again
        // through top().
        top(screen).findViewById(R.id.next_btn).performClick();
        JobTestSupport.idleFor(100);
        View china = top(screen);
        type(china, R.id.edit_certifi_name, "LiLei");
        // Seventeen characters, one short of the 18-character number typed next; the id-number
        // toast is read right after the click with no idling, and the 18-character value ending in
        // X is then accepted.
        type(china, R.id.edit_certifi_num, "11010519900307123");
        china.findViewById(R.id.commit_btn).performClick();
        assertEquals(app.getString(R.string.kyc_toast_identity_num_err), ShadowToast.getTextOfLatestToast());
        type(china, R.id.edit_certifi_num, "11010519900307123X");
        JobTestSupport.idleFor(100);
        china.findViewById(R.id.commit_btn).performClick();
        // The success view with the go-charge button appears only once the commit is answered, so
        // this polls for it instead of idling a fixed time.
        JobTestSupport.waitFor(() -> top(screen).findViewById(R.id.certifi_succ_go_charge) != null);
        assertEquals(app.getString(R.string.common_authenticate_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountManager.getInstance().isCommonAuthenticated());
        assertEquals("LiLei", AccountManager.getInstance().getUserName());
        assertEquals("11010519900307123X", AccountManager.getInstance().getUserID());
        assertEquals("CN", AccountManager.getInstance().getNationality());
        JobTestSupport.idleFor(100);
        top(screen).findViewById(R.id.certifi_succ_go_charge).performClick();
        assertEquals(LegalMoneyChargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second pass on the same account with another 18-character number; the refusal is
        // matched as a literal, not a string resource, and is polled for rather than read at once.
        CommonCertificateActivity again = Robolectric.buildActivity(CommonCertificateActivity.class).setup().get();
        JobTestSupport.idleFor(100);
        top(again).findViewById(R.id.next_btn).performClick();
        JobTestSupport.idleFor(100);
        type(top(again), R.id.edit_certifi_name, "LiLei");
        type(top(again), R.id.edit_certifi_num, "110105199003071230");
        top(again).findViewById(R.id.commit_btn).performClick();
        JobTestSupport.waitFor(() -> "identity already verified".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void kyc1OtherCountryPickedFromTheListLeadsToSenior() {
        JobTestSupport.signIn("13700000202");
        CommonCertificateActivity screen = Robolectric.buildActivity(CommonCertificateActivity.class).setup().get();
        View search = openCountryList(screen);
        RecyclerView list = search.findViewById(R.id.search_list_view);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("Japan");
        JobTestSupport.idleFor(100);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView makes its row views only in a layout pass, so the list is measured and laid
        // out by hand; without this getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        JobTestSupport.idleFor(100);
        assertEquals("日本 (Japan)", text(top(screen), R.id.country_name));
        top(screen).findViewById(R.id.next_btn).performClick();
        JobTestSupport.idleFor(100);
        View form = top(screen);
        type(form, R.id.edit_certifi_name, "SatoKen");
        type(form, R.id.edit_certifi_num, "TK1234567");
        type(form, R.id.edit_address_text, "1-1 Chiyoda, Tokyo");
        // Name, document number and address are filled in but not the birthday, so this first next
        // is refused with the birthday toast.
        form.findViewById(R.id.next_btn).performClick();
        assertEquals(app.getString(R.string.please_input_birthday), ShadowToast.getTextOfLatestToast());
        JobTestSupport.idleFor(100);
        // The birthday field opens a dialog fragment tagged "CalendarDialog"; its sure_text button
        // confirms whatever date it shows, since the test picks none.
        form.findViewById(R.id.edit_birthday).performClick();
        JobTestSupport.idleFor(100);
        screen.getSupportFragmentManager().findFragmentByTag("CalendarDialog").getView().findViewById(R.id.sure_text).performClick();
        JobTestSupport.idleFor(100);
        form.findViewById(R.id.next_btn).performClick();
        // Passing this step closes the certificate screen and starts IDSeniorAuthActivity, instead
        // of offering a charge as the China path does.
        JobTestSupport.waitFor(screen::isFinishing);
        assertEquals(IDSeniorAuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("JP", AccountManager.getInstance().getNationality());
        // The stored identity type is 2 here, while kyc1() below sends idType 1 for China.
        assertEquals(2, AccountManager.getInstance().getUserEntity().getFidentitytype());
    }

    @Test
    public void kyc1TaiwanNeedsTheIssueDateAndLeadsToSenior() {
        JobTestSupport.signIn("13700000205");
        CommonCertificateActivity screen = Robolectric.buildActivity(CommonCertificateActivity.class).setup().get();
        View search = openCountryList(screen);
        RecyclerView list = search.findViewById(R.id.search_list_view);
        JobTestSupport.idleFor(100);
        // No filter is typed; the second row of the full list is taken, and the isTW() check at
        // the end is what ties that row to Taiwan.
        list.getChildAt(1).performClick();
        JobTestSupport.idleFor(100);
        top(screen).findViewById(R.id.next_btn).performClick();
        JobTestSupport.idleFor(100);
        View form = top(screen);
        type(form, R.id.edit_certifi_name, "ChenWen");
        type(form, R.id.edit_certifi_num, "A123456789");
        // Without an issue date, the first next is refused with the issue-time toast before either
        // date field is set.
        form.findViewById(R.id.next_btn).performClick();
        assertEquals(app.getString(R.string.kyc_toast_select_issue_time), ShadowToast.getTextOfLatestToast());
        // The issue date and then the birthday are each set through the same CalendarDialog, with
        // idling around each click.
        for (int field : new int[]{R.id.edit_get_certifi_time, R.id.birthday_text}) {
            JobTestSupport.idleFor(100);
            form.findViewById(field).performClick();
            JobTestSupport.idleFor(100);
            screen.getSupportFragmentManager().findFragmentByTag("CalendarDialog").getView().findViewById(R.id.sure_text).performClick();
        }
        JobTestSupport.idleFor(100);
        form.findViewById(R.id.next_btn).performClick();
        JobTestSupport.waitFor(screen::isFinishing);
        assertEquals(IDSeniorAuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccountManager.getInstance().isTW());
        assertEquals("A123456789", AccountManager.getInstance().getUserID());
    }

    @Test
    public void kyc2UploadsThreePhotosAndGoesUnderReview() throws Exception {
        JobTestSupport.signIn("13700000203");
        // KYC1 goes through the service rather than the screens, since this test covers only the
        // senior photo step.
        kyc1("HanMei", "110105199101011234");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IDSeniorAuthActivity screen = Robolectric.buildActivity(IDSeniorAuthActivity.class).setup().get();
        // Each of the three photo slots runs the same flow: the slot opens a dialog, its albums
        // entry starts an ACTION_PICK, and the returned content URI makes the screen start a crop
        // that names an EXTRA_OUTPUT file.
        for (int slot : new int[]{R.id.ren_xiang_layout, R.id.guo_hui_layout, R.id.shou_chi_layout}) {
            screen.findViewById(slot).performClick();
            JobTestSupport.idleFor(100);
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_albums).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
            Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
            // The test itself writes a 16 by 10 JPEG to the crop's output path, creating its
            // folders, so the screen finds a real image there when the empty crop reply comes
            // back.
            File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            out.getParentFile().mkdirs();
            try (FileOutputStream photo = new FileOutputStream(out)) {
                Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
            }
            shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
            JobTestSupport.idleFor(100);
        }
        // Submitting all three photos finishes the screen with RESULT_OK and leaves the account in
        // senior review.
        screen.findViewById(R.id.commit_btn).performClick();
        JobTestSupport.waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.senior_authticate_has_committed), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AccountManager.getInstance().isSeniorAuthenticating());
    }

    @Test
    public void userCentreShowsTheIdentityAndTheReview() {
        JobTestSupport.signIn("13700000204");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        JobTestSupport.idleFor(100);
        // Before KYC1 the senior button only shows a toast.
        centre.findViewById(R.id.senior_validate_btn).performClick();
        assertEquals(app.getString(R.string.please_do_common_validate_before_senior_validate), ShadowToast.getTextOfLatestToast());
        kyc1("WangFang", "110105199202021234");
        // The senior request goes straight through the service with placeholder paths, and the
        // server then fails the review, so no photo screens are needed.
        RetrofitServiceFactory.getGrabMealService().seniorAuthenticate(RequestUtils.createJsonBody(
                "{\"idType\":1,\"frontPath\":\"f\",\"backPath\":\"b\",\"handheldPath\":\"h\"}")).blockingFirst();
        server.reviewIdentity("13700000204", false);

        // A new screen is built so it loads the profile after both changes; shown is a separate
        // copy because centre is reassigned, and a lambda may only capture effectively final
        // locals.
        centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        UserCenterActivity shown = centre;
        JobTestSupport.waitFor(() -> text(shown, R.id.name_text).length() > 0);
        assertEquals("WangFang", text(centre, R.id.name_text));
        // The 18-character id 110105199202021234 is expected as its first two and last two
        // characters with sixteen stars between, giving 20 characters.
        assertEquals("11****************34", text(centre, R.id.id_number_text));
        assertEquals(app.getString(R.string.has_validated), text(centre, R.id.common_validate_status_text));
        assertEquals(app.getString(R.string.kyc2_verify_fail), text(centre, R.id.senior_validate_status_text));
        JobTestSupport.idleFor(100);
        // After a failed review, the senior button opens the photo screen again instead of showing
        // the toast.
        centre.findViewById(R.id.senior_validate_btn).performClick();
        assertEquals(IDSeniorAuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JobTestSupport.idleFor(100);
        centre.findViewById(R.id.btn_trade).performClick();
        assertEquals(MyCapitalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once the server accepts the review, yet another screen is built and polled until the
        // senior status reads has_validated.
        server.reviewIdentity("13700000204", true);
        centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        UserCenterActivity passed = centre;
        JobTestSupport.waitFor(() -> app.getString(R.string.has_validated).equals(text(passed, R.id.senior_validate_status_text)));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.senor_validate_ok_layout).getVisibility());
    }

    /** KYC1 through the app's own service, then the profile reloaded as the app does. */
    private static void kyc1(String name, String idNo) {
        // Sends country CN, idType 1 and a fixed 1990-01-01 birthday; blockingFirst waits for the
        // reply, and the wait after updateUserInfo covers the profile reload.
        RetrofitServiceFactory.getGrabMealService().commonAuthenticate(RequestUtils.createJsonBody("{\"realName\":\"" + name
                + "\",\"country\":\"CN\",\"idType\":1,\"idCard\":\"" + idNo + "\",\"birthday\":\"1990-01-01\"}")).blockingFirst();
        AccountManager.getInstance().updateUserInfo();
        JobTestSupport.waitFor(() -> AccountManager.getInstance().isCommonAuthenticated());
    }

    private static View top(AppCompatActivity screen) {
        // Each certificate step is another fragment, so the last one in the manager's list is the
        // current step; an empty list throws, and a fragment without a view gives null.
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same read as the View overload, for ids looked up across the whole activity rather than one
     * fragment's view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the country list of the first step and waits for its countries; returns the list's view. */
    private static View openCountryList(CommonCertificateActivity screen) {
        JobTestSupport.idleFor(100);
        // The click adds the list fragment under the tag "CommCertifiFirstFragment", which is then
        // read by tag instead of through top().
        top(screen).findViewById(R.id.country_select_layout).performClick();
        JobTestSupport.idleFor(100);
        View search = screen.getSupportFragmentManager().findFragmentByTag("CommCertifiFirstFragment").getView();
        RecyclerView list = search.findViewById(R.id.search_list_view);
        // Polls until the adapter holds at least one country, since callers filter or click rows
        // right after.
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return search;
    }
}
