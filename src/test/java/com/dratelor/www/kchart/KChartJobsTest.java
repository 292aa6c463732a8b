/*
 * Robolectric tests that drive the pair chart screen against the shared test server. Each test
 * opens KChartActivity through open(). open() takes the pair from MarketDataManager's loaded list,
 * lets KChartActivity.launch start it from the MainActivity built in setUp, and builds the
 * activity from the recorded intent. Most expected values are read back from the same service the
 * app calls (snapshots, depth, ticks, favourites), so assertions follow whatever the server holds.
 * Helpers read view text and list rows, and read the chart view's adapter and draw index by
 * reflection. click and tap run the main looper afterwards so queued UI work lands before the next
 * assertion.
 */
package com.dratelor.www.kchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.entity.DepthEntity;
import com.dratelor.www.h5.WebActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.kchart.chart.KChartAdapter;
import com.dratelor.www.kchart.chart.KLineEntity;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.SnapCurrencyPairs;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.trade.TabTradeFragment;
import com.github.tifezh.kchartlib.chart.MinuteChartView;
import com.veldelor.grab.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The pair's chart screen, its depth, trades and introduction tabs, favourite, buy/sell. */
@RunWith(RobolectricTestRunner.class)
public class KChartJobsTest {

    /**
     * The Robolectric application; its shadow records the started activities that next() drains
     * and the popup windows the period and indicator steps click into.
     */
    private Application app;
    /**
     * Built fresh in setUp; it is the context open() launches the chart from, and the buy test
     * reads its fragments and component name.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The same server() call returns the object the tests later use to post market trades.
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Each test starts logged out, so the favourite test sees the login prompt first;
        // localLogout is passed null.
        if (AccountManager.getInstance().isUserLogined()) {
            AccountManager.getInstance().localLogout(null);
        }
        // setup() takes the activity through create, start and resume before any chart is opened
        // from it.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    @Test
    public void chartShowsTheHeaderAndBarsOfEachPeriodTimeShareIndicatorsAndLandscape() throws Exception {
        // Contract 1 is expected to show as BTC/USDT; the controller is kept so the landscape step
        // can push a configuration change.
        ActivityController<KChartActivity> controller = open(1);
        KChartActivity chart = controller.get();
        assertEquals("BTC/USDT", text(chart, R.id.current_pairs_name));
        // The expected header figures come from the service's snapshot list filtered to contract
        // 1, not from fixed numbers.
        SnapCurrencyPairs snapshot = RetrofitServiceFactory.getGrabMealService().getSnapCurrencyPairsList().blockingFirst().stream()
                .filter(s -> s.contractId == 1).findFirst().get();
        // Waiting on the CNY suffix holds the two price assertions until the header has been
        // filled.
        JobTestSupport.waitFor(() -> text(chart, R.id.portrait_current_cny_price).endsWith("CNY"));
        assertEquals(String.format(Locale.US, "%.2f", snapshot.lastPrice), text(chart, R.id.portrait_current_price));
        // The CNY figure is the last price times 7.1 with two decimals and a leading ≈; a last
        // price of 100 reads ≈710.00CNY.
        assertEquals(String.format(Locale.US, "≈%.2fCNY", snapshot.lastPrice * 7.1), text(chart, R.id.portrait_current_cny_price));
        // Letting the looper run for 100 ms gives layout a chance, so the width check sees a
        // measured view.
        JobTestSupport.idleFor(100);
        assertTrue("the header's price is laid out", chart.findViewById(R.id.portrait_current_price).getWidth() > 0);
        // barSpacing is the gap between the last two bars; the default period is fifteen minutes,
        // 15 × 60000 = 900000 ms, and the fifteen tab must be checked.
        JobTestSupport.waitFor(() -> barSpacing(chart) == 15 * 60000L);
        assertTrue(((CheckedTextView) chart.findViewById(R.id.fifteen)).isChecked());

        // One hour gives a bar gap of 3600000 ms.
        click(chart, R.id.one_hour_text);
        JobTestSupport.waitFor(() -> barSpacing(chart) == 3600000L);
        // The one-minute period sits in the more popup. Choosing it must close the popup, mark
        // more as checked and give 60000 ms between bars.
        click(chart, R.id.more_text);
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.one_minute_text).performClick();
        JobTestSupport.waitFor(() -> barSpacing(chart) == 60000L);
        assertTrue(((CheckedTextView) chart.findViewById(R.id.more_text)).isChecked());
        assertFalse(more.isShowing());

        // The indicator popup comes from the type tab; after macd is picked, the chart view's
        // childDraw field reads 1.
        click(chart, R.id.type_text);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.macd).performClick();
        assertEquals(1, (int) ReflectionHelpers.getField(chart.findViewById(R.id.kchart_view), "childDraw"));

        // Time share swaps the candle view for MinuteChartView. The wait is on its points list
        // being filled, and only then are the two visibilities compared.
        click(chart, R.id.time_share);
        MinuteChartView minutes = chart.findViewById(R.id.minuteChartView);
        JobTestSupport.waitFor(() -> !((List<?>) ReflectionHelpers.getField(minutes, "points")).isEmpty());
        assertEquals(View.VISIBLE, minutes.getVisibility());
        assertEquals(View.GONE, chart.findViewById(R.id.kchart_view).getVisibility());

        // Expanding must request landscape. The test applies the +land qualifier and the
        // configuration change itself so the landscape layout, without bottom_bar, is reached.
        click(chart, R.id.title_expand);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, chart.getRequestedOrientation());
        Configuration landscape = new Configuration(chart.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(landscape);
        assertEquals(View.GONE, chart.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, chart.findViewById(R.id.landscape_current_data_area).getVisibility());
        // Back in landscape leaves the screen open and requests sensor portrait again instead of
        // finishing.
        chart.onBackPressed();
        assertFalse(chart.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, chart.getRequestedOrientation());
    }

    @Test
    public void headerShowsThe24hHighWithThePricePrecision() {
        // Contract 4 is expected with four decimals, so its 24h high is formatted with %.4f; a
        // high of 1.5 reads 1.5000.
        KChartActivity chart = open(4).get();
        double high = RetrofitServiceFactory.getGrabMealService().getSnapCurrencyPairsList().blockingFirst().stream()
                .filter(s -> s.contractId == 4).findFirst().get().priceHigh;
        JobTestSupport.waitFor(() -> text(chart, R.id.portrait_current_cny_price).endsWith("CNY"));
        assertEquals(String.format(Locale.US, "%.4f", high), text(chart, R.id.portrait_high_value));
    }

    @Test
    public void indicatorsOfFlatBarsAreNumbers() {
        // At least two bars must be loaded before the last bar's k and rsi1 are checked against
        // NaN.
        KChartActivity chart = open(8).get();
        KChartAdapter bars = (KChartAdapter) ReflectionHelpers.getField(chart.findViewById(R.id.kchart_view), "adapter");
        JobTestSupport.waitFor(() -> bars.getCount() >= 2);
        KLineEntity last = (KLineEntity) bars.getItem(bars.getCount() - 1);
        assertFalse("k is " + last.k, Float.isNaN(last.k));
        assertFalse("rsi1 is " + last.rsi1, Float.isNaN(last.rsi1));
    }

    @Test
    public void depthTabShowsTheBookAndFollowsItsChanges() {
        // The expected book comes from guerySnapshot for contract 2 with 20 levels; prices are
        // compared as two-decimal strings.
        KChartActivity chart = open(2).get();
        RecyclerView bids = chart.findViewById(R.id.depth_list_bids);
        RecyclerView asks = chart.findViewById(R.id.depth_list_asks);
        DepthEntity.ResultBean book = RetrofitServiceFactory.getGrabMealService().guerySnapshot(2, 20).blockingFirst().getResult();
        String bestAsk = String.format(Locale.US, "%.2f", Double.valueOf(book.getAsks().get(0).getPrice()));
        // Waiting on the top ask row ensures the depth tab has rendered before the bid column is
        // read.
        JobTestSupport.waitFor(() -> column(asks, R.id.sale_price_text).get(0).equals(bestAsk));
        assertEquals(String.format(Locale.US, "%.2f", Double.valueOf(book.getBids().get(0).getPrice())), column(bids, R.id.buy_price_text).get(0));
        // Only the bracketed tail of the buy title is compared: the greedy regex drops everything
        // up to the last '(' and puts one back, so Price(ETH) becomes (ETH).
        assertEquals("(ETH)", text(chart, R.id.buy_title).replaceAll(".*\\(", "("));

        // A side 1 trade for exactly the best ask's quantity clears that level, so the second ask
        // price must rise to the top row.
        JobTestSupport.server().marketTrade(2, 1, new BigDecimal(book.getAsks().get(0).getQuantity()));
        String nextAsk = String.format(Locale.US, "%.2f", Double.valueOf(book.getAsks().get(1).getPrice()));
        JobTestSupport.waitFor(() -> column(asks, R.id.sale_price_text).get(0).equals(nextAsk));
        // The last ask row is then a padding row whose price text is empty.
        List<String> askPrices = column(asks, R.id.sale_price_text);
        assertEquals("the padded ask level shows no price", "", askPrices.get(askPrices.size() - 1));

        // Two side -1 trades, each for a whole bid level's quantity, clear the top two bids, so
        // the third bid becomes the first row and the last row is padding.
        JobTestSupport.server().marketTrade(2, -1, new BigDecimal(book.getBids().get(0).getQuantity()));
        JobTestSupport.server().marketTrade(2, -1, new BigDecimal(book.getBids().get(1).getQuantity()));
        String thirdBid = String.format(Locale.US, "%.2f", Double.valueOf(book.getBids().get(2).getPrice()));
        JobTestSupport.waitFor(() -> column(bids, R.id.buy_price_text).get(0).equals(thirdBid));
        List<String> bidPrices = column(bids, R.id.buy_price_text);
        assertEquals("the padded bid level shows no price", "", bidPrices.get(bidPrices.size() - 1));
    }

    @Test
    public void tradesTabListsTheLatestTradesWithTheirTimeAndSide() {
        // A trade posted before the screen opens guarantees the tick list has an entry; side 1 for
        // 0.5 must render as buy with volume 0.50.
        JobTestSupport.server().marketTrade(3, 1, new BigDecimal("0.5"));
        KChartActivity chart = open(3).get();
        RecyclerView trades = chart.findViewById(R.id.transaction_list);
        // Element 0 of the first tick row is the time; it is divided by 1000 before becoming a
        // millisecond Date and formatted as HH:mm:ss in the default locale.
        List<String> first = RetrofitServiceFactory.getGrabMealService().gueryTickTrade(3, 20).blockingFirst().getData().getTrades().get(0);
        JobTestSupport.waitFor(() -> trades.getChildCount() > 0);
        assertEquals(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(first.get(0)) / 1000)),
                column(trades, R.id.transaction_time_text).get(0));
        assertEquals(app.getString(R.string.buy), column(trades, R.id.transaction_desc_text).get(0));
        assertEquals("0.50", column(trades, R.id.transaction_volume_text).get(0));

        // A later side -1 trade must add exactly one row, at the top, shown as sell with volume
        // 0.25.
        int before = trades.getChildCount();
        JobTestSupport.server().marketTrade(3, -1, new BigDecimal("0.25"));
        JobTestSupport.waitFor(() -> trades.getChildCount() == before + 1);
        assertEquals(app.getString(R.string.sell), column(trades, R.id.transaction_desc_text).get(0));
        assertEquals("0.25", column(trades, R.id.transaction_volume_text).get(0));
    }

    @Test
    public void introductionTabShowsTheBaseCoinAndOpensItsLinks() {
        // The introduction tab fills after the screen opens, so the wait is on its text before the
        // coin name, text and issuance time are compared.
        KChartActivity chart = open(7).get();
        JobTestSupport.waitFor(() -> !text(chart, R.id.introduction_text).isEmpty());
        assertEquals("ETH", text(chart, R.id.trade_pair_name));
        assertEquals("A programmable blockchain.", text(chart, R.id.introduction_text));
        assertEquals("2015-07-30", text(chart, R.id.issuance_time_text));
        // The white paper link must start WebActivity with the paper's link somewhere in its
        // extras.
        click(chart, R.id.white_paper_text);
        Intent web = next(WebActivity.class);
        assertTrue(web.getExtras().toString().contains("https://ethereum.org/whitepaper"));
    }

    @Test
    public void favouriteButtonAndStarToggleOncePerTapAndAskToLogInWhenLoggedOut() {
        KChartActivity chart = open(4).get();
        // A tap while logged out must start LoginActivity. The loop drains every other started
        // activity and fails on a second LoginActivity, so one tap gives exactly one prompt.
        tap(chart.findViewById(R.id.add_selected));
        next(LoginActivity.class);
        for (Intent more = shadowOf(app).getNextStartedActivity(); more != null; more = shadowOf(app).getNextStartedActivity()) {
            assertFalse(LoginActivity.class.getName().equals(more.getComponent().getClassName()));
        }

        // After signing in, toasts are reset so the count below covers only this tap.
        JobTestSupport.signIn("13200000011");
        ShadowToast.reset();
        tap(chart.findViewById(R.id.add_selected));
        // The favourite is checked both locally in MarketDataManager and on the server through
        // favourites(), which must list only contract 4.
        JobTestSupport.waitFor(() -> MarketDataManager.getInstance().checkIsCurrencyPairsIsCollected(4));
        assertEquals("[4]", favourites().toString());
        JobTestSupport.idleFor(100);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.has_added_select), text(chart, R.id.add_select_text));

        // The star image removes the favourite again: the server list empties, the success toast
        // shows and the label reverts to add_select.
        click(chart, R.id.add_img);
        JobTestSupport.waitFor(() -> !MarketDataManager.getInstance().checkIsCurrencyPairsIsCollected(4));
        assertEquals("[]", favourites().toString());
        JobTestSupport.idleFor(100);
        assertEquals(app.getString(R.string.cancle_success), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.add_select), text(chart, R.id.add_select_text));
    }

    @Test
    public void buyOnTheChartBringsTheMainScreenBackOnTheTradeTab() throws Exception {
        KChartActivity chart = open(5).get();
        // Buy must start MainActivity. The assertions then read the existing main instance, whose
        // declared launch mode must be single task.
        click(chart, R.id.buy);
        next(MainActivity.class);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        SpUtils prefs = new SpUtils(main);
        // The trade tab's last-contract preference must hold 5, the pair buy was pressed on; the
        // default -1 would mean nothing was stored.
        assertEquals(5, prefs.getIntData(TabTradeFragment.LAST_DISPLAY_CONTRACT_ID_KEY, -1));
        // The trade fragment checked is the one that is not hidden; its title is awaited as
        // BTC/CNYT.
        TabTradeFragment trade = (TabTradeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabTradeFragment && !f.isHidden()).findFirst().orElse(null);
        assertTrue(trade != null);
        JobTestSupport.waitFor(() -> "BTC/CNYT".equals(((TextView) trade.getView().findViewById(R.id.trade_name)).getText().toString()));
    }

    /** Opens the chart the way the market list does, with the pair the app loaded. */
    private ActivityController<KChartActivity> open(int contractId) {
        // Waits until the app's pair list is loaded and not empty. The last entry matching
        // contractId wins, and pair stays null if none matches.
        JobTestSupport.waitFor(() -> MarketDataManager.getInstance().getCurrencyPairsList() != null
                && !MarketDataManager.getInstance().getCurrencyPairsList().isEmpty());
        CurrencyPairs pair = null;
        for (CurrencyPairs p : MarketDataManager.getInstance().getCurrencyPairsList()) {
            if (p.contractId == contractId) {
                pair = p;
            }
        }
        // launch only records the start on the shadow application; the activity is built here from
        // that recorded intent, so it gets the extras the app put in.
        KChartActivity.launch(main, pair);
        ActivityController<KChartActivity> controller = Robolectric.buildActivity(KChartActivity.class, next(KChartActivity.class)).setup();
        // A short idle lets work queued during creation run before the caller reads any views.
        JobTestSupport.idleFor(100);
        return controller;
    }

    /** A click, then the main looper runs (ButterKnife takes one click per looper turn). */
    private static void click(KChartActivity chart, int id) {
        chart.findViewById(id).performClick();
        JobTestSupport.idleFor(50);
    }

    /**
     * Drains started intents until one targets screen, discarding those for other screens; the
     * assertion fails if the queue empties first.
     */
    private Intent next(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        assertTrue(screen.getSimpleName() + " started", intent != null);
        return intent;
    }

    /** A finger press and release, as on the device (performClick alone skips touch listeners). */
    private static void tap(View view) {
        // Down and up share down time t, with the up 100 ms later at (5,5) inside the view, so
        // touch listeners see one complete press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        JobTestSupport.idleFor(100);
    }

    /**
     * Returns the milliseconds between the last two bars' Date strings parsed as yyyy/M/d/H/m/s,
     * or -1 with fewer than two bars so waits keep polling; bars at 10:00 and 10:15 give 900000.
     */
    private static long barSpacing(KChartActivity chart) throws Exception {
        KChartAdapter adapter = (KChartAdapter) ReflectionHelpers.getField(chart.findViewById(R.id.kchart_view), "adapter");
        int n = adapter.getCount();
        if (n < 2) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d/H/m/s", Locale.US);
        return format.parse(((KLineEntity) adapter.getItem(n - 1)).Date).getTime() - format.parse(((KLineEntity) adapter.getItem(n - 2)).Date).getTime();
    }

    /**
     * Server-side favourites as contract ids in the order the service returns them; assertions
     * compare the list's toString, such as [4] or [].
     */
    private static List<Integer> favourites() {
        List<Integer> ids = new ArrayList<>();
        for (SnapCurrencyPairs pair : RetrofitServiceFactory.getGrabMealService().getCollectCurrencyPairsList().blockingFirst()) {
            ids.add(pair.contractId);
        }
        return ids;
    }

    private static String text(KChartActivity chart, int id) {
        return ((TextView) chart.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of one TextView from each row currently attached to the list, top to
     * bottom, so index 0 is the first row shown.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
