/*
 * Robolectric checks of how the app starts: the manifest's application class, where the splash
 * leads with and without the opened flag, the guide's last page, switching MainActivity's tabs,
 * and recreating the splash and main screens. Each test calls JobTestSupport.server() before
 * taking the application. Launched screens are read from the shadow application's queue of started
 * intents, where each getNextStartedActivity call takes one entry, so a second call shows whether
 * a screen was started twice.
 */
package com.dratelor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.home.view.fragment.TabHomeFragment;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.market.TabMarketFragment;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.trade.TabTradeFragment;
import com.dratelor.www.user.TabMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The application starts, the splash moves on, the guide, the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() {
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void applicationStartsFromTheManifest() {
        assertTrue(app instanceof BaseApplication);
        // The running application must be the same object that the BaseApplication accessor hands
        // out.
        assertSame(app, BaseApplication.getApplication());
    }

    @Test
    public void splashOpensTheGuideOnFirstRunAndMainAfterwards() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the splash's delayed work 2100 ms to run; the same span is used after each splash
        // below.
        JobTestSupport.idleFor(2100);
        assertTrue(splash.isFinishing());
        assertEquals(FirstLaunchNavigateActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Sets the opened flag on the AccountManager instance, so the second splash skips the
        // guide and opens MainActivity.
        AccountManager.getInstance().setAppHasOpened(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        JobTestSupport.idleFor(2100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashRecreatedByARotationOpensTheNextScreenOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // recreate destroys the splash and builds it again, as a configuration change does.
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        JobTestSupport.idleFor(2100);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // Exactly one start is expected. A second queued intent would mean that the old and the
        // new splash each opened the next screen.
        assertNull("the next screen is started again", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void guideLastPageSetsTheOpenedFlagAndLeadsToMain() {
        FirstLaunchNavigateActivity guide = Robolectric.buildActivity(FirstLaunchNavigateActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_nav);
        // Jumps to the last page without smooth scrolling. The idle lets that page's view attach,
        // and the pager's last child is taken as that view.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        JobTestSupport.idleFor(100);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.img_nav).performClick();
        JobTestSupport.idleFor(100);
        assertTrue(AccountManager.getInstance().isAppHasOpened());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainSwitchesBetweenItsTabsAndGatesCapital() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        JobTestSupport.idleFor(100);
        // Home is the tab shown after setup, before any click.
        assertTrue(shown(main) instanceof TabHomeFragment);
        main.findViewById(R.id.tab_market).performClick();
        JobTestSupport.idleFor(100);
        assertTrue(shown(main) instanceof TabMarketFragment);
        main.findViewById(R.id.tab_trans).performClick();
        JobTestSupport.idleFor(100);
        assertTrue(shown(main) instanceof TabTradeFragment);
        main.findViewById(R.id.tab_mine).performClick();
        JobTestSupport.idleFor(100);
        assertTrue(shown(main) instanceof TabMineFragment);
        main.findViewById(R.id.tab_capital).performClick();
        JobTestSupport.idleFor(100);
        Intent next;
        // Skips any other screens started on the way. The loop stops at the login screen or when
        // the queue runs dry, and a dry queue fails the assertion.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("logged out: capital opens the login screen", next != null);
    }

    @Test
    public void mainRecreatedByARotationShowsItsTabOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        controller.recreate();
        JobTestSupport.idleFor(100);
        // Counts the visible fragments in the content container; a rebuilt activity that added its
        // tab again beside the restored one would give two.
        int tabs = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_fl_content && !fragment.isHidden()) {
                tabs++;
            }
        }
        assertEquals(1, tabs);
    }

    /**
     * Returns the first non-hidden fragment in the content container, or null when there is none,
     * which makes the instanceof checks fail.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_fl_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
