/*
 * Checks the Mine tab and AccountSafetyActivity for freshly signed-in accounts, reading the texts
 * shown and the class of each activity a click starts. Each click is followed by next(), which
 * idles and then empties Robolectric's queue of started activities, so every check sees only what
 * the latest click started. The phone row's intent is then used to build VerifiedActivity itself.
 */
package com.dratelor.www.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.user.googleverify.GoogleVerifyActivity;
import com.dratelor.www.user.usercenter.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab, the account safety overview and a bound phone shown. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private Application app;

    @Before
    public void setUp() {
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void signOut() {
        JobTestSupport.idleFor(100);
        AccountManager.getInstance().localLogout(null);
    }

    @Test
    public void mineTabShowsTheUserAndOpensAccountSafety() {
        JobTestSupport.signIn("13700000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        JobTestSupport.idleFor(100);
        assertEquals("UID:" + AccountManager.getInstance().getUid(), text(main, R.id.uid));
        // The eleven-digit phone shows its first three and last four digits with four stars
        // between: 137, ****, 0001.
        assertEquals("137****0001", text(main, R.id.account));
        main.findViewById(R.id.account_safety_layout).performClick();
        assertEquals(AccountSafetyActivity.class.getName(), next());
        main.findViewById(R.id.avatar).performClick();
        assertEquals(UserCenterActivity.class.getName(), next());
    }

    @Test
    public void accountSafetyShowsTheStatusesAndABoundPhone() {
        JobTestSupport.signIn("13700000002");
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        // The statuses count as filled in once the email status is no longer empty.
        JobTestSupport.waitFor(() -> text(safety, R.id.email_bind_status).length() > 0);
        // The bound phone row's status stays empty, while the unbound email, the unset fund
        // password and the unbound Google check each show a status string.
        assertEquals("", text(safety, R.id.phone_bind_status));
        assertEquals(app.getString(R.string.have_unbind), text(safety, R.id.email_bind_status));
        assertEquals(app.getString(R.string.unsetted), text(safety, R.id.money_password_status));
        assertEquals(app.getString(R.string.have_unbind), text(safety, R.id.google_verify_status));
        JobTestSupport.idleFor(100);
        safety.findViewById(R.id.email_bind_layout).performClick();
        assertEquals(EmailVerifyActivity.class.getName(), next());
        safety.findViewById(R.id.google_verify_layout).performClick();
        assertEquals(GoogleVerifyActivity.class.getName(), next());
        safety.findViewById(R.id.money_password_layout).performClick();
        assertEquals(MPSModifyActivity.class.getName(), next());
        safety.findViewById(R.id.senior_verify_layout).performClick();
        assertEquals(UserCenterActivity.class.getName(), next());

        safety.findViewById(R.id.phone_bind_layout).performClick();
        JobTestSupport.idleFor(100);
        // The intent the phone row started is fed into VerifiedActivity, so its type, the phone
        // number and the title come from what the safety screen put in that intent.
        Intent shown = shadowOf(app).getNextStartedActivity();
        VerifiedActivity verified = Robolectric.buildActivity(VerifiedActivity.class, shown).setup().get();
        assertEquals(app.getString(R.string.phone_number), text(verified, R.id.verified_type));
        assertEquals("13700000002", text(verified, R.id.verified_name));
        assertEquals(app.getString(R.string.phone_verify), text(verified, R.id.titleContent));
    }

    /**
     * Idles, then reads started activities until the queue is empty and returns the last class
     * name, or null if none was started; draining the queue keeps an older intent from being taken
     * for the latest click's.
     */
    private String next() {
        JobTestSupport.idleFor(100);
        Intent intent;
        String name = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            name = intent.getComponent().getClassName();
        }
        return name;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
