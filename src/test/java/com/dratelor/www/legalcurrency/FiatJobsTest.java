/*
 * Robolectric tests for the fiat screens, each run as a new user against the shared test server.
 * kycUser prepares that user through the app's own service calls: sign in, identity data, server
 * review, fund password, an optional bank card and, for TW, a verified email. Each protected step
 * goes through the entrust, SMS and verify sequence in invoke. Screens are reached as a user
 * would, from the wallet detail through the legal-currency bar, and each next activity is built
 * from the intent the previous one started. Results are checked on screen, then against server
 * state through balance() and the legal currency record list.
 */
package com.dratelor.www.legalcurrency;

import static com.dratelor.www.JobTestSupport.server;
import static com.dratelor.www.JobTestSupport.signIn;
import static com.dratelor.www.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;


import com.dratelor.www.R;
import com.dratelor.www.base.Constants;
import com.dratelor.www.h5.TWDWebActivity;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyRecordModel;
import com.dratelor.www.legalcurrency.view.activity.BuyOrderDetailActivity;
import com.dratelor.www.legalcurrency.view.activity.LegalMoneyChargeActivity;
import com.dratelor.www.legalcurrency.view.activity.OrderRecordActivity;
import com.dratelor.www.legalcurrency.view.activity.SellOrderDetailActivity;
import com.dratelor.www.legalcurrency.view.dialog.SelectBankDialog;
import com.dratelor.www.legalcurrency.view.dialog.SuccessOrErrorDialog;
import com.dratelor.www.legalcurrency.view.fragment.LegalMoneyChargeBuyFragment;
import com.dratelor.www.legalcurrency.view.fragment.LegalMoneyChargeSellFragment;
import com.dratelor.www.mycapital.view.activity.BuyCNYTPendingPayActivity;
import com.dratelor.www.mycapital.view.activity.MyWalletDetailActivity;
import com.dratelor.www.util.dialog.SecondCheckDialog;
import com.veldelor.grab.api.api.RequestUtils;


import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Fiat buy by bank transfer, TWD recharge through the card gateway, sell to a bank card, order records. */
@RunWith(RobolectricTestRunner.class)
public class FiatJobsTest {

    /**
     * The fund password kycUser sets; the sell forms type it and the entrust bodies embed it.
     */
    private static final String FUND = "fund123";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The same server() supplies deposits, issued codes and payment confirmations throughout
        // the tests.
        server();
        app = RuntimeEnvironment.getApplication();
    }

    /** A click as the user makes it: the main looper runs afterwards (ButterKnife re-enables clicks, fragments commit). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyCnytByBankTransferAndConfirmPayment() throws Exception {
        // A CN user without a card buys CNYT, coin 1. The wait on oneLegalBuyMaxMoney holds the
        // amount entry until the buy maximum has arrived.
        kycUser("13500000001", "CN", false);
        LegalMoneyChargeActivity legal = openFiat("CNYT", 1);
        LegalMoneyChargeBuyFragment buy = fragment(legal, LegalMoneyChargeBuyFragment.class);
        waitFor(() -> (double) ReflectionHelpers.getField(buy, "oneLegalBuyMaxMoney") > 0);
        ((TextView) legal.findViewById(R.id.buyCount)).setText("1000");
        click(legal.findViewById(R.id.buyBtn));
        // The pending-pay intent carries the order as the serializable extra model, which is read
        // back below for its id.
        Intent next = waitForStart(BuyCNYTPendingPayActivity.class);

        BuyCNYTPendingPayActivity pending = Robolectric.buildActivity(BuyCNYTPendingPayActivity.class, next).setup().get();
        // The account fields come from the server; the amount uses grouping and two decimals, so
        // 1000 reads 1,000.00.
        assertEquals("6222000011112222", text(pending, R.id.account_number_tv));
        assertEquals("Test Bank", text(pending, R.id.bank_name_tv));
        assertEquals("1,000.00", text(pending, R.id.order_amount_tv));
        // The countdown starts near thirty minutes; either minute prefix is accepted because a
        // second may pass before the check.
        assertTrue(text(pending, R.id.countdown_tip_tv).contains("29:") || text(pending, R.id.countdown_tip_tv).contains("30:"));
        // Confirming closes the pending screen and opens the order detail, which must show
        // processing and the same note number.
        click(pending.findViewById(R.id.confirm_tv));
        Intent detailIntent = waitForStart(BuyOrderDetailActivity.class);
        assertTrue(pending.isFinishing());

        BuyOrderDetailActivity detail = Robolectric.buildActivity(BuyOrderDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> text(detail, R.id.status).equals(detail.getString(R.string.order_status_disposeing)));
        assertEquals(text(pending, R.id.note_number_tv), text(detail, R.id.noteNum));

        int orderId = ((LegalCurrencyOrderDetailModel) next.getSerializableExtra("model")).getId();
        // The server's confirmation credits the buyer; compareTo is used so 1000 and 1000.00 count
        // as equal.
        server().confirmFiatPayment(orderId);
        assertEquals(0, new BigDecimal("1000").compareTo(balance(1)));
    }

    @Test
    public void rechargeTwdThroughTheCardGateway() throws Exception {
        // A TW user recharges TWD, coin 7. The first round leaves the gateway unpaid to check the
        // error dialog; the second posts the gateway's form.
        kycUser("13500000002", "TW", false);
        LegalMoneyChargeActivity legal = openFiat("TWD", 7);
        waitFor(() -> "TWD".equals(text(legal, R.id.coin_name_tv)));

        // the user leaves the gateway without paying: the order is not paid
        Intent web = rechargeTwd(legal, "2000");
        TWDWebActivity page = Robolectric.buildActivity(TWDWebActivity.class, web).setup().get();
        click(page.findViewById(R.id.titleBack));
        // The two activities are built separately, so the test hands the gateway page's result
        // code to the fiat screen itself.
        shadowOf(legal).receiveResult(web, shadowOf(page).getResultCode(), null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessOrErrorDialog);
        assertEquals(legal.getString(R.string.twd_recharge_error_title), dialogTitle());
        // dialogTitle reads the latest dialog, so leaving this one showing could satisfy the next
        // wait by mistake.
        ShadowDialog.getLatestDialog().dismiss();

        // the gateway page is submitted as the web view's auto-posting form does
        web = rechargeTwd(legal, "10000");
        page = Robolectric.buildActivity(TWDWebActivity.class, web).setup().get();
        // The gateway page is loaded as HTML data. submitForm posts its form, and the server's
        // reply must contain payment done.
        String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(submitForm(html).contains("payment done"));
        click(page.findViewById(R.id.titleBack));
        // RESULT_OK is delivered this time; the success dialog follows and the TWD balance becomes
        // 10000.
        shadowOf(legal).receiveResult(web, Activity.RESULT_OK, null);
        waitFor(() -> legal.getString(R.string.twd_recharge_success_title).equals(dialogTitle()));
        assertEquals(0, new BigDecimal("10000").compareTo(balance(7)));
    }

    @Test
    public void sellCnytToABankCard() throws Exception {
        // The user has a bound card and 1000 CNYT deposited. Selling 150 must show 145.00 to
        // receive, a difference of 5.
        String phone = kycUser("13500000003", "CN", true);
        server().deposit(phone, 1, new BigDecimal("1000"));
        LegalMoneyChargeSellFragment sell = openSell();
        sellForm(sell, "150", FUND);
        assertEquals(sell.getString(R.string.you_must_receipt_money_txt, "145.00") + "CNY", text(sell.getView(), R.id.sell_totalPrice_tv));
        // The sell button opens the second-check dialog; sendCode makes the server issue an SMS
        // code, which is read from server() and typed in.
        SecondCheckDialog check = secondCheck(sell);
        click(check.getView().findViewById(R.id.sendCode));
        waitFor(() -> server().lastCode(phone) != null);
        ((TextView) check.getView().findViewById(R.id.code)).setText(server().lastCode(phone));
        click(check.getView().findViewById(R.id.confirm));
        waitFor(() -> sell.getString(R.string.order_success).equals(ShadowToast.getTextOfLatestToast()));
        // After success the amount field is cleared and the balance drops by the full 150 to 850.
        // The newest record is orderType 2, amount 150 and realOrderAmount 145.
        assertEquals("", text(sell.getView(), R.id.sellCount));

        assertEquals(0, new BigDecimal("850").compareTo(balance(1)));
        LegalCurrencyRecordModel.ListBean order = service().getLegalCurrencyRecord(1, 10).blockingFirst().result.list.get(0);
        assertEquals(2, order.orderType);
        assertEquals(150, order.amount, 0.001);
        assertEquals(145, order.realOrderAmount, 0.001);
    }

    @Test
    public void sellIsRefusedOnTooLargeAmountWrongFundPasswordAndWrongCode() throws Exception {
        String phone = kycUser("13500000004", "CN", true);
        server().deposit(phone, 1, new BigDecimal("1000"));
        LegalMoneyChargeSellFragment sell = openSell();

        // 2000 exceeds the 1000 balance and is refused with the exceed-capital toast.
        sellForm(sell, "2000", FUND);
        assertEquals(sell.getString(R.string.withdraw_amount_exceed_your_capital), ShadowToast.getTextOfLatestToast());

        ((TextView) sell.getView().findViewById(R.id.sellCount)).setText("600");
        ((TextView) sell.getView().findViewById(R.id.password)).setText("wrong1");
        click(sell.getView().findViewById(R.id.sell));
        waitFor(() -> "wrong fund password".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) sell.getView().findViewById(R.id.password)).setText(FUND);
        click(sell.getView().findViewById(R.id.sell));
        SecondCheckDialog check = secondCheck(sell);
        ((TextView) check.getView().findViewById(R.id.code)).setText("000000");
        click(check.getView().findViewById(R.id.confirm));
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal("1000").compareTo(balance(1)));
    }

    @Test
    public void buyLimitsAndSellTabNeedTheIdentityChecks() throws Exception {
        // Identity data is sent without reviewIdentity, unlike in kycUser, so only the common
        // check awaited below is reached.
        signIn("13500000005");
        personal("CN");
        AccountManager.getInstance().updateUserInfo();
        waitFor(() -> AccountManager.getInstance().isCommonAuthenticated());
        LegalMoneyChargeActivity legal = openFiat("CNYT", 1);
        LegalMoneyChargeBuyFragment buy = fragment(legal, LegalMoneyChargeBuyFragment.class);
        waitFor(() -> (double) ReflectionHelpers.getField(buy, "oneLegalBuyMaxMoney") > 0);
        ((TextView) legal.findViewById(R.id.buyCount)).setText("50");
        click(legal.findViewById(R.id.buyBtn));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(legal.getString(R.string.min_quantity_can_buy)));
        ((TextView) legal.findViewById(R.id.buyCount)).setText("60000");
        click(legal.findViewById(R.id.buyBtn));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(legal.getString(R.string.max_quantity_can_buy)));
        assertEquals(0, service().getLegalCurrencyRecord(1, 10).blockingFirst().result.list.size());

        // Sell is blocked for this user: a dialog shows and the buy tab stays checked.
        click(legal.findViewById(R.id.sell));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((CheckedTextView) legal.findViewById(R.id.buyText)).isChecked());
    }

    @Test
    public void orderRecordsOpenTheirDetails() throws Exception {
        // Three orders are set up through the service: a confirmed buy of 300, an open buy of 200,
        // and a sell of 500 at 0.99 entrusted and verified by SMS.
        String phone = kycUser("13500000006", "CN", true);
        server().deposit(phone, 1, new BigDecimal("1000"));
        GrabMealService s = service();
        LegalCurrencyOrderDetailModel paid = s.legalCurrencyBuy(RequestUtils.createJsonBody("{\"coinId\":1,\"price\":1,\"quantity\":300}")).blockingFirst().result;
        server().confirmFiatPayment(paid.getId());
        LegalCurrencyOrderDetailModel open = s.legalCurrencyBuy(RequestUtils.createJsonBody("{\"coinId\":1,\"price\":1,\"quantity\":200}")).blockingFirst().result;
        // businessData is a JSON string inside the JSON body, hence the doubly escaped quotes; the
        // bank id is that of the first card getBankAll returns.
        String token = s.entrustOrder(RequestUtils.createJsonBody("{\"businessType\":\"LegalCurrencyWithdrawal\",\"businessData\":\"{\\\"bankId\\\":"
                + s.getBankAll().blockingFirst().get(0).getFid() + ",\\\"coinId\\\":1,\\\"price\\\":0.99,\\\"quantity\\\":500,\\\"tradePassword\\\":\\\"" + FUND + "\\\"}\"}"))
                .blockingFirst().result.token;
        invoke(token, Constants.SEND_COMMON_WITHDRAW_CURRENCY, phone);

        LegalMoneyChargeActivity legal = openFiat("CNYT", 1);
        click(legal.findViewById(R.id.titleAction));
        OrderRecordActivity records = Robolectric.buildActivity(OrderRecordActivity.class, waitForStart(OrderRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.orderList);
        // All three records must be in the adapter before layout; layout gives the list a size so
        // its rows exist as children.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);

        // Row 0 is the sell: its detail must show processing and an order number starting with F.
        click(list.getChildAt(0));
        SellOrderDetailActivity sellDetail = Robolectric.buildActivity(SellOrderDetailActivity.class, waitForStart(SellOrderDetailActivity.class)).setup().get();
        assertEquals(sellDetail.getString(R.string.order_status_disposeing), text(sellDetail, R.id.status));
        assertTrue(text(sellDetail, R.id.orderNum).startsWith("F"));
        LegalCurrencyRecordModel.ListBean sale = s.getLegalCurrencyRecord(1, 10).blockingFirst().result.list.get(0);
        String remark = s.legalCurrencyOrderDetail(sale.id).blockingFirst().result.getRemark();
        // Launching by the record's id, number, price and amount must load the remark that
        // legalCurrencyOrderDetail returns into noteNum.
        SellOrderDetailActivity.launch(sellDetail, sale.id, sale.orderNumber, sale.price, sale.amount);
        SellOrderDetailActivity byId = Robolectric.buildActivity(SellOrderDetailActivity.class, waitForStart(SellOrderDetailActivity.class)).setup().get();
        waitFor(() -> remark.equals(text(byId, R.id.noteNum)));
        assertEquals(sale.orderNumber, text(byId, R.id.orderNum));

        // Row 1, the unpaid buy, must show wait-pay and open the pending-pay screen with that
        // order's remark. Row 2, the confirmed buy, must open the detail as succeeded.
        assertEquals(records.getString(R.string.order_status_wait_pay), text(list.getChildAt(1), R.id.status));
        click(list.getChildAt(1));
        BuyCNYTPendingPayActivity pending = Robolectric.buildActivity(BuyCNYTPendingPayActivity.class, waitForStart(BuyCNYTPendingPayActivity.class)).setup().get();
        waitFor(() -> open.getRemark().equals(text(pending, R.id.note_number_tv)));

        click(list.getChildAt(2));
        BuyOrderDetailActivity buyDetail = Robolectric.buildActivity(BuyOrderDetailActivity.class, waitForStart(BuyOrderDetailActivity.class)).setup().get();
        waitFor(() -> buyDetail.getString(R.string.order_status_successed).equals(text(buyDetail, R.id.status)));
        assertFalse(text(buyDetail, R.id.orderNum).isEmpty());
    }

    // ---- the user's identity, fund password, bank card and email, through the app's own requests ----

    private static GrabMealService service() {
        return RetrofitServiceFactory.getGrabMealService();
    }

    /**
     * Runs the steps in order: sign in, identity data, server review, fund password, optionally a
     * cn card, then an email for TW. Refreshes user info and returns phone once senior
     * authentication holds and the card state equals card.
     */
    private static String kycUser(String phone, String country, boolean card) {
        signIn(phone);
        personal(country);
        server().reviewIdentity(phone, true);
        // The new and confirm passwords are both FUND; the returned token is then verified by SMS
        // in invoke.
        String token = service().entrustOrder(RequestUtils.createJsonBody("{\"businessType\":\"InsertOrUpdateCapitalPasswordAuth\",\"businessData\":"
                + "\"{\\\"newPassword\\\":\\\"" + FUND + "\\\",\\\"confirmPassword\\\":\\\"" + FUND + "\\\"}\"}")).blockingFirst().result.token;
        invoke(token, Constants.SEND_COMMON_MODIFY_CAPITAL_PASSWORD, phone);
        if (card) {
            String bankId = service().getBankByRegion("cn").blockingFirst().get(0).getId();
            token = service().entrustOrder(RequestUtils.createJsonBody("{\"businessType\":\"AddBankCard\",\"businessData\":\"{\\\"account\\\":\\\"6217000012345678\\\","
                    + "\\\"bankId\\\":\\\"" + bankId + "\\\",\\\"tradePassWord\\\":\\\"" + FUND + "\\\",\\\"branchBank\\\":\\\"\\\",\\\"coinId\\\":1}\"}")).blockingFirst().result.token;
            invoke(token, Constants.SEND_COMMON_CREATION_BANDCARD, phone);
        }
        // TW users also verify an email: the activation path is fetched by plain GET with the code
        // the server recorded for that address.
        if ("TW".equals(country)) {
            String mail = phone + "@mail.example";
            service().verifyEmail(RequestUtils.createJsonBody("{\"email\":\"" + mail + "\"}")).blockingFirst();
            get("users/activate?email=" + mail + "&code=" + server().lastCode(mail));
        }
        AccountManager.getInstance().updateUserInfo();
        // isBindBankCard must equal card, so a user made without a card is confirmed to have none.
        waitFor(() -> AccountManager.getInstance().isSeniorAuthenticated() && AccountManager.getInstance().isBindBankCard() == card);
        return phone;
    }

    private static void personal(String country) {
        // Submits identity data with the given country; all other fields are fixed values.
        service().commonAuthenticate(RequestUtils.createJsonBody("{\"realName\":\"Wang Li\",\"country\":\"" + country
                + "\",\"idType\":1,\"idCard\":\"110101199001011234\",\"birthday\":\"1990-01-01\"}")).blockingFirst();
    }

    private static void invoke(String token, String type, String phone) {
        // Requests an SMS of the given type, then verifies the entrusted operation by token with
        // the code the server last issued to phone, sending the same type in both calls.
        service().sendSms(RequestUtils.createJsonBody("{\"mobile\":\"" + phone + "\",\"sendSmsType\":\"" + type + "\"}")).blockingFirst();
        service().entrustOrderVerify(RequestUtils.createJsonBody("{\"token\":\"" + token + "\",\"authVerifyBody\":{\"authType\":\"mobileAuth\","
                + "\"mobileAuthData\":{\"mobileCode\":\"" + server().lastCode(phone) + "\",\"sendSmsType\":\"" + type + "\"}}}")).blockingFirst();
    }

    private static String get(String path) {
        try {
            // Returns the body text from the server's base URL plus path; an IOException is
            // rethrown unchecked so callers need no throws.
            return new OkHttpClient().newCall(new Request.Builder().url(server().baseUrl() + path).build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigDecimal balance(int coinId) {
        // Scans the balances fetched with argument 5 for coinId; a coin absent from the list
        // counts as zero.
        for (MyCapitalModel m : service().getBalance("5").blockingFirst().result) {
            if (m.getCurrencyId() == coinId) {
                return BigDecimal.valueOf(m.getBalance());
            }
        }
        return BigDecimal.ZERO;
    }

    // ---- the screens ----

    /** Wallet detail of a fiat coin → its legal-currency bar → the fiat screen. */
    private LegalMoneyChargeActivity openFiat(String name, int coinId) {
        // The wallet detail needs the coin's name and id as extras; its legal-currency bar then
        // starts the fiat screen.
        Intent intent = new Intent(app, MyWalletDetailActivity.class).putExtra("currencyName", name).putExtra("currencyId", coinId);
        MyWalletDetailActivity wallet = Robolectric.buildActivity(MyWalletDetailActivity.class, intent).setup().get();
        click(wallet.findViewById(R.id.legalCurrencyChargeAndWithdraw));
        return Robolectric.buildActivity(LegalMoneyChargeActivity.class, waitForStart(LegalMoneyChargeActivity.class)).setup().get();
    }

    private LegalMoneyChargeSellFragment openSell() {
        // Switches to the sell tab and waits for the 1,000.00 capital. It picks the first card in
        // SelectBankDialog, which must contain 5678, the end of the account kycUser binds.
        LegalMoneyChargeActivity legal = openFiat("CNYT", 1);
        click(legal.findViewById(R.id.sell));
        LegalMoneyChargeSellFragment sell = fragment(legal, LegalMoneyChargeSellFragment.class);
        waitFor(() -> text(sell.getView(), R.id.yourCapital).contains("1,000.00"));
        click(sell.getView().findViewById(R.id.spinner));
        SelectBankDialog banks = (SelectBankDialog) sell.getFragmentManager().findFragmentByTag(SelectBankDialog.class.getName());
        RecyclerView list = banks.getView().findViewById(R.id.bankList);
        layout(list);
        click(list.getChildAt(0));
        assertTrue(text(sell.getView(), R.id.bank).contains("5678"));
        return sell;
    }

    private static void sellForm(LegalMoneyChargeSellFragment sell, String amount, String password) {
        ((TextView) sell.getView().findViewById(R.id.sellCount)).setText(amount);
        ((TextView) sell.getView().findViewById(R.id.password)).setText(password);
        click(sell.getView().findViewById(R.id.sell));
    }

    private static SecondCheckDialog secondCheck(LegalMoneyChargeSellFragment sell) {
        // The dialog is a fragment tagged with its class name in the sell fragment's child
        // manager, not the activity's.
        waitFor(() -> sell.getChildFragmentManager().findFragmentByTag(SecondCheckDialog.class.getName()) != null);
        return (SecondCheckDialog) sell.getChildFragmentManager().findFragmentByTag(SecondCheckDialog.class.getName());
    }

    private Intent rechargeTwd(LegalMoneyChargeActivity legal, String amount) {
        // Earlier for-result starts are drained first, so the intent read after the click is the
        // one the buy button started, which must target TWDWebActivity.
        while (shadowOf(legal).getNextStartedActivityForResult() != null) {
            // earlier starts (this screen's own) are not the gateway page
        }
        ((TextView) legal.findViewById(R.id.buyCount)).setText(amount);
        click(legal.findViewById(R.id.buyBtn));
        waitFor(() -> shadowOf(legal).peekNextStartedActivityForResult() != null);
        Intent web = shadowOf(legal).getNextStartedActivityForResult().intent;
        assertEquals(TWDWebActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    /** Posts the form of the gateway page as a browser submits it (application/x-www-form-urlencoded). */
    private static String submitForm(String html) throws java.io.IOException {
        // The action is the first single-quoted action attribute, and each hidden input becomes a
        // name and value pair; only this attribute order and quoting is matched.
        Matcher action = Pattern.compile("action='([^']*)'").matcher(html);
        assertTrue(action.find());
        FormBody.Builder form = new FormBody.Builder();
        Matcher input = Pattern.compile("name='([^']*)' type='hidden' value='([^']*)'").matcher(html);
        while (input.find()) {
            form.add(input.group(1), input.group(2));
        }
        return new OkHttpClient().newCall(new Request.Builder().url(action.group(1)).post(form.build()).build()).execute().body().string();
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // null when there is no dialog or the latest is hidden, so a wait on a title never matches
        // a dismissed dialog.
        return d == null || !d.isShowing() ? null : String.valueOf(((TextView) d.findViewById(R.id.conten_first_tv)).getText());
    }

    private Intent waitForStart(Class<?> target) {
        // Each poll drains every started intent and keeps the last one for target, consuming
        // starts of other screens. The one-element array carries the result out of the lambda.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type; AssertionError if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void layout(ViewGroup v) {
        // Measures and lays out at exactly 1080 × 1920 so the list creates row children that
        // getChildAt can return.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }
}
