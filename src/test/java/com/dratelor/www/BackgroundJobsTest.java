/*
 * Robolectric tests of the background work around MainActivity: socket pushes to registered
 * listeners, the market list and its reload on trade pushes, the currency catalog and rates, a
 * session ended on the server, loss of the network, and the update check with its APK download.
 * Tests that need the main screen call startMain, which keeps the controller so tearDown can
 * pause, stop and destroy that screen. Tests that never call it leave the controller null. Results
 * that arrive later are polled with JobTestSupport.waitFor.
 */
package com.dratelor.www;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.BaseConfigManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyMode;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.socket.OnResponseCallback;
import com.dratelor.www.setting.AboutUsActivity;
import com.dratelor.www.socket.SocketServer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.veldelor.grab.utils.FileUtils;

import io.socket.client.Socket;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The work MainActivity starts in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Null when the test never built MainActivity, as in the about-screen test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
    }

    @Test
    public void socketPushesTheDepthOfTheSubscribedPairToEveryScreenStillListening() throws Exception {
        startMain();
        SocketServer socket = SocketServer.getInstance();
        // A concurrent list, so the socket callback can add to it while the test thread polls and
        // reads it.
        List<JSONObject> kline = new CopyOnWriteArrayList<>();
        OnResponseCallback tradeTab = json -> { };
        socket.rigesterMessageListener(SocketServer.QUERY_SNAP_SHOT, tradeTab);
        socket.rigesterMessageListener(SocketServer.QUERY_SNAP_SHOT, kline::add);
        // the trade tab stops listening; the K-line screen still does
        socket.unRigesterMessageListener(SocketServer.QUERY_SNAP_SHOT, tradeTab);
        // Asks for one pair's snapshot; the reply's result must name contract 8.
        socket.querySingleTradeInfo(8, 4, 20);
        JobTestSupport.waitFor(() -> !kline.isEmpty());
        JSONObject depth = kline.get(0).getJSONObject("result");
        assertEquals(8, depth.getInt("contractId"));
        // Compares the first ask with the first bid; the ask price must be the higher of the two.
        assertTrue(depth.getJSONArray("asks").getJSONObject(0).getDouble("price")
                > depth.getJSONArray("bids").getJSONObject(0).getDouble("price"));

        kline.clear();
        // A trade on contract 8 pushes a new snapshot without a query, so the cleared list fills
        // again.
        JobTestSupport.server().marketTrade(8, -1, new BigDecimal("1"));
        JobTestSupport.waitFor(() -> !kline.isEmpty());
        assertEquals(8, kline.get(0).getJSONObject("result").getInt("contractId"));
    }

    @Test
    public void marketDataLoadsTheChainAndReloadsOnTradePushes() {
        startMain();
        MarketDataManager market = MarketDataManager.getInstance();
        // One-element array so the lambda can record the time of each list delivery. Starting at
        // now keeps the wait below meaningful before the first delivery.
        long[] lastDelivery = {System.currentTimeMillis()};
        market.registerPairsListTimerLoopCallback(list -> lastDelivery[0] = System.currentTimeMillis());
        // Waits until the pairs have loaded and there is at least one tab beyond the first.
        JobTestSupport.waitFor(() -> market.getCurrencyPairsList() != null && !market.getCurrencyPairsList().isEmpty()
                && market.getTabList() != null && market.getTabList().size() > 1);
        List<CurrencyMode> tabs = market.getTabList();
        // Tab 0 is the custom tab, marked by currency id -1 and the custom-tab label.
        assertEquals(-1, tabs.get(0).currencyId);
        assertEquals(main.getString(R.string.market_tab_custom), tabs.get(0).symbol);
        assertEquals("USDT", tabs.get(1).symbol);
        CurrencyPairs gxc = pair(market.getCurrencyPairsList(), 4);
        assertEquals(gxc.lastPrice, gxc.usdPrice, 1e-9); // quoted in USDT = 1 USD
        // The CNY price is the USD price times the 7.1 rate. For example, a last price of 2 USDT
        // gives 2 USD and 14.2 CNY.
        assertEquals(gxc.usdPrice * 7.1, gxc.cnyPrice, 1e-9);

        // a K-line screen listens to the same push and stops; the market list keeps reloading on it
        OnResponseCallback kline = json -> { };
        SocketServer.getInstance().rigesterMessageListener(SocketServer.SNAP_SHOT_LIST, kline);
        // Registering and then removing a second listener on SNAP_SHOT_LIST must not drop the
        // market manager's own listener on that key.
        SocketServer.getInstance().unRigesterMessageListener(SocketServer.SNAP_SHOT_LIST, kline);
        double before = gxc.lastPrice;
        // pushes within 1 s of the last load are ignored by the manager
        JobTestSupport.waitFor(() -> Socket.EVENT_CONNECT.equals(SocketServer.getInstance().mConnectStatus)
                && System.currentTimeMillis() - lastDelivery[0] > 1100);
        // Trades once the socket is connected and more than 1100 ms after the last load, so the
        // push lands outside the one-second window with 100 ms to spare.
        JobTestSupport.server().marketTrade(4, 1, new BigDecimal("100"));
        // The wait below gives up after 5000 ms, half the 10 s loop, so only the push can explain
        // a raised price. The assertion after it tells a rise apart from a timeout.
        long traded = System.currentTimeMillis();
        // reloaded by the push, well before the 10 s loop would
        JobTestSupport.waitFor(() -> pair(market.getCurrencyPairsList(), 4).lastPrice > before
                || System.currentTimeMillis() - traded > 5000);
        assertTrue(pair(market.getCurrencyPairsList(), 4).lastPrice > before);
    }

    /**
     * Finds a pair by contract id and throws AssertionError when it is missing, so the failure
     * names the id.
     */
    private static CurrencyPairs pair(List<CurrencyPairs> list, int contractId) {
        for (CurrencyPairs p : list) {
            if (p.contractId == contractId) {
                return p;
            }
        }
        throw new AssertionError("no pair " + contractId);
    }

    @Test
    public void baseConfigFillsTheCurrencyCatalog() {
        startMain();
        CoinManager coins = CoinManager.getInstance();
        // Waits for the catalog to fill after MainActivity starts.
        JobTestSupport.waitFor(() -> !coins.getMoneyKindModels().isEmpty());
        assertEquals("BTC", coins.getCoinNameById(3));
        ConfigCurrency btc = coins.getCoinObjectlByName("BTC");
        // The scale looked up by name must equal the display precision of the same currency
        // object.
        assertEquals(btc.getDisplayPrecision(), coins.getCoinScalByName("BTC"));
        Map<String, Double>[] rates = new Map[1];
        BaseConfigManager.getInstance().getConfigRates(new BaseConfigManager.OnRequestMapResultListener() {
            @Override
            public void onRequestSuccess(Map<String, Double> map) {
                rates[0] = map;
            }

            @Override
            public void onRequestFailed(String code, String errMsg) {
            }
        });
        // Read straight after the call, so the listener must have run before getConfigRates
        // returned. Had it not, rates[0] would be null and get would throw.
        assertEquals(7.1, rates[0].get("CNY"), 1e-9); // served from the cache, no new request
    }

    @Test
    public void sessionEndedOnTheServerLogsTheAppOutOnce() {
        // Signs in before main starts, so the session is live when the screen loads.
        JobTestSupport.signIn("13100000501");
        startMain();
        RetrofitServiceFactory.getGrabMealService().logout().blockingFirst(); // the session ends elsewhere
        ShadowToast.reset();
        HomeTabJobsTest.click(main.findViewById(R.id.tab_market)); // every tab switch asks for the user info
        // Waits until the app has logged itself out after the user-info request met the ended
        // session.
        JobTestSupport.waitFor(() -> !AccountManager.getInstance().isUserLogined());
        assertEquals(main.getString(R.string.token_is_invalid), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A second tab switch, now logged out, must bring no second toast within 500 ms.
        HomeTabJobsTest.click(main.findViewById(R.id.tab_home));
        JobTestSupport.idleFor(500);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void losingTheNetworkIsToldToTheUser() {
        startMain();
        ShadowToast.reset();
        // With the network still up, a connectivity broadcast must raise no toast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JobTestSupport.idleFor(100);
        assertNull(ShadowToast.getLatestToast());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the next broadcast report a lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JobTestSupport.idleFor(100);
        assertEquals(main.getString(R.string.net_work_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutChecksForANewerVersionAndDownloadsItsApk() throws Exception {
        // Sets up the downloader's service and binds its binder to that component, so the app's
        // bindService reaches it without a separate process.
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // Reports external storage as mounted, so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        HomeTabJobsTest.click(about.findViewById(R.id.check_update_layout));
        JobTestSupport.idleFor(1000);
        assertNull("2.1.3 is the running version", ShadowDialog.getLatestDialog());

        byte[] apk = "PK release 2.2.0".getBytes(StandardCharsets.UTF_8);
        // Publishes a newer release whose notes and APK bytes are checked below. The finally block
        // republishes the running version, so later tests find no update.
        JobTestSupport.server().publishRelease("2.2.0", 0, "Faster charts", apk);
        try {
            HomeTabJobsTest.click(about.findViewById(R.id.check_update_layout));
            JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Faster charts", ((TextView) dialog.findViewById(R.id.grab_dialog_content)).getText().toString());
            HomeTabJobsTest.click(dialog.findViewById(R.id.grab_dialog_confirm));
            Intent[] install = new Intent[1];
            // Each poll idles 50 ms and takes the next started intent into install[0], ending once
            // one is found.
            JobTestSupport.waitFor(() -> { // the downloader hands its events on with short delays
                JobTestSupport.idleFor(50);
                return (install[0] = shadowOf(app).getNextStartedActivity()) != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(install[0].getData().toString().endsWith("/grab_meal/apk/latest.apk"));
            // The file on disk must hold exactly the published bytes.
            assertArrayEquals(apk, Files.readAllBytes(new File(FileUtils.FILE_DOWNLOAD_APK_DIR, "latest.apk").toPath()));
        } finally {
            JobTestSupport.server().publishRelease("2.1.3", 0, "Current version", null);
        }
    }
}
