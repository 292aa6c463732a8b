/*
 * Exercises the app's web screens under Robolectric: WebActivity and UIWebActivity, the JavaScript
 * bridge registered as "wvObject", share sheets, language switching, the about screen and the
 * terms and privacy pages. Navigation and view helpers come from InviteMissionTest and
 * MarketJobsTest, and the server from JobTestSupport supplies page URLs and records the language
 * of requests. Page loads are checked through ShadowWebView's last loaded URL, and bridge replies
 * show up as "javascript:" URLs loaded into the same view, so each bridge call is followed by
 * idling or waiting before that URL is read.
 */
package com.dratelor.www.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.config.SharePreferenceSetting;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.market.MarketJobsTest;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.setting.AboutUsActivity;
import com.dratelor.www.setting.InviteMissionTest;
import com.dratelor.www.setting.EmailRegisterActivity;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.PhoneRegisterActivity;
import com.dratelor.www.setting.invite.ImagePreviewActivity;
import com.dratelor.www.setting.mission.MissionsActivity;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.dratelor.www.user.languageselect.LanguageSelectActivity;
import com.dratelor.www.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigDecimal;

/** Web pages, the H5 bridge, sharing, language, about us, terms and privacy. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private Application app;

    @Before
    public void setUp() {
        // Called even where a test only needs baseUrl, so the app's hosts point at the test server
        // before any screen is built.
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Lets main-looper work a test posted at the end run before the next test starts.
        JobTestSupport.idleFor(10);
    }

    @Test
    public void webPageLoadsItsUrlAndSharesIt() {
        String url = JobTestSupport.server().baseUrl() + "notice/welcome";
        WebActivity.launch(host(), "Welcome", url, url + ".png", "Join", true);
        WebActivity web = InviteMissionTest.start(shadowOf(app).getNextStartedActivity());
        assertEquals("Welcome", InviteMissionTest.text(web, R.id.titleContent));
        // The page URL is loaded unchanged.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // The title action opens the share sheet; picking txt_wx closes it without a share_fail
        // toast.
        web.findViewById(R.id.titleAction).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.txt_wx).performClick();
        assertFalse(sheet.isShowing());
        assertNotEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        JobTestSupport.idleFor(10);
        web.findViewById(R.id.titleBack).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webMissionPageBridgeGivesTheUserAndHeadersOpensScreensAndLogsOut() {
        // The returned login name is what the bridge must hand to the page.
        String name = JobTestSupport.signIn("13800000051");
        MissionsActivity missions = InviteMissionTest.start(InviteMissionTest.fromMine(app, R.id.mission_center_layout));
        ViewGroup daily = missions.findViewById(R.id.daily_mission_container);
        // Seven daily missions are expected; the seventh, at index 6, is the one that opens a web
        // page.
        JobTestSupport.waitFor(() -> daily.getChildCount() == 7);
        daily.getChildAt(6).findViewById(R.id.item_mission_btn).performClick(); // the web mission
        UIWebActivity page = InviteMissionTest.start(shadowOf(app).getNextStartedActivity());
        ShadowWebView webView = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals(JobTestSupport.server().baseUrl() + "h5/lucky-draw.html", webView.getLastLoadedUrl());
        // The presenter is fetched by the name it was registered under, and calling it here stands
        // in for the page's own script.
        UIWebPresenter bridge = (UIWebPresenter) webView.getJavascriptInterface("wvObject");

        // The reply is loaded back as a javascript:onUser({...}) call holding the user's
        // floginname; waitFor is needed because user info is fetched first.
        bridge.requestLogin("onUser");
        JobTestSupport.waitFor(() -> String.valueOf(webView.getLastLoadedUrl()).startsWith("javascript:onUser({"));
        assertTrue(webView.getLastLoadedUrl().contains("\"floginname\":\"" + name + "\""));

        // callHeader answers after a short idle with the app's current token as "authorization".
        bridge.callHeader("onHeader");
        JobTestSupport.idleFor(10);
        assertTrue(webView.getLastLoadedUrl().startsWith("javascript:onHeader({"));
        assertTrue(webView.getLastLoadedUrl().contains("\"authorization\":\"" + AccountManager.getInstance().getToken() + "\""));

        bridge.updateTitle("Lucky draw");
        // goNative with "1005" starts MyCapitalActivity, as asserted below.
        bridge.goNative("1005", null);
        JobTestSupport.idleFor(10);
        assertEquals("Lucky draw", InviteMissionTest.text(page, R.id.titleContent));
        assertEquals(MyCapitalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Logging out from the page signs the app out and shows the logout toast.
        bridge.logout();
        JobTestSupport.waitFor(() -> !AccountManager.getInstance().isUserLogined());
        JobTestSupport.waitFor(() -> app.getString(R.string.logout_success).equals(ShadowToast.getTextOfLatestToast()));
        // Once signed out, requestLogin starts LoginActivity instead of calling the page back.
        bridge.requestLogin("onUser");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bridge.backNative();
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5ShareSheetSharesLinksAndPreviewsImagesAndWeChatReturns() {
        // Launched with mode 1, the page hides the native title bar.
        UIWebActivity.launch(host(), JobTestSupport.server().baseUrl() + "notice/welcome", 1);
        UIWebActivity page = InviteMissionTest.start(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, page.findViewById(R.id.titleView).getVisibility());
        UIWebPresenter bridge = (UIWebPresenter) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("wvObject");

        String image = JobTestSupport.server().baseUrl() + "banner/2.png";
        // With the channel list "2,4" the sheet hides txt_wx and shows txt_wm.
        bridge.callShare("2,4", "{\"type\":\"img\",\"title\":\"Invite\",\"imgUrl\":\"" + image + "\"}");
        JobTestSupport.idleFor(10);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.txt_wx).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.txt_wm).getVisibility());
        sheet.findViewById(R.id.txt_wm).performClick();
        assertNotEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        // The QR entry opens ImagePreviewActivity with the shared imgUrl in its "image" extra;
        // tapping the preview closes it.
        sheet.findViewById(R.id.txt_qrcode).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(image, preview.getStringExtra("image"));
        ImagePreviewActivity shown = InviteMissionTest.start(preview);
        shown.findViewById(R.id.preview_img).performClick();
        assertTrue(shown.isFinishing());

        // Built with no incoming intent, WXEntryActivity finishes straight away.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void languageSwitchRestartsTheScreensWithTranslatedTextsAndRequests() throws Exception {
        // Signing in first gives the market and mission requests below a session.
        JobTestSupport.signIn("13800000061");
        try {
            ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            LanguageSelectActivity select = InviteMissionTest.start(InviteMissionTest.fromMine(old.get(), R.id.language_select_layout));
            // Picking a language finishes the select screen and starts two screens in order:
            // another LanguageSelectActivity, then MainActivity.
            select.findViewById(R.id.kokr_select_bt).performClick();
            assertTrue(select.isFinishing());
            Intent again = shadowOf(app).getNextStartedActivity();
            Intent restarted = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
            // as Android orders it, the new main screen is up before the finished old one is destroyed
            MainActivity main = InviteMissionTest.start(restarted);
            // Destroying the old main screen only after the new one is up checks that the new
            // market list keeps its live updates.
            old.pause().stop().destroy();
            ViewPager pager = MarketJobsTest.openMarket(main, 1);
            JobTestSupport.waitFor(() -> MarketJobsTest.rows(pager, 1).size() == 4);
            String before = MarketJobsTest.names(MarketJobsTest.list(pager, 1), R.id.price_num).toString();
            Thread.sleep(1100); // pushes within 1 s of the last load are ignored
            // Trades on market 1 after the 1.1 s pause; the wait allows 5 s, so the change must
            // come from the push.
            JobTestSupport.server().marketTrade(1, 1, new BigDecimal("0.1"));
            long traded = System.currentTimeMillis();
            // moved by the live push, well before the 10 s reload would
            JobTestSupport.waitFor(() -> !before.equals(MarketJobsTest.names(MarketJobsTest.list(pager, 1), R.id.price_num).toString())
                    || System.currentTimeMillis() - traded > 5000);
            assertNotEquals(before, MarketJobsTest.names(MarketJobsTest.list(pager, 1), R.id.price_num).toString());
            // The queued select screen opens in the new language with its button checked.
            select = InviteMissionTest.start(again);
            assertEquals("언어", InviteMissionTest.text(select, R.id.title_tx));
            assertTrue(((RadioButton) select.findViewById(R.id.kokr_select_bt)).isChecked());

            select.findViewById(R.id.taiwan_select_bt).performClick();
            MissionsActivity missions = InviteMissionTest.start(new Intent(app, MissionsActivity.class));
            assertEquals("任務中心", InviteMissionTest.text(missions, R.id.titleContent));
            // The server records two language values per path; both read "zh_tw" once the mission
            // and account requests carry the new choice.
            JobTestSupport.waitFor(() -> "zh_tw zh_tw".equals(JobTestSupport.server().language("activities/missions")));
            assertEquals("zh_tw zh_tw", JobTestSupport.server().language("activities/accounts"));
        } finally {
            // Restores English in both the helper and the saved setting, since other tests read
            // English strings and URLs ending in lang=en.
            ChangeLanguageHelper.changeLanguage(app, ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH);
            SharePreferenceSetting.setSelectLanguage(ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH);
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndChecksForUpdates() {
        AboutUsActivity about = InviteMissionTest.start(InviteMissionTest.fromMine(app, R.id.about_more_layout));
        // The version row formats app_screen_version with 2.1.3.
        assertEquals(app.getString(R.string.app_screen_version, "2.1.3"), InviteMissionTest.text(about, R.id.version_text));
        // Clears dialogs shown earlier, so a null below means the update check opened none.
        ShadowDialog.reset();
        about.findViewById(R.id.check_update_layout).performClick();
        // Gives the update check's reply time to arrive.
        JobTestSupport.idleFor(500);
        assertNull("already the served version: no update dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void registerScreensOpenTheTermsAndPrivacyPages() {
        // Terms open from the phone register screen and privacy from the mail one; both load fixed
        // pages with lang=en while English is selected.
        PhoneRegisterActivity phone = InviteMissionTest.start(new Intent(app, PhoneRegisterActivity.class));
        phone.findViewById(R.id.service).performClick();
        WebActivity terms = InviteMissionTest.start(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.service_agreement), InviteMissionTest.text(terms, R.id.titleContent));
        assertEquals("https://static.exchange.example/m/h5/service.html?lang=en",
                shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());

        EmailRegisterActivity email = InviteMissionTest.start(new Intent(app, EmailRegisterActivity.class));
        email.findViewById(R.id.privacy).performClick();
        WebActivity privacy = InviteMissionTest.start(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.privacy_policy), InviteMissionTest.text(privacy, R.id.titleContent));
        assertEquals("https://static.app.example/h5/privacy.html?lang=en",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A plain screen to launch from, as the app's callers do. */
    private static Activity host() {
        // Any plain activity can launch the web screens.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
