package com.dratelor.www.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.setting.mission.MissionsActivity;
import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.setting.mission.redpacket.NewUserRedPacketActivity;
import com.dratelor.www.setting.mission.redpacket.RegisterRedPacketActivity;
import com.dratelor.www.setting.mission.transfer.ActiveAccountTransferActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.invite.ImagePreviewActivity;
import com.dratelor.www.setting.invite.InviteActivity;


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

/** Invites, invited friends, reward records, missions, reward transfer, red packets. */
@RunWith(RobolectricTestRunner.class)
public class InviteMissionTest {

    private Application app;

    @Before
    public void setUp() {
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs what the last clicks posted (ButterKnife re-enables clicks through a posted runnable). */
    @After
    public void tearDown() {
        JobTestSupport.idleFor(10);
    }

    @Test
    public void inviteShowsCodeLinkAndCountAndSharesThePoster() {
        JobTestSupport.signIn("13800000001");
        invite("13800000002", AccountManager.getInstance().getUserEntity());

        InviteActivity invite = start(fromMine(app, R.id.my_invitation_layout));
        JobTestSupport.waitFor(() -> "1".equals(text(invite, R.id.invite_number_tv)));
        String code = AccountManager.getInstance().getUserEntity().getRecommendcode();
        assertEquals(code, text(invite, R.id.invite_code_tv));
        assertTrue(text(invite, R.id.invite_address_tv).endsWith("register?code=" + code));
        assertEquals("10", text(invite, R.id.total_reward_tv).replaceAll("\\.0+$", ""));
        assertEquals(app.getString(R.string.invite_step3, "20%"), text(invite, R.id.invite_step3_tv));

        invite.findViewById(R.id.copy_invite_code_img).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JobTestSupport.idleFor(10);
        invite.findViewById(R.id.share_invite_link_img).performClick();
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(InviteActivity.posterPath).length() > 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.txt_wx).performClick();
        assertNotEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.txt_qrcode).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup();
    }

    @Test
    public void invitedFriendsAreListedAndCanBeReminded() {
        JobTestSupport.signIn("13800000011");
        invite("13800000012", AccountManager.getInstance().getUserEntity());
        InviteActivity invite = start(new Intent(app, InviteActivity.class));
        JobTestSupport.waitFor(() -> shows(invite.findViewById(R.id.invite_fragment_container), "138\\*\\*\\*\\*12"));
        assertTrue(shows(invite.findViewById(R.id.invite_fragment_container), "10\\.00/10\\.00 .*"));

        ShadowDialog.reset();
        find(invite.findViewById(R.id.invite_fragment_container), R.id.remind_btn).performClick();
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_wm).performClick();
        assertNotEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardRecordsListTheInviteReward() {
        JobTestSupport.signIn("13800000021");
        invite("13800000022", AccountManager.getInstance().getUserEntity());
        InviteActivity invite = start(new Intent(app, InviteActivity.class));
        JobTestSupport.idleFor(10);
        invite.findViewById(R.id.commission_rbt).performClick();
        View tab = invite.findViewById(R.id.invite_fragment_container);
        JobTestSupport.waitFor(() -> shows(tab, "13800000022\n" + app.getString(R.string.mission_desc_refer_mission_rewards)));
        assertTrue(shows(tab, "13800000021\n" + app.getString(R.string.mission_desc_rewards)));
    }

    @Test
    public void missionsShowTheListsAndTheAccountAndStartTheirScreens() {
        JobTestSupport.signIn("13800000031");
        MissionsActivity missions = start(fromMine(app, R.id.mission_center_layout));
        JobTestSupport.waitFor(() -> "5.00".equals(text(missions, R.id.total_award_tv)));
        assertEquals("5.00", text(missions, R.id.total_withdraw_tv));
        ViewGroup hot = missions.findViewById(R.id.hot_mission_container);
        ViewGroup daily = missions.findViewById(R.id.daily_mission_container);
        assertEquals(5, hot.getChildCount()); // three missions and two lines
        assertEquals(7, daily.getChildCount());
        assertEquals(View.VISIBLE, hot.getChildAt(0).findViewById(R.id.finish_tv).getVisibility());

        hot.getChildAt(2).findViewById(R.id.item_mission_btn).performClick(); // KYC1
        assertEquals(CommonCertificateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ShadowDialog.reset();
        hot.getChildAt(4).findViewById(R.id.item_mission_btn).performClick(); // REFER: the mission's poster
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_qrcode).performClick();
        String poster = shadowOf(app).getNextStartedActivity().getStringExtra("image");
        assertTrue(poster.endsWith("/6/en/invite_poster.jpg") && new File(poster).length() > 0);
        JobTestSupport.idleFor(10);
        missions.findViewById(R.id.withdraw_now_btn).performClick(); // KYC1 not passed yet
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void activityRewardsMoveToTheWallet() {
        String name = JobTestSupport.signIn("13800000041");
        JobTestSupport.server().reviewIdentity(name, true);
        AccountManager.getInstance().updateUserInfo();
        JobTestSupport.waitFor(() -> AccountManager.getInstance().isSeniorAuthenticated());
        MissionsActivity missions = start(new Intent(app, MissionsActivity.class));
        JobTestSupport.idleFor(10);
        missions.findViewById(R.id.withdraw_now_btn).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        ActiveAccountTransferActivity stale = start(open);
        ActiveAccountTransferActivity transfer = start(open);
        JobTestSupport.waitFor(() -> text(transfer, R.id.currencyName).equals("USDT") && text(stale, R.id.currencyName).equals("USDT"));

        ((EditText) transfer.findViewById(R.id.amount)).setText("25");
        transfer.findViewById(R.id.transfer).performClick();
        assertEquals(app.getString(R.string.transfer_amount_more_than_available, 20.0), ShadowToast.getTextOfLatestToast());
        JobTestSupport.idleFor(10);
        ((EditText) transfer.findViewById(R.id.amount)).setText("15");
        transfer.findViewById(R.id.transfer).performClick();
        JobTestSupport.waitFor(transfer::isFinishing);
        assertEquals(app.getString(R.string.transfer_success), ShadowToast.getTextOfLatestToast());
        ActivityAccountModel account = RetrofitServiceFactory.getGrabMealService().getActivityAccounts("en").blockingFirst().result;
        assertEquals(5.0, account.getAccounts().get(0).getTotalAmount(), 1e-9);

        JobTestSupport.idleFor(10);
        ((EditText) stale.findViewById(R.id.amount)).setText("15"); // the screen still shows 20
        stale.findViewById(R.id.transfer).performClick();
        JobTestSupport.waitFor(() -> app.getString(R.string.transfer_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void redPacketsLeadToTheMissions() {
        if (AccountManager.getInstance().isUserLogined()) {
            AccountManager.getInstance().localLogout(null);
        }
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!NewUserRedPacketActivity.class.getName().equals(next.getComponent().getClassName()));
        NewUserRedPacketActivity packet = start(next);
        packet.findViewById(R.id.receive_now_btn).performClick();
        assertTrue(packet.isFinishing());
        MissionsActivity missions = start(shadowOf(app).getNextStartedActivity());
        JobTestSupport.waitFor(() -> ((ViewGroup) missions.findViewById(R.id.hot_mission_container)).getChildCount() == 5);
        assertEquals(app.getString(R.string.login), text(missions, R.id.withdraw_now_btn));
        missions.findViewById(R.id.withdraw_now_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        RegisterRedPacketActivity registered = start(new Intent(app, RegisterRedPacketActivity.class));
        registered.findViewById(R.id.close_btn).performClick();
        assertTrue(registered.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Lays the tree out and tells whether a TextView in it shows text matching this pattern. */
    static boolean shows(View root, String text) {
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.getRootView().layout(0, 0, 1080, root.getRootView().getMeasuredHeight());
        if (root instanceof TextView && ((TextView) root).getText().toString().matches(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view with this id under root, laid out. */
    static View find(View root, int id) {
        shows(root, "\u0000");
        return root.findViewById(id);
    }

    /** Registers a friend with the signed-in user's invite code, then signs the inviter back in. */
    static void invite(String phone, UserEntity inviter) {
        String token = AccountManager.getInstance().getToken();
        JobTestSupport.signIn(phone, inviter.getRecommendcode());
        AccountManager.getInstance().saveUserToken(token);
        AccountManager.getInstance().setUserEntity(inviter);
    }

    /** Opens the Mine tab of the main screen and taps one of its rows; returns what it starts. */
    public static Intent fromMine(Application app, int row) {
        return fromMine(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get(), row);
    }

    /** As fromMine(app, row), on a main screen that is already up. */
    public static Intent fromMine(MainActivity main, int row) {
        main.findViewById(R.id.tab_mine).performClick();
        JobTestSupport.idleFor(100);
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // drop what the main screen itself started
        }
        main.findViewById(row).performClick();
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
