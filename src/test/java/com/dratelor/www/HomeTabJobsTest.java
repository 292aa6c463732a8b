/*
 * Robolectric tests of the home tab: banners, scrolling notices, the total-assets panel with its
 * currency choice and hiding, the rank lists and the shortcut buttons. startMain builds
 * MainActivity, keeps the view of the fragment tagged TabHomeFragment and empties the queue of
 * started screens, so each test reads only the screens its own clicks start. started(type) then
 * walks that queue to the wanted class. tearDown destroys the screen and signs out, so a signed-in
 * test leaves no session behind. click is static and shared with BackgroundJobsTest.
 */
package com.dratelor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.www.config.SharePreferenceSetting;
import com.dratelor.www.h5.WebActivity;
import com.dratelor.www.home.model.IndicatorListModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.home.presenter.HomeTabContract;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.market.TabMarketFragment;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.search.MarketSearchActivity;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.setting.LoginActivity;
import com.veldelor.grab.api.api.RequestUtils;


import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The home fragment's root view; every home lookup goes through it.
     */
    private View home;

    @Before
    public void setUp() {
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Clicks and lets the click's posted work run. */
    static void click(View view) {
        view.performClick();
        JobTestSupport.idleFor(50);
    }

    /** Closes the main screen as the program does, so it leaves no listeners behind; signs out. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (AccountManager.getInstance().isUserLogined()) {
            AccountManager.getInstance().localLogout(null);
        }
    }

    private void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
        // Taken before the idle below, so setup must already have added the fragment under this
        // tag.
        home = main.getSupportFragmentManager().findFragmentByTag("TabHomeFragment").getView();
        JobTestSupport.idleFor(100);
        // Each getNextStartedActivity call removes one entry, so the empty body just drains the
        // queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the red-packet promo opened over a logged-out start
        }
    }

    /** The next started activity of that class, skipping others (the red-packet promo). */
    private Intent started(Class<?> type) {
        Intent next;
        do {
            // Each pass consumes one intent. Other classes are dropped, and the loop ends at a
            // match or an empty queue.
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        assertTrue("no " + type.getSimpleName() + " started", next != null);
        return next;
    }

    @Test
    public void bannerOpensItsPageWithTheShareTexts() {
        startMain();
        // The banner's first child is the ViewPager holding its pages.
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_en)).getChildAt(0);
        // Waits for both banner pages to load before clicking the first.
        JobTestSupport.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        JobTestSupport.idleFor(100);
        pages.getChildAt(0).performClick();
        Intent web = started(WebActivity.class);
        String base = JobTestSupport.server().baseUrl();
        assertEquals("Welcome", web.getStringExtra("title"));
        assertEquals(base + "notice/welcome", web.getStringExtra("htmlUrl"));
        assertEquals("Join the exchange", web.getStringExtra("desc"));
        assertEquals(base + "banner/1.png", web.getStringExtra("thumbImgUrl"));
        assertTrue(web.getBooleanExtra("isShowShare", false));

        pages.getChildAt(1).performClick(); // the second banner has no page to open
        // started consumed the queue up to the web screen, so any intent now could only come from
        // this click.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noticesScrollAndOpenTheShownOne() {
        startMain();
        TextView notice = home.findViewById(R.id.notice_text);
        // The wait treats a non-null tag as the notices having loaded; the shown text is read only
        // after that.
        JobTestSupport.waitFor(() -> notice.getTag() != null);
        String shown = notice.getText().toString();
        click(notice);
        Intent web = started(WebActivity.class);
        assertEquals(shown, web.getStringExtra("title"));
        // The expected page depends on which notice is shown: a title starting with System maps to
        // the maintenance notice, and any other title to the other notice page.
        assertEquals(JobTestSupport.server().baseUrl() + (shown.startsWith("System") ? "notice/maintenance" : "notice/gxc"),
                web.getStringExtra("htmlUrl"));
        // After 3500 ms the line must show a different notice, which shows that it scrolled.
        JobTestSupport.idleFor(3500);
        assertNotEquals(shown, notice.getText().toString());
    }

    @Test
    public void totalAssetsShowInTheChosenCurrency() {
        String phone = JobTestSupport.signIn("13100000601");
        // Deposits one unit of currency 3 and 3000 of currency 2 for the signed-in phone.
        JobTestSupport.server().deposit(phone, 3, BigDecimal.ONE);
        JobTestSupport.server().deposit(phone, 2, new BigDecimal("3000"));
        double btc = 0;
        // Keeps the latest price of currency 3, the BTC price in dollars used by the expectations
        // below.
        for (CurrencyPriceModel price : RetrofitServiceFactory.getGrabMealService().getCurrencyPrice().blockingFirst().result) {
            btc = price.getCurrencyId() == 3 ? Double.parseDouble(price.getLatest()) : btc;
        }
        // Currency 2 counts one dollar per unit. With a BTC price of 30000 the total is 33000,
        // which is 234300 in CNY and 1.1 in BTC.
        double dollars = btc + 3000;
        startMain();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_asset_login_layout).getVisibility());
        TextView total = home.findViewById(R.id.asset_total_num);
        // Waits for a plain number other than 0 before reading it.
        JobTestSupport.waitFor(() -> total.getText().toString().matches("[0-9.]+") && !"0".equals(total.getText().toString()));
        assertEquals(dollars, Double.parseDouble(total.getText().toString()), 0.01);

        choose("CNY");
        assertEquals(dollars * 7.1, Double.parseDouble(total.getText().toString()), 0.01);
        // The chosen currency is also saved in the preferences.
        assertEquals("CNY", SharePreferenceSetting.getHomeBalanceSelect());
        choose("BTC");
        // BTC needs the tighter 1e-8 tolerance because its totals are small.
        assertEquals(dollars / btc, Double.parseDouble(total.getText().toString()), 1e-8);

        // The toggle hides the value as six asterisks; a second click shows it again in the chosen
        // currency.
        click(home.findViewById(R.id.home_asset_show_control));
        assertEquals("******", total.getText().toString());
        click(home.findViewById(R.id.home_asset_show_control));
        assertEquals(dollars / btc, Double.parseDouble(total.getText().toString()), 1e-8);

        // Hides the value again, then checks that changing currency does not reveal it.
        click(home.findViewById(R.id.home_asset_show_control));
        choose("CNY");
        assertEquals("a hidden balance stays hidden", "******", total.getText().toString());

        // A coin held in the spot account alone counts too, when the wallet list holds only BTC.
        click(home.findViewById(R.id.home_asset_show_control));
        JobTestSupport.server().deposit(phone, 2, new BigDecimal("1000"));
        // After the 1000 top-up, moves all 4000 of currency 2 from account 5 to account 1.
        RetrofitServiceFactory.getGrabMealService().uploadTransfer(RequestUtils.createJsonBody(
                "{\"fromApplId\":5,\"toApplId\":1,\"currencyId\":2,\"quantity\":4000}")).blockingFirst();
        List<MyCapitalModel> wallet = new ArrayList<>();
        // Keeps only the BTC row of account 5's balance as the wallet list.
        for (MyCapitalModel coin : RetrofitServiceFactory.getGrabMealService().getBalance("5").blockingFirst().result) {
            if (coin.getCurrencyId() == 3) {
                wallet.add(coin);
            }
        }
        // Reads the home fragment's private presenter field by reflection, so the list can be fed
        // straight to loadMyTotalBalance.
        HomeTabContract.Presenter presenter = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("TabHomeFragment"), "presenter");
        presenter.loadMyTotalBalance(Observable.just(wallet));
        // Still in CNY. With a BTC price of 30000, the expected total is 34000 times 7.1, which is
        // 241400.
        JobTestSupport.waitFor(() -> Math.abs(Double.parseDouble(total.getText().toString()) - (dollars + 1000) * 7.1) < 0.01);
    }

    @Test
    public void rankListsShowTheServersOrderAndOpenThePair() {
        // Trades on contracts 3 and 2 before main starts, so the rank lists have price moves to
        // show.
        JobTestSupport.server().marketTrade(3, -1, new BigDecimal("100"));
        JobTestSupport.server().marketTrade(2, 1, new BigDecimal("10"));
        startMain();
        JobTestSupport.idleFor(5000); // the next poll, after the pair names have arrived
        RecyclerView moves = home.findViewById(R.id.increaseList);
        RecyclerView turnover = home.findViewById(R.id.rank_listview);
        JobTestSupport.waitFor(() -> firstRow(moves) != null && firstRow(turnover) != null);
        // Type 3 is read as the gainers and type 2 as the fallers, matching the two tabs checked
        // below.
        List<IndicatorListModel> gainers = RetrofitServiceFactory.getGrabMealService().queryIndicatorListByType(3).blockingFirst();
        List<IndicatorListModel> fallers = RetrofitServiceFactory.getGrabMealService().queryIndicatorListByType(2).blockingFirst();
        // A row shows the contract name with each dash turned into " / ", so A-B reads as A / B.
        assertEquals(gainers.get(0).getContractName().replace("-", " / "), firstRow(moves).getText().toString());
        assertEquals(5, moves.getAdapter().getItemCount());
        assertTrue(firstRow(turnover).getText().toString().endsWith("/ USDT"));

        click(home.findViewById(R.id.fall_tab_layout));
        assertEquals(fallers.get(0).getContractName().replace("-", " / "), firstRow(moves).getText().toString());
        // Clicking a faller opens the chart with that pair passed as the currency_pairs extra.
        click(moves.getChildAt(0));
        CurrencyPairs pair = (CurrencyPairs) started(KChartActivity.class).getSerializableExtra("currency_pairs");
        assertEquals(fallers.get(0).getContractId(), pair.contractId);

        // The more button switches to the market tab, which must land on its page 1.
        click(home.findViewById(R.id.get_more_layout));
        Fragment shown = shownTab();
        assertTrue(shown instanceof TabMarketFragment);
        JobTestSupport.waitFor(() -> ((ViewPager) shown.getView().findViewById(R.id.viewpager_content)).getCurrentItem() == 1); // USDT
    }

    private static TextView firstRow(RecyclerView list) {
        // Measures and lays out the list by hand in a 1000 by 2000 frame so that it binds its
        // rows. Returns null while it has none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildCount() == 0 ? null : (TextView) list.getChildAt(0).findViewById(R.id.contractName);
    }

    /**
     * Same rule as in AppStartTest: the first non-hidden fragment in the content container, or
     * null.
     */
    private Fragment shownTab() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_fl_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        startMain();
        click(home.findViewById(R.id.search_layout));
        started(MarketSearchActivity.class);
        click(home.findViewById(R.id.home_charge_layout));
        // The deposit and withdraw shortcuts both open the capital screen with type 0.
        assertEquals(0, started(MyCapitalActivity.class).getIntExtra("type", -1));
        click(home.findViewById(R.id.home_withdraw_layout));
        assertEquals(0, started(MyCapitalActivity.class).getIntExtra("type", -1));
        click(home.findViewById(R.id.home_help_layout));
        assertEquals("https://help.example/hc/en-us", started(WebActivity.class).getStringExtra("htmlUrl"));
        // The test is not signed in, so the login button opens LoginActivity.
        click(home.findViewById(R.id.login));
        started(LoginActivity.class);

        click(home.findViewById(R.id.home_select_layout));
        // The start is still queued even though singleTask brings the running screen forward; the
        // check below reads the launch mode from the manifest.
        Intent back = started(MainActivity.class);
        // brings this main screen to the front instead of stacking a new one on the home tab
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        Fragment shown = shownTab();
        assertTrue(shown instanceof TabMarketFragment);
        // The market tab opened this way must show page 0.
        JobTestSupport.waitFor(() -> ((ViewPager) shown.getView().findViewById(R.id.viewpager_content)).getCurrentItem() == 0); // favourites
    }

    /**
     * Opens the bottom dialog from the coin selector and finds it among the home fragment's child
     * fragments by its tag. Then it lays the list out by hand and clicks the first row whose views
     * contain the currency text. The selector must then show that currency, and a missing row
     * fails the test.
     */
    private void choose(String currency) {
        click(home.findViewById(R.id.home_coin_select));
        Fragment homeFragment = main.getSupportFragmentManager().findFragmentByTag("TabHomeFragment");
        DialogFragment dialog = (DialogFragment) homeFragment.getChildFragmentManager().findFragmentByTag("BottomSelectDialog");
        RecyclerView list = dialog.getView().findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, currency, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                click(list.getChildAt(i));
                assertEquals(currency, ((TextView) home.findViewById(R.id.home_coin_select)).getText().toString());
                return;
            }
        }
        throw new AssertionError(currency + " not offered");
    }
}
