/*
 * End-to-end tests of the trade tab and the order screens, run in Robolectric against the
 * ApiServer that JobTestSupport.server() exposes. Each test first builds server state through
 * GrabMealService calls: trader funds a new user and sets a fund password, and place submits
 * orders. It then drives TabTradeFragment or the order management activities and checks both what
 * the screen shows and what the server reports through spot and open. Replies arrive after a click
 * returns, so results are polled with waitFor rather than asserted at once.
 */
package com.dratelor.www.trade;

import static com.dratelor.www.JobTestSupport.server;
import static com.dratelor.www.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.base.Constants;
import com.dratelor.www.entrustedmanager.view.activity.EntrustedManagementActivity;
import com.dratelor.www.entrustedmanager.view.activity.EntrustedManagerHistoryActivity;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.trade.mode.EntrustOrderListResult;
import com.dratelor.www.user.MPSModifyActivity;
import com.dratelor.www.util.dialog.PasswordCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.NumberUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/** Placing, seeing, cancelling and managing orders, the live book and the history. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    /**
     * Six characters, one per box of the password dialog; typePassword reads exactly six, so a
     * shorter value would throw there.
     */
    private static final String FUND = "246810";
    /**
     * Static, so it survives the new instance JUnit makes for each test; each trader or signIn
     * call takes the next value, so no phone number repeats within one run.
     */
    private static int next = 1000;
    private Application app;
    private GrabMealService api;

    @Before
    public void setUp() {
        server();
        app = RuntimeEnvironment.getApplication();
        // Fetched per test; every helper calls it with blockingFirst or execute, so each request
        // has its reply before the next step starts.
        api = RetrofitServiceFactory.getGrabMealService();
    }

    /** A signed-in user with 10000 USDT and 1 BTC in the spot account and a fund password. */
    private String trader() {
        // A fresh number each time, so balances and orders from earlier tests never show up.
        String phone = JobTestSupport.signIn("1330000" + (next++));
        // Currency 2 gets 10000 and currency 3 gets 1; the asserts below read 2 as USDT and 3 as
        // BTC.
        server().deposit(phone, 2, new BigDecimal("10000"));
        server().deposit(phone, 3, BigDecimal.ONE);
        // Moves both deposits from account 5 to account 1, the account spot reads and where the
        // trade tab finds its available balance.
        api.uploadTransfer(body("{\"currencyId\":2,\"fromApplId\":5,\"toApplId\":1,\"quantity\":10000}")).blockingFirst();
        api.uploadTransfer(body("{\"currencyId\":3,\"fromApplId\":5,\"toApplId\":1,\"quantity\":1}")).blockingFirst();
        // The fund password takes three requests in this order: this SMS, a first step that
        // returns a token, and a second step that sends the token with the latest SMS code the
        // server recorded. businessData is itself a JSON string, hence the escaped quotes.
        api.sendSms(body("{\"mobile\":\"" + phone + "\",\"sendSmsType\":\"" + Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD + "\"}")).blockingFirst();
        String token = api.handleMPSFirst(body("{\"businessType\":\"InsertOrUpdateCapitalPasswordAuth\",\"businessData\":\"{\\\"newPassword\\\":\\\""
                + FUND + "\\\",\\\"confirmPassword\\\":\\\"" + FUND + "\\\"}\"}")).blockingFirst().result.getToken();
        api.handleMPSSecond(body("{\"token\":\"" + token + "\",\"authVerifyBody\":{\"authType\":\"mobileAuth\",\"mobileAuthData\":{\"mobileCode\":\""
                + server().lastCode(phone) + "\",\"sendSmsType\":\"" + Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD + "\"}}}")).blockingFirst();
        // updateUserInfo answers asynchronously; waiting for isSetMPS keeps the trade tab off its
        // no-fund-password path.
        AccountManager.getInstance().updateUserInfo();
        waitFor(() -> AccountManager.getInstance().isSetMPS());
        return phone;
    }

    /** Places an order with the requests the trade tab sends (PlaceOrder, then the fund-password check). */
    private void place(int side, String price, String qty) {
        // PlaceOrder alone only returns a token; the order is placed once entrustOrderVerify sends
        // that token with the fund password. Side 1 freezes currency 2 and side -1 freezes
        // currency 3, as the balance checks in the tests show.
        String token = api.entrustOrder(body("{\"businessType\":\"PlaceOrder\",\"businessData\":\"{\\\"contractId\\\":1,\\\"orderType\\\":1,\\\"price\\\":\\\""
                + price + "\\\",\\\"quantity\\\":\\\"" + qty + "\\\",\\\"side\\\":" + side + "}\"}")).blockingFirst().result.token;
        api.entrustOrderVerify(body("{\"token\":\"" + token + "\",\"authVerifyBody\":{\"authType\":\"capitalPasswordAuth\","
                + "\"capitalPasswordAuthData\":{\"capitalPassword\":\"" + FUND + "\"}}}")).blockingFirst();
    }

    private static okhttp3.RequestBody body(String json) {
        return RequestUtils.createJsonBody(json);
    }

    /**
     * Scans the account 1 balance list for the currency id; a missing currency fails the test with
     * an AssertionError naming the id.
     */
    private MyCapitalModel spot(int coinId) {
        for (MyCapitalModel m : api.getBalance("1").blockingFirst().result) {
            if (m.getCurrencyId() == coinId) {
                return m;
            }
        }
        throw new AssertionError("no balance " + coinId);
    }

    private List<EntrustOrderListResult.EntrustOrderEntity> open() {
        return api.currentEntrustOrderList(1).blockingFirst().list;
    }

    /** Starts the app's main screen, opens the trade tab and waits for the first pair (BTC/USDT). */
    private TabTradeFragment tradeTab() {
        // setup() takes the activity through create, start and resume; the idle after the tab
        // click lets the fragment transaction run before the fragments are searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_trans).performClick();
        JobTestSupport.idleFor(100);
        // If more than one TabTradeFragment is attached, the loop keeps the last one.
        TabTradeFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabTradeFragment) {
                tab = (TabTradeFragment) f;
            }
        }
        // A final copy for the lambda, because tab is reassigned in the loop.
        final TabTradeFragment t = tab;
        waitFor(() -> "BTC/USDT".contentEquals(t.mTradeName.getText()));
        return t;
    }

    /**
     * The dialog is found by a tag equal to its simple class name; the six boxes get one character
     * each of pwd, which must therefore be at least six long, and confirm then submits it.
     */
    private static void typePassword(TabTradeFragment tab, String pwd) {
        waitFor(() -> tab.getFragmentManager().findFragmentByTag(PasswordCheckDialog.class.getSimpleName()) != null);
        View v = tab.getFragmentManager().findFragmentByTag(PasswordCheckDialog.class.getSimpleName()).getView();
        int[] ids = {R.id.passwordFirst, R.id.passwordSecond, R.id.passwordThird, R.id.passwordForth, R.id.passwordFifth, R.id.passwordSixth};
        for (int i = 0; i < 6; i++) {
            ((TextView) v.findViewById(ids[i])).setText(pwd.substring(i, i + 1));
        }
        v.findViewById(R.id.confirm).performClick();
    }

    /**
     * String.valueOf makes a missing toast the text "null", so the result is never null.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Formats the current date in the default locale, for comparing with row timestamps.
     */
    private static String today(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date());
    }

    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void placeLimitBuyFreezesFundsAfterTheFundPassword() {
        String phone = trader();
        TabTradeFragment tab = tradeTab();
        waitFor(() -> tab.available_balance.getText().toString().contains("10000"));
        tab.trade_price_text.setText("10000");
        tab.trade_volume.setText("0.1");
        tab.trade_sure_bt.performClick();
        typePassword(tab, FUND);
        waitFor(() -> text(R.string.deal_success).equals(toast()));
        MyCapitalModel usdt = spot(2);
        // Worked: 0.1 × 10000 = 1000, and 1000 × 1.002 = 1002 is frozen, leaving 10000 − 1002 =
        // 8998, the figure the tab shows below.
        assertEquals(10000 - 1000 * 1.002, usdt.getAvailable(), 1e-6);
        assertEquals(1000 * 1.002, usdt.getFrozen(), 1e-6);
        // stripTrailingZeros makes the check independent of how many decimals the server writes,
        // e.g. 0.10000000 becomes 0.1.
        assertEquals("0.1", new BigDecimal(open().get(0).quantity).stripTrailingZeros().toPlainString());
        waitFor(() -> tab.available_balance.getText().toString().contains("8998"));
        // After a successful order the form clears the volume field.
        assertEquals(0, tab.trade_volume.length());

        // a sell takes BTC from the same form
        tab.mSellOut.performClick();
        tab.trade_price_text.setText("90000");
        tab.trade_volume.setText("0.5");
        tab.trade_sure_bt.performClick();
        typePassword(tab, FUND);
        // 0.5 has an exact double form, so == is a fair test of the whole sell quantity being
        // frozen.
        waitFor(() -> spot(3).getFrozen() == 0.5);
        assertEquals(phone, AccountManager.getInstance().getLoginAccount());
    }

    @Test
    public void limitBuyIsPlacedWhenTheDeviceUsesADecimalComma() {
        Locale before = Locale.getDefault();
        // GERMANY writes decimals with a comma; finally restores the old default so later tests
        // are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Reruns the whole scenario, including its own trader(), under the comma locale.
            placeLimitBuyFreezesFundsAfterTheFundPassword();
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void orderRulesRefuseBeforeAndAtTheServer() {
        // logged out: the button opens the login screen
        AccountManager.getInstance().localLogout(null);
        TabTradeFragment tab = tradeTab();
        tab.trade_sure_bt.performClick();
        // getNextStartedActivity takes the oldest queued intent; the activity itself is not
        // started.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // no fund password yet: the dialog leads to the fund-password screen
        JobTestSupport.signIn("1330000" + (next++));
        tab.trade_sure_bt.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.veldelor.grab.R.id.grab_dialog_confirm).performClick();
        assertEquals(MPSModifyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A third user, funded and with a fund password, and a new trade tab built for it.
        trader();
        tab = tradeTab();
        final TabTradeFragment t = tab;
        waitFor(() -> t.available_balance.getText().toString().contains("10000"));
        // more than the balance: refused on the device
        tab.trade_price_text.setText("10000");
        tab.trade_volume.setText("1");
        tab.trade_sure_bt.performClick();
        // No waitFor: the device refuses at once with a toast, before any password dialog.
        assertEquals(app.getString(R.string.account_balance_not_enough, NumberUtil.keepEightNum(9980.0)), toast());
        // digits below the lot size are trimmed, which leaves no quantity
        tab.trade_volume.setText("0.00001");
        tab.trade_sure_bt.performClick();
        assertEquals(text(R.string.input_trade_num), toast());
        // wrong fund password: the server's message reaches the user and nothing is placed
        tab.trade_volume.setText("0.1");
        tab.trade_sure_bt.performClick();
        typePassword(tab, "999999");
        waitFor(() -> "wrong fund password".equals(toast()));
        // PlaceOrder was sent before the password step, yet no open order and no frozen amount
        // remain.
        assertTrue(open().isEmpty());
        assertEquals(10000, spot(2).getAvailable(), 1e-9);
    }

    @Test
    public void balancesAndOpenOrdersOfThePair() {
        trader();
        // 0.2 × 10000 × 1.002 = 2004 is frozen from 10000, leaving 7996; the 0.3 sell leaves 1 −
        // 0.3 = 0.7 of currency 3. Both figures are checked below.
        place(1, "10000", "0.2");
        place(-1, "90000", "0.3");
        TabTradeFragment tab = tradeTab();
        // The adapter has one row more than there are orders (two orders give 3 in the cancel
        // test), so 3 or more means both orders arrived.
        waitFor(() -> tab.entrust_listview.getAdapter().getItemCount() >= 3 && tab.available_balance.getText().toString().contains("7996"));
        RecyclerView list = tab.entrust_listview;
        // RecyclerView creates child views only in a layout pass; a 1000 × 5000 box is tall enough
        // for every row to become a child.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Child 0 is the extra row; child 1 holds the sell, the later order, so the newest order
        // is listed first.
        TextView volume = list.getChildAt(1).findViewById(R.id.trade_volume);
        assertTrue(volume.getText().toString().startsWith("0.3"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.trade_time)).getText().toString().endsWith(today("MM/dd")));
        tab.mSellOut.performClick();
        // The first argument is the failure message, so a mismatch prints the text shown.
        assertTrue(tab.available_balance.getText().toString(), tab.available_balance.getText().toString().contains("0.7"));
        assertTrue(tab.available_balance.getText().toString().contains("BTC"));
    }

    @Test
    public void cancelFromTheTradeTabUnfreezes() throws Exception {
        trader();
        place(1, "10000", "0.2");
        place(1, "10001", "0.2");
        TabTradeFragment tab = tradeTab();
        waitFor(() -> tab.entrust_listview.getAdapter().getItemCount() == 3);
        RecyclerView list = tab.entrust_listview;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Child 1 is the newer order at 10001; after cancelling it only the 10000 order stays
        // frozen, giving the 10000 − 2004 = 7996 checked below.
        list.getChildAt(1).findViewById(R.id.cancel).performClick();
        waitFor(() -> text(R.string.trade_repeal_order_suc).equals(toast()));
        assertEquals(1, open().size());
        assertEquals(10000 - 10000 * 0.2 * 1.002, spot(2).getAvailable(), 1e-6);
        waitFor(() -> tab.entrust_listview.getAdapter().getItemCount() == 2);

        // an order already finished elsewhere: the server refuses and the user is told
        api.repealOrder(open().get(0).orderId, 1).execute();
        // Laying out again without waiting for a reload keeps the stale row as child 1.
        list.layout(0, 0, 1000, 5000);
        list.getChildAt(1).findViewById(R.id.cancel).performClick();
        waitFor(() -> text(R.string.trade_repeal_order_fail).equals(toast()));
        // Both orders are gone, so all 10000 is available again.
        assertEquals(10000, spot(2).getAvailable(), 1e-9);
    }

    @Test
    public void liveOrderBookFillsThePriceAndFollowsNewOrders() {
        TabTradeFragment tab = tradeTab();
        RecyclerView book = tab.trade_market_list;
        // Measured and laid out on every poll because rows arrive over several replies; 12
        // children with a real price at child 7 means the book is filled.
        waitFor(() -> {
            book.measure(0, 0);
            book.layout(0, 0, 1000, 3000);
            return book.getChildCount() == 12 && !"--".contentEquals(((TextView) book.getChildAt(7).findViewById(R.id.price)).getText());
        });
        assertTrue(tab.trade_price_text.length() > 0);
        // the last price and its CNY value (USDT at 1 USD, 7.1 CNY per USD)
        double last = Double.parseDouble(((TextView) book.getChildAt(6).findViewById(R.id.select_coin)).getText().toString());
        String cny = ((TextView) book.getChildAt(6).findViewById(R.id.local_money)).getText().toString();
        // Strips the ≈ sign and the CNY suffix before parsing; 0.01 allows for rounding of the
        // shown value.
        assertEquals(last * 7.1, Double.parseDouble(cny.replace("≈", "").replace("CNY", "")), 0.01);
        // another user's bid above the house bids becomes level 1
        trader();
        place(1, "29990", "0.01");
        waitFor(() -> {
            book.layout(0, 0, 1000, 3000);
            // The book shows prices with two decimals.
            return "29990.00".contentEquals(((TextView) book.getChildAt(7).findViewById(R.id.price)).getText());
        });
        // a tap on a level fills the price
        tab.trade_price_text.setText("");
        book.getChildAt(7).findViewById(R.id.content_layout).performClick();
        assertEquals("29990", tab.trade_price_text.getText().toString());
    }

    @Test
    public void manageAllOpenOrdersAndSeeTheHistory() {
        trader();
        // Eleven buys at 10001 to 10011, one more than the management list shows on its first
        // page.
        for (int i = 1; i <= 11; i++) {
            place(1, String.valueOf(10000 + i), "0.01");
        }
        TabTradeFragment tab = tradeTab();
        tab.total_entrust_bt.performClick();
        // The started intent is only queued; the test builds the activity from it itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EntrustedManagementActivity.class.getName(), intent.getComponent().getClassName());
        EntrustedManagementActivity manage = Robolectric.buildActivity(EntrustedManagementActivity.class, intent).setup().get();
        RecyclerView list = manage.findViewById(R.id.entrustList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString().endsWith(today("MM/dd")));
        // Child 0 is the newest and highest order at 10011, so after the reload the top row shows
        // 10010.00.
        list.getChildAt(0).findViewById(R.id.cancel).performClick();
        waitFor(() -> text(R.string.cancel_entrust_order_success).equals(toast()));
        // the reload shows the first page again, without the cancelled order
        waitFor(() -> {
            list.layout(0, 0, 1000, 10000);
            return "10010.00".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.price)).getText());
        });
        // 11 − 1 = 10 orders stay open.
        assertEquals(10, open().size());

        manage.findViewById(R.id.titleAction).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EntrustedManagerHistoryActivity.class.getName(), intent.getComponent().getClassName());
        EntrustedManagerHistoryActivity history = Robolectric.buildActivity(EntrustedManagerHistoryActivity.class, intent).setup().get();
        RecyclerView rows = history.findViewById(R.id.entrustList);
        // The only finished order is the cancelled one, so the history has exactly one row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        // The history starts with the full date, while the open lists end with MM/dd.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.time)).getText().toString().startsWith(today("yyyy-MM-dd")));
        assertEquals(text(R.string.no_make) + "," + text(R.string.trade_canceled),
                ((TextView) rows.getChildAt(0).findViewById(R.id.trade_filled)).getText().toString());
    }
}
