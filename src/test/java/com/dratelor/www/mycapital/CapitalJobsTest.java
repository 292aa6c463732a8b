/*
 * Robolectric tests for the capital screens: the capital tab, wallet and spot account details,
 * deposit, withdraw, withdraw records, transfer, the record filter and the address book. Each test
 * signs in a fresh phone number, seeds balances and SMS codes through the JobTestSupport server,
 * and sets up identity, fund password or submitted orders with blocking GrabMealService calls. It
 * then builds screens with Robolectric and checks them mostly through shown(), which lays out the
 * whole window and joins every visible text with '|'. Started screens are picked up with next(),
 * which fails the test when the screen was never started. The tall qualifier keeps long lists laid
 * out with more rows attached.
 */
package com.dratelor.www.mycapital;

import static com.dratelor.www.JobTestSupport.server;
import static com.dratelor.www.JobTestSupport.signIn;
import static com.dratelor.www.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.www.JobTestSupport;
import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.view.activity.ChargeCoinActivity;
import com.dratelor.www.mycapital.view.activity.FinancialRecordActivity;
import com.dratelor.www.mycapital.view.activity.MyWalletDetailActivity;
import com.dratelor.www.mycapital.view.activity.SpotAccountDetailActivity;
import com.dratelor.www.mycapital.view.activity.TransferActivity;
import com.dratelor.www.mycapital.view.activity.WithdrawCoinActivity;
import com.dratelor.www.mycapital.view.activity.WithdrawRecordActivity;
import com.dratelor.www.setting.AddMoneyAddressActivity;
import com.dratelor.www.setting.ChargeMoneyAddressActivity;
import com.dratelor.www.util.dialog.PasswordCheckDialog;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.math.BigDecimal;

/** Capital tab, wallet and spot details, deposit, withdraw, records, transfer, address book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CapitalJobsTest {

    /**
     * Six digits, one per box in enterFundPassword, which reads exactly six characters.
     */
    private static final String FUND_PASSWORD = "135790";
    private Application app;

    @Before
    public void setUp() {
        server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void capitalTabTotalsBothAccountsAndHidesSmallBalances() {
        String user = signIn("13400000001");
        // 2 of coin 3 (BTC) and 0.001 of coin 5 (LTC); the LTC balance is small enough to vanish
        // when small balances are hidden.
        server().deposit(user, 3, new BigDecimal("2"));
        server().deposit(user, 5, new BigDecimal("0.001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        click(main.findViewById(R.id.tab_capital));
        // Waits for the header totals that the app derives from both accounts and the server's
        // prices.
        see(main, "2.00000267", "\u2248426,000.57CNY");
        assertTrue(shown(main).contains("LTC"));
        click(main.findViewById(R.id.hideSmallCurrency));
        RecyclerView list = main.findViewById(R.id.myWalletList);
        waitFor(() -> {
            // shown() is called for its layout pass, so the list rebinds before its texts are
            // read; its result is not used.
            shown(main);
            return !texts(list).contains("LTC");
        });
        assertTrue(texts(list).contains("BTC"));
        // The first wallet row is BTC; the detail Intent carries its name and id 3.
        click(list.getChildAt(0));
        Intent detail = next(MyWalletDetailActivity.class);
        assertEquals("BTC", detail.getStringExtra("currencyName"));
        assertEquals(3, detail.getIntExtra("currencyId", 0));
    }

    @Test
    public void walletDetailShowsBalanceRecordsAndOpensItsActions() {
        String user = signIn("13400000002");
        server().deposit(user, 5, new BigDecimal("7.5"));
        MyWalletDetailActivity detail = open(MyWalletDetailActivity.class, "LTC", 5);
        // The balance and a deposit record must both appear, because the records load separately
        // from the balance.
        waitFor(() -> shown(detail).contains("7.5") && shown(detail).contains(app.getString(R.string.financial_record_deposit)));
        RecyclerView records = detail.findViewById(R.id.financialRecordList);
        assertEquals(app.getString(R.string.financial_record_deposit),
                ((TextView) records.getChildAt(0).findViewById(R.id.fundDirection)).getText().toString());

        // Each next() consumes one started Intent, which is why the queue is empty when withdraw
        // is tapped at the end.
        click(detail.findViewById(R.id.transfer));
        assertEquals(TransferActivity.FROM_MY_WALLET_ACCOUNT, next(TransferActivity.class).getIntExtra("type", -1));
        click(detail.findViewById(R.id.charge));
        assertEquals(5, next(ChargeCoinActivity.class).getIntExtra("currencyId", 0));
        click(detail.findViewById(R.id.allRecord));
        next(FinancialRecordActivity.class);
        // no identity checked yet: withdraw asks to verify first
        click(detail.findViewById(R.id.withDraw));
        // Withdraw without identity checks starts no screen and shows a dialog asking to verify
        // first.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void spotDetailShowsBalanceAndTradesTheCoinsPair() {
        String user = signIn("13400000003");
        server().deposit(user, 5, new BigDecimal("4"));
        // Moves 3 of coin 5 from fromApplId 5 to toApplId 1, leaving 1 in the wallet and 3 in the
        // spot list.
        transfer(5, 5, 1, "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The pair list must be loaded before the spot detail's trade button maps the coin to its
        // pair.
        waitFor(() -> MarketDataManager.getInstance().getCurrencyPairsList() != null
                && !MarketDataManager.getInstance().getCurrencyPairsList().isEmpty());
        click(main.findViewById(R.id.tab_capital));
        RecyclerView spot = main.findViewById(R.id.spotAccountList);
        // The '|' separators from texts() make this match only when the three texts are shown one
        // right after another.
        see(main, "LTC|Available|3.0000");
        // Row 4 of the spot list is LTC, as the available balance of 3 checked next shows.
        click(spot.getChildAt(4));
        SpotAccountDetailActivity detail = Robolectric.buildActivity(SpotAccountDetailActivity.class, next(SpotAccountDetailActivity.class)).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.availableBalance)).getText().toString().startsWith("3")
                && shown(detail).contains(app.getString(R.string.financial_record_to_spot_account)));
        click(detail.findViewById(R.id.transfer));
        assertEquals(TransferActivity.FROM_SPOT_ACCOUNT, next(TransferActivity.class).getIntExtra("type", -1));

        click(detail.findViewById(R.id.trade));
        JobTestSupport.idleFor(100);
        // LTC (coin 5) is sold on pair 3 (LTC/USDT); pair 5 is BTC/CNYT
        assertEquals(3, new SpUtils(main).getIntData("last_dis_contract_id", -1));
    }

    @Test
    public void spotRecordsStartAgainFromTheFirstPageOnReturn() {
        String user = signIn("13400000011");
        // Eleven records are one more than the first page of ten holds.
        for (int i = 0; i < 11; i++) {
            server().deposit(user, 5, BigDecimal.ONE);
        }
        startMain();
        ActivityController<SpotAccountDetailActivity> controller = Robolectric.buildActivity(SpotAccountDetailActivity.class,
                new Intent(app, SpotAccountDetailActivity.class).putExtra("currencyName", "LTC").putExtra("currencyId", 5)).setup();
        RecyclerView records = controller.get().findViewById(R.id.financialRecordList);
        waitFor(() -> records.getAdapter().getItemCount() == 10);
        server().deposit(user, 5, new BigDecimal("2"));
        // Pausing and resuming reloads from page one: the newest record (amount 2) comes first and
        // the count stays at 10, not 11.
        controller.pause().resume();
        BaseRecyclerAdapter<?> rows = (BaseRecyclerAdapter<?>) records.getAdapter();
        waitFor(() -> ((CoinTradeRecordModel.ListBean) rows.getData().get(0)).amount == 2);
        assertEquals(10, rows.getItemCount());
    }

    @Test
    public void spotRecordsShowOnReturnAfterAnEmptyFirstLoad() {
        String user = signIn("13400000013");
        startMain();
        ActivityController<SpotAccountDetailActivity> controller = Robolectric.buildActivity(SpotAccountDetailActivity.class,
                new Intent(app, SpotAccountDetailActivity.class).putExtra("currencyName", "LTC").putExtra("currencyId", 5)).setup();
        RecyclerView records = controller.get().findViewById(R.id.financialRecordList);
        // The first load finds no records and shows no_content, with the list hidden.
        waitFor(() -> controller.get().findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
        server().deposit(user, 5, BigDecimal.ONE);
        // The reload after resume must show the list again once the record exists.
        controller.pause().resume();
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, records.getVisibility());
    }

    @Test
    public void depositShowsTheAddressOrAccountWithMemoAndCopiesIt() {
        signIn("13400000004");
        startMain();
        ChargeCoinActivity btc = open(ChargeCoinActivity.class, "BTC", 3);
        // BTC gets an address with a QR image; the copy button puts exactly the shown address on
        // the clipboard.
        waitFor(() -> ((TextView) btc.findViewById(R.id.address)).getText().toString().startsWith("0x"));
        assertNotNull(((ImageView) btc.findViewById(R.id.QR)).getDrawable());
        click(btc.findViewById(R.id.copy_recharge_address_iv));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) btc.findViewById(R.id.address)).getText().toString(),
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        ChargeCoinActivity gxc = open(ChargeCoinActivity.class, "GXC", 6);
        // GXC is deposited to an account with a memo; the address field then holds the user's fid
        // instead of an address.
        waitFor(() -> "exchange-deposit".equals(((TextView) gxc.findViewById(R.id.memo_tv)).getText().toString()));
        assertEquals(AccountManager.getInstance().getUserEntity().getFid() + "",
                ((TextView) gxc.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void withdrawTakesFundPasswordAndSmsCodeThenDebitsTheWallet() {
        String user = signIn("13400000005");
        // Withdraw needs identity checks and a fund password, so both are set up before the screen
        // opens.
        verifyAndSetFundPassword(user);
        server().deposit(user, 3, new BigDecimal("1"));
        MyWalletDetailActivity detail = open(MyWalletDetailActivity.class, "BTC", 3);
        click(detail.findViewById(R.id.withDraw));
        WithdrawCoinActivity withdraw = Robolectric.buildActivity(WithdrawCoinActivity.class, next(WithdrawCoinActivity.class)).setup().get();
        waitFor(() -> shown(withdraw).contains("1.00000000"));
        ((EditText) withdraw.findViewById(R.id.withdrawAddress)).setText("1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        ((EditText) withdraw.findViewById(R.id.minWithdrawAmount)).setText("0.5");
        // The fee is shown as soon as an amount is entered.
        assertEquals("0.001", ((TextView) withdraw.findViewById(R.id.fee)).getText().toString());

        click(withdraw.findViewById(R.id.confirm));
        // A wrong password gives the server's message as a toast; confirm has to be tapped again
        // before the right one is entered.
        enterFundPassword(withdraw, "000000");
        waitFor(() -> "wrong fund password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        click(withdraw.findViewById(R.id.confirm));
        enterFundPassword(withdraw, FUND_PASSWORD);
        enterSmsCode(withdraw, user);
        waitFor(withdraw::isFinishing);
        assertEquals(app.getString(R.string.order_success), ShadowToast.getTextOfLatestToast());
        // 1 minus 0.5 leaves 0.5, so the fee is not taken from the available balance. compareTo
        // ignores scale, so 0.5 and 0.50 match.
        assertEquals(0, new BigDecimal("0.5").compareTo(walletAvailable(3)));
    }

    @Test
    public void withdrawRefusesAmountsOutsideTheLimitsAndAsksForAFundPassword() {
        String user = signIn("13400000006");
        server().deposit(user, 3, new BigDecimal("1"));
        WithdrawCoinActivity withdraw = open(WithdrawCoinActivity.class, "BTC", 3);
        waitFor(() -> shown(withdraw).contains("1.00000000"));
        ((EditText) withdraw.findViewById(R.id.withdrawAddress)).setText("1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        ((EditText) withdraw.findViewById(R.id.minWithdrawAmount)).setText(".");
        click(withdraw.findViewById(R.id.confirm));
        assertEquals(withdraw.getString(R.string.withdraw_count_can_not_be_zero), ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.minWithdrawAmount)).setText("0.0001");
        click(withdraw.findViewById(R.id.confirm));
        // 0.0001 is below the minimum of 0.001 and 25 is above the 24-hour limit of 20. The limit
        // line shows 0.0 used of 20.0 BTC.
        assertEquals(withdraw.getString(R.string.mini_withdraw_count, 0.001), ShadowToast.getTextOfLatestToast());
        assertEquals(withdraw.getString(R.string.withdraw_amount_in_24h, 0.0, 20.0, "BTC"), ((TextView) withdraw.findViewById(R.id.withdrawalAmount)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.minWithdrawAmount)).setText("25");
        click(withdraw.findViewById(R.id.confirm));
        assertEquals(withdraw.getString(R.string.max_withdraw_amount_in_24h, 20.0), ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.minWithdrawAmount)).setText("0.5");
        click(withdraw.findViewById(R.id.confirm));
        // 0.5 passes the limits, but without a fund password only a dialog to set one appears and
        // no password dialog is added.
        assertTrue("no fund password: asks to set one", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, withdraw.getSupportFragmentManager().findFragmentByTag(PasswordCheckDialog.class.getName()));
    }

    @Test
    public void withdrawRecordsListTheWithdrawal() {
        String user = signIn("13400000007");
        verifyAndSetFundPassword(user);
        server().deposit(user, 4, new BigDecimal("3"));
        GrabMealService s = RetrofitServiceFactory.getGrabMealService();
        // businessData is a JSON string inside the JSON body, hence the escaped quotes.
        // entrustOrder returns a token that invokeWithSms then confirms with an SMS code.
        String token = s.entrustOrder(json("{\"businessType\":\"UserVirtualWithdrawOrderSubmit\",\"businessData\":\"{\\\"amount\\\":1,\\\"coinId\\\":4,"
                + "\\\"remark\\\":\\\"x\\\",\\\"tradePwd\\\":\\\"" + FUND_PASSWORD + "\\\",\\\"withdrawAddress\\\":\\\"0xabc123\\\",\\\"withdrawAddressId\\\":\\\"\\\",\\\"memo\\\":\\\"\\\"}\"}"))
                .blockingFirst().result.token;
        invokeWithSms(token, user, "virtualWithdraw");

        WithdrawCoinActivity withdraw = open(WithdrawCoinActivity.class, "ETH", 4);
        // titleAction opens the withdraw records, which must show the address and coin of the
        // withdrawal just submitted.
        click(withdraw.findViewById(R.id.titleAction));
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class, next(WithdrawRecordActivity.class)).setup().get();
        waitFor(() -> shown(records).contains("0xabc123"));
        assertTrue(shown(records).contains("ETH"));
    }

    @Test
    public void transferMovesFundsAndRefusesMoreThanAvailable() {
        String user = signIn("13400000008");
        server().deposit(user, 3, new BigDecimal("2"));
        // Type 0 with coin 3 is the wallet-to-spot direction this test moves funds in.
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class).putExtra("currencyId", 3).putExtra("type", 0)).setup().get();
        see(transfer, "BTC");
        ((EditText) transfer.findViewById(R.id.amount)).setText("2.5");
        click(transfer.findViewById(R.id.transfer));
        // 2.5 is more than the 2 available, so the toast is formatted with 2.0 and nothing moves.
        assertEquals(transfer.getString(R.string.transfer_amount_more_than_available, 2.0), ShadowToast.getTextOfLatestToast());

        ((EditText) transfer.findViewById(R.id.amount)).setText("1.5");
        click(transfer.findViewById(R.id.transfer));
        waitFor(transfer::isFinishing);
        assertEquals(transfer.getString(R.string.transfer_success), ShadowToast.getTextOfLatestToast());
        // 2 minus the 1.5 moved leaves 0.5 available in the wallet.
        assertEquals(0, new BigDecimal("0.5").compareTo(walletAvailable(3)));
    }

    @Test
    public void historyRecordScreenOffersItsFilter() {
        signIn("13400000009");
        FinancialRecordActivity records = Robolectric.buildActivity(FinancialRecordActivity.class).setup().get();
        click(records.findViewById(R.id.all));
        JobTestSupport.idleFor(100);
        // The filter dialog is looked up by its class name as fragment tag; its first entry is the
        // first item of R.array.filter.
        Fragment dialog = records.getSupportFragmentManager().findFragmentByTag(
                com.dratelor.www.mycapital.view.dialog.BottomListDialog.class.getName());
        assertNotNull(dialog);
        assertTrue(texts(dialog.getView()).contains(records.getResources().getStringArray(R.array.filter)[0]));
    }

    @Test
    public void addressBookAddsAndDeletesAnAddress() {
        String user = signIn("13400000010");
        verifyAndSetFundPassword(user);
        MainActivity main = startMain();
        click(main.findViewById(R.id.tab_mine));
        JobTestSupport.idleFor(100);
        click(main.findViewById(R.id.money_charge_layout));
        ActivityController<ChargeMoneyAddressActivity> list = Robolectric.buildActivity(ChargeMoneyAddressActivity.class, next(ChargeMoneyAddressActivity.class)).setup();
        ChargeMoneyAddressActivity book = list.get();
        // A new user starts with no addresses, so the empty layout shows first.
        waitFor(() -> book.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);

        click(book.findViewById(R.id.add_address_btn));
        AddMoneyAddressActivity add = Robolectric.buildActivity(AddMoneyAddressActivity.class, next(AddMoneyAddressActivity.class)).setup().get();
        // The add screen preselects USDT as the coin kind.
        waitFor(() -> "USDT".equals(((TextView) add.findViewById(R.id.select_money_kind_tv)).getText().toString()));
        ((EditText) add.findViewById(R.id.money_label_etv)).setText("cold wallet");
        ((EditText) add.findViewById(R.id.money_address_etv)).setText("0xfeed42");
        click(add.findViewById(R.id.add_address_sure_btn));
        enterFundPassword(add, "000000");
        waitFor(() -> "wrong fund password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        click(add.findViewById(R.id.add_address_sure_btn));
        enterFundPassword(add, FUND_PASSWORD);
        enterSmsCode(add, user);
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list screen reloads it after the add screen finished.
        list.pause().resume();
        waitFor(() -> shown(book).contains("0xfeed42") && shown(book).contains("USDT"));
        RecyclerView rows = book.findViewById(R.id.address_recyclerview);
        click(rows.getChildAt(0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.grab_dialog_confirm));
        waitFor(() -> book.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // After the delete, the server holds no addresses for this user.
        assertEquals(0, RetrofitServiceFactory.getGrabMealService().getWalletAddress().blockingFirst().result.size());
    }

    // ---- steps ----

    private MainActivity startMain() {
        // Builds and resumes a MainActivity; open() and several tests call this before building
        // other screens.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private <T extends Activity> T open(Class<T> type, String name, int coinId) {
        startMain();
        // The screen gets the coin's name and id as the currencyName and currencyId extras, the
        // same extras the app's own Intents carry.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("currencyName", name).putExtra("currencyId", coinId)).setup().get();
    }

    /**
     * Like the market test's helper, it skips Intents for other screens, but here a missing screen
     * fails the test with its name.
     */
    private Intent next(Class<? extends Activity> type) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        assertNotNull(type.getSimpleName() + " started", next);
        return next;
    }

    private static void enterFundPassword(FragmentActivity activity, String password) {
        // The idle lets the password dialog fragment create its view before it is looked up; a
        // missing dialog throws here.
        JobTestSupport.idleFor(100);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(PasswordCheckDialog.class.getName()).getView();
        int[] boxes = {R.id.passwordFirst, R.id.passwordSecond, R.id.passwordThird, R.id.passwordForth, R.id.passwordFifth, R.id.passwordSixth};
        // One character per box, so the password must have at least six characters.
        for (int i = 0; i < 6; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(password.substring(i, i + 1));
        }
        click(dialog.findViewById(R.id.confirm));
    }

    private static void enterSmsCode(FragmentActivity activity, String phone) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SecondCheckDialog.class.getName()) != null);
        JobTestSupport.idleFor(100);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(SecondCheckDialog.class.getName()).getView();
        // The last code is remembered before sending, so the wait sees a new code and not one left
        // from an earlier send to the same phone, such as the one from verifyAndSetFundPassword.
        String before = server().lastCode(phone);
        click(dialog.findViewById(R.id.sendCode));
        waitFor(() -> server().lastCode(phone) != null && !server().lastCode(phone).equals(before));
        ((EditText) dialog.findViewById(R.id.code)).setText(server().lastCode(phone));
        click(dialog.findViewById(R.id.confirm));
    }

    /** Identity checked (China, common and senior) and a fund password set, as the account and identity tests do. */
    private static void verifyAndSetFundPassword(String phone) {
        // Submits common identity details, has the server approve the review, and sets the fund
        // password through an order token confirmed by SMS. It then refreshes the user info and
        // waits until the account reports both the fund password and senior authentication.
        GrabMealService s = RetrofitServiceFactory.getGrabMealService();
        s.commonAuthenticate(json("{\"realName\":\"Li Lei\",\"country\":\"CN\",\"idType\":1,\"idCard\":\"110101199001011234\",\"birthday\":\"1990-01-01\"}")).blockingFirst();
        server().reviewIdentity(phone, true);
        String token = s.entrustOrder(json("{\"businessType\":\"InsertOrUpdateCapitalPasswordAuth\",\"businessData\":\"{\\\"newPassword\\\":\\\""
                + FUND_PASSWORD + "\\\",\\\"confirmPassword\\\":\\\"" + FUND_PASSWORD + "\\\"}\"}")).blockingFirst().result.token;
        invokeWithSms(token, phone, "modifyCapitalPassword");
        AccountManager.getInstance().updateUserInfo();
        waitFor(() -> AccountManager.getInstance().isSetMPS() && AccountManager.getInstance().isSeniorAuthenticated());
    }

    private static void invokeWithSms(String token, String phone, String type) {
        GrabMealService s = RetrofitServiceFactory.getGrabMealService();
        // The SMS is sent first so the server holds a fresh code of this type; the verify call
        // then reads that code back through lastCode.
        s.sendSms(json("{\"mobile\":\"" + phone + "\",\"sendSmsType\":\"" + type + "\"}")).blockingFirst();
        s.entrustOrderVerify(json("{\"token\":\"" + token + "\",\"authVerifyBody\":{\"authType\":\"mobileAuth\",\"mobileAuthData\":{\"mobileCode\":\""
                + server().lastCode(phone) + "\",\"sendSmsType\":\"" + type + "\"}}}")).blockingFirst();
    }

    private static void transfer(int coinId, int from, int to, String quantity) {
        // Blocks until the server has moved the amount, so balances are final before any screen is
        // built.
        RetrofitServiceFactory.getGrabMealService().uploadTransfer(json("{\"currencyId\":" + coinId + ",\"fromApplId\":" + from
                + ",\"toApplId\":" + to + ",\"quantity\":" + quantity + "}")).blockingFirst();
    }

    private static BigDecimal walletAvailable(int coinId) {
        // Read from the server, not from a screen, so it reflects the committed balance.
        return BigDecimal.valueOf(RetrofitServiceFactory.getGrabMealService().getSingleWalletInfo(coinId).blockingFirst().getAvailableBalance());
    }

    private static okhttp3.RequestBody json(String json) {
        return RequestUtils.createJsonBody(json);
    }

    /** Taps a view and lets the click settle (the bindings ignore a second tap until then). */
    private static void click(View view) {
        view.performClick();
        // Short idle after every tap.
        JobTestSupport.idleFor(20);
    }

    private static void see(Activity activity, String... parts) {
        try {
            // Every part must be present in the same snapshot of the window's texts.
            waitFor(() -> {
                String shown = shown(activity);
                for (String part : parts) {
                    if (!shown.contains(part)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            // On timeout, the failure lists the missing parts and the full window text.
            throw new AssertionError("not shown: " + String.join(", ", parts) + " in " + shown(activity));
        }
    }

    /** The texts the window shows, after a layout pass. */
    private static String shown(Activity activity) {
        JobTestSupport.idleFor(20);
        View root = activity.getWindow().getDecorView();
        // Measures at a fixed 1200 by 4200 pixels, so list rows get laid out even when nothing has
        // drawn the window.
        root.measure(View.MeasureSpec.makeMeasureSpec(400 * 3, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400 * 3, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return texts(root);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Views that are not VISIBLE are skipped with all their children. Texts come out
        // depth-first, each followed by '|', and EditText and Button content counts too, since
        // both extend TextView.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
