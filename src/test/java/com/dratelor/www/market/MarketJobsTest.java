/*
 * Robolectric tests that drive the market screens, the search screen, the favourites editor and
 * the trade tab's pair drawer against the JobTestSupport server. Each test builds a MainActivity
 * or a follow-on screen from a captured Intent. It clicks views, polls with JobTestSupport.waitFor
 * until pager or list contents settle, and asserts on row texts read through page, list, rows and
 * names. Favourites are checked on the server side through favourites(). Login state lives in the
 * AccountManager singleton, so tests that need a logged-out user call logOut before building any
 * screen.
 */
package com.dratelor.www.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.database.DataBaseDao;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.market.editsellect.EditSellectTradeActivity;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.SnapCurrencyPairs;
import com.dratelor.www.market.search.MarketSearchActivity;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.trade.TabTradeFragment;
import com.dratelor.www.trade.leftmenu.TradeMarketListDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Market tabs, favourites tab, search with recently viewed, favourites editor, the trade tab's pair drawer. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    private Application app;

    @Before
    public void setUp() {
        // Called first in every test, so the server is in place before any activity is built.
        JobTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void marketTabsListPairsByQuoteAndATapOpensTheChartAndIsRemembered() {
        // Robolectric's setup() runs create, start and resume, so the tabs can be clicked at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_market).performClick();
        JobTestSupport.idleFor(100);
        ViewPager pager = main.findViewById(R.id.viewpager_content);
        // The adapter check comes first because rows() calls getAdapter().getItem and would fail
        // on a null adapter; the market pager has 4 rows on page 1 once prices arrive.
        JobTestSupport.waitFor(() -> pager.getAdapter() != null && rows(pager, 1).size() == 4);
        // The market opens on page 1, the USDT list, not on page 0, the favourites page; there are
        // 5 pages in all.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("USDT", pager.getAdapter().getPageTitle(1));
        assertEquals("[BTC/USDT, ETH/USDT, LTC/USDT, GXC/USDT]", rows(pager, 1).toString());

        pager.setCurrentItem(2);
        JobTestSupport.waitFor(() -> rows(pager, 2).size() == 2);
        assertEquals("[BTC/CNYT, USDT/CNYT]", rows(pager, 2).toString());

        // Row 1 of the CNYT page is USDT/CNYT; the chart Intent carries the pair with its symbol
        // in dash form, "USDT-CNYT", while rows show a slash.
        list(pager, 2).getChildAt(1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(KChartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("USDT-CNYT", ((CurrencyPairs) next.getSerializableExtra("currency_pairs")).symbol);
        // Polled rather than asserted, so the recently-viewed entry for contract 6 may be written
        // after the click returns.
        JobTestSupport.waitFor(() -> DataBaseDao.getInstance().isExistInRVTable(6));

        // once the BTC and then the ETH tab are opened, the shown list still follows trades
        pager.setCurrentItem(3);
        JobTestSupport.waitFor(() -> rows(pager, 3).size() == 1);
        pager.setCurrentItem(4);
        JobTestSupport.waitFor(() -> rows(pager, 4).size() == 1);
        assertEquals("[LTC/ETH]", rows(pager, 4).toString());
        // The whole price column is captured as one string, so any changed price makes the wait
        // below pass.
        String before = names(list(pager, 4), R.id.price_num).toString();
        // A trade pushed through the test server must reach the ETH page after the BTC page has
        // also been opened.
        JobTestSupport.server().marketTrade(8, 1, new BigDecimal("1"));
        JobTestSupport.waitFor(() -> !before.equals(names(list(pager, 4), R.id.price_num).toString()));
    }

    @Test
    public void favouritesTabAsksToLogInThenListsTheUsersFavourites() throws Exception {
        // The page must start logged out; logOut only acts when a user is logged in.
        logOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ViewPager pager = openMarket(main, 0);
        View page = page(pager, 0);
        // Logged out, page 0 shows empty_layout with the not-logged-in text, and tapping it starts
        // LoginActivity.
        JobTestSupport.waitFor(() -> page.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.market_unlogin_txt), ((TextView) page.findViewById(R.id.unlogin_tx)).getText().toString());
        page.findViewById(R.id.empty_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        JobTestSupport.signIn("13200000001");
        // After sign-in, the same page switches to the empty-favourites text without the activity
        // being rebuilt.
        JobTestSupport.waitFor(() -> app.getString(R.string.market_collect_empty).equals(((TextView) page.findViewById(R.id.unlogin_tx)).getText().toString()));
        page.findViewById(R.id.add_custom_tv).performClick();
        assertEquals(MarketSearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Favourites are added straight through the service (contract 7, then 2).
        // requestCollectCurrencyPairsList then refreshes the manager, and the page lists them in
        // that order: ETH/BTC, ETH/USDT.
        RetrofitServiceFactory.getGrabMealService().addCollectCurrencyPairs(RequestUtils.createJsonBody("[{\"contractId\":7},{\"contractId\":2}]")).execute();
        MarketDataManager.getInstance().requestCollectCurrencyPairsList();
        JobTestSupport.waitFor(() -> rows(pager, 0).size() == 2);
        assertEquals("[ETH/BTC, ETH/USDT]", rows(pager, 0).toString());
    }

    @Test
    public void searchFindsPairsTogglesAFavouriteAndListsRecentlyViewed() throws Exception {
        JobTestSupport.signIn("13200000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ViewPager pager = openMarket(main, 1);
        main.findViewById(R.id.right_action_bt).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        MarketSearchActivity search = Robolectric.buildActivity(MarketSearchActivity.class, next).setup().get();
        RecyclerView list = search.findViewById(R.id.search_list_view);
        EditText box = search.findViewById(R.id.search_edittext);
        // The leading space and lower case still match: every pair with BTC on either side is
        // found, in the order asserted below.
        box.setText(" btc");
        JobTestSupport.idleFor(100);
        assertEquals("[BTC/USDT, BTC/CNYT, ETH/BTC]", names(list, R.id.trade_name).toString());

        ((CheckBox) list.getChildAt(1).findViewById(R.id.trade_collect_status)).performClick();
        JobTestSupport.waitFor(() -> app.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[5]", favourites().toString());
        ((CheckBox) list.getChildAt(1).findViewById(R.id.trade_collect_status)).performClick();
        JobTestSupport.waitFor(() -> app.getString(R.string.cancle_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", favourites().toString());

        // Row 2 is ETH/BTC, contract 7; opening its chart adds it to the recently viewed pairs.
        list.getChildAt(2).performClick();
        assertEquals(KChartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JobTestSupport.waitFor(() -> DataBaseDao.getInstance().isExistInRVTable(7));
        box.setText("");
        // With the box emptied, the list falls back to recently viewed pairs, newest first, under
        // the look_recently header.
        JobTestSupport.waitFor(() -> names(list, R.id.trade_name).get(0).equals("ETH/BTC"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.look_recently).getVisibility());

        // After logout, the favourite checkbox only shows the not-logged-in toast.
        logOut();
        box.setText("LTC");
        JobTestSupport.idleFor(100);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.trade_collect_status)).performClick();
        JobTestSupport.idleFor(500);
        assertEquals(app.getString(R.string.market_unlogin_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesEditorReordersAndDeletes() throws Exception {
        JobTestSupport.signIn("13200000003");
        // The favourites are stored before MainActivity is built, in the order 1, 2, 3, which is
        // the editor's starting order.
        RetrofitServiceFactory.getGrabMealService().addCollectCurrencyPairs(RequestUtils.createJsonBody(
                "[{\"contractId\":1},{\"contractId\":2},{\"contractId\":3}]")).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ViewPager pager = openMarket(main, 0);
        MarketDataManager.getInstance().requestCollectCurrencyPairsList();
        JobTestSupport.waitFor(() -> rows(pager, 0).size() == 3);
        main.findViewById(R.id.left_action_bt).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EditSellectTradeActivity.class.getName(), next.getComponent().getClassName());
        EditSellectTradeActivity edit = Robolectric.buildActivity(EditSellectTradeActivity.class, next).setup().get();
        RecyclerView list = edit.findViewById(R.id.collect_listview);
        JobTestSupport.idleFor(100);
        assertEquals("[BTC/USDT, ETH/USDT, LTC/USDT]", names(list, R.id.trade_name).toString());

        // Moves BTC/USDT (id 1) from the top to the bottom, so the server order becomes 2, 3, 1
        // and the rows read ETH/USDT, LTC/USDT, BTC/USDT.
        drag(list, 0, 2);
        JobTestSupport.waitFor(() -> app.getString(R.string.market_rank_edit_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[2, 3, 1]", favourites().toString());

        ((CheckBox) list.getChildAt(1).findViewById(R.id.select_bt)).performClick();
        edit.findViewById(R.id.delete_select_trade).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.grab_dialog_confirm).performClick();
        JobTestSupport.waitFor(() -> app.getString(R.string.market_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[2, 1]", favourites().toString());
        JobTestSupport.waitFor(() -> names(list, R.id.trade_name).size() == 2);
        assertEquals("[ETH/USDT, BTC/USDT]", names(list, R.id.trade_name).toString());
    }

    @Test
    public void tradeTabPicksAPairFromTheLeftDrawerOpensItsChartAndTogglesTheFavourite() throws Exception {
        // Logged out, the favourite star on the trade tab leads to LoginActivity instead of
        // storing anything.
        logOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_trans).performClick();
        JobTestSupport.idleFor(100);
        TextView name = main.findViewById(R.id.trade_name);
        JobTestSupport.waitFor(() -> name.getText().toString().contains("/"));
        main.findViewById(R.id.img_collect).performClick();
        JobTestSupport.idleFor(100);
        assertEquals(LoginActivity.class.getName(), next(LoginActivity.class).getComponent().getClassName());

        JobTestSupport.signIn("13200000004");
        main.findViewById(R.id.left_menu_bt).performClick();
        JobTestSupport.idleFor(100);
        // The drawer is a DialogFragment found by its TAG; its pager uses the same layout ids as
        // the market tab.
        DialogFragment drawer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(TradeMarketListDialog.TAG);
        ViewPager pager = drawer.getDialog().findViewById(R.id.viewpager_content);
        JobTestSupport.waitFor(() -> pager.getAdapter() != null && rows(pager, 1).size() == 4);
        // Row 1 of the USDT page is ETH/USDT. Picking it closes the drawer (getDialog() becomes
        // null), shows the pair on the trade tab and stores contract 2 under the last-display key.
        list(pager, 1).getChildAt(1).performClick();
        JobTestSupport.idleFor(100);
        assertEquals(null, drawer.getDialog());
        assertEquals("ETH/USDT", name.getText().toString());
        assertEquals(2, new SpUtils(main).getIntData(TabTradeFragment.LAST_DISPLAY_CONTRACT_ID_KEY, -1));

        main.findViewById(R.id.img_collect).performClick();
        JobTestSupport.waitFor(() -> app.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[2]", favourites().toString());
        JobTestSupport.idleFor(100);
        main.findViewById(R.id.right_kline_bt).performClick();
        JobTestSupport.idleFor(100);
        assertEquals("ETH-USDT", ((CurrencyPairs) next(KChartActivity.class).getSerializableExtra("currency_pairs")).symbol);
    }

    /**
     * Drains Robolectric's queue of started activities until one for the given screen turns up.
     * Intents for other screens are dropped on the way, and null comes back when none matches.
     */
    private Intent next(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Presses the row's drag handle and moves the finger down over the other rows, then lets go. */
    private static void drag(RecyclerView list, int from, int to) {
        View handle = list.getChildAt(from).findViewById(R.id.drag_bt);
        // Both locations are taken in window coordinates, so their difference is the handle's
        // position inside the list, which is what dispatchTouchEvent on the list expects.
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // Row pitch in pixels; needs at least two attached rows.
        float step = list.getChildAt(1).getTop() - list.getChildAt(0).getTop();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves in quarter-row steps, (to - from) * 4 + 2 of them; for 0 to 2 that is
        // 10 moves, ending 2.5 rows down. Each move idles 50 ms so the drag helper can swap rows
        // as it goes. Only downward drags work: with to <= from no move is sent.
        for (int i = 1; i <= (to - from) * 4 + 2; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + step * i / 4f, 0));
            JobTestSupport.idleFor(50);
        }
        // The finger lifts exactly (to - from) rows below the start, and the long idle lets the
        // drop and its server update finish before the caller polls for the toast.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + step * (to - from), 0));
        JobTestSupport.idleFor(1000);
    }

    /**
     * Contract ids as the server returns them, in server order, fetched synchronously with
     * blockingFirst.
     */
    private static List<Integer> favourites() {
        List<Integer> ids = new ArrayList<>();
        for (SnapCurrencyPairs pair : RetrofitServiceFactory.getGrabMealService().getCollectCurrencyPairsList().blockingFirst()) {
            ids.add(pair.contractId);
        }
        return ids;
    }

    private static void logOut() {
        if (AccountManager.getInstance().isUserLogined()) {
            AccountManager.getInstance().localLogout(null);
        }
    }

    /**
     * Shared with other tests. It waits for all 5 pages, then for the chosen page's fragment view,
     * since page() returns null until that view has been created.
     */
    public static ViewPager openMarket(MainActivity main, int page) {
        main.findViewById(R.id.tab_market).performClick();
        JobTestSupport.idleFor(100);
        ViewPager pager = main.findViewById(R.id.viewpager_content);
        JobTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(page);
        JobTestSupport.waitFor(() -> page(pager, page) != null);
        return pager;
    }

    /**
     * Reads the view of the fragment that getItem returns for the index; null while it has no
     * view.
     */
    static View page(ViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /**
     * Only attached RecyclerView children are read, so rows scrolled out of view are missing;
     * children without the id are skipped.
     */
    public static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(id);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    public static RecyclerView list(ViewPager pager, int page) {
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        // Null when the page's view does not exist yet; rows() turns that into an empty list.
        return view == null ? null : (RecyclerView) view.findViewById(R.id.content_listview);
    }

    public static List<String> rows(ViewPager pager, int page) {
        RecyclerView list = list(pager, page);
        // An empty list instead of null lets waitFor conditions call size() before the page
        // exists.
        return list == null ? new ArrayList<>() : names(list, R.id.virtual_coin_name);
    }
}
