/*
 * Exercises the payment calls against PortalServer's pay pages and order API. Covered are an
 * in-page sign-in followed by payment, refused and closed pay pages, the operation lock, order
 * queries, the coin page and the SMS-code payment screen. The portal refuses every payment (code
 * 20505) unless a test calls setPaymentsAllowed(true), which is why the refusal test leaves it
 * unset. Each order uses its own serial, and page tests read the SDK's result codes from Answer
 * listeners after driving the pages with openPage and submit.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.EditText;

import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.PayResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends PortalTestBase {
    /**
     * Two of a product priced 1.0. Only the serial changes between tests.
     */
    private static BuyInfo buyInfo(String serial) {
        BuyInfo info = new BuyInfo();
        info.setSerial(serial);
        info.setProductId("coin100");
        info.setProductName("100 coins");
        info.setProductPrice(1.0);
        info.setCount(2);
        return info;
    }

    @Test
    public void uniPaySignsInInsideThePageThenPays() throws Exception {
        server.setPaymentsAllowed(true);
        Answer<Object> pay = new Answer<>();
        platform.uniPay(buyInfo("S1"), game, pay);
        WebviewActivity page = openPage();
        // The page URL carries the order fields in its query. No one is signed in yet, so the
        // portal's GET answer would be the login form with its hidden step=login field.
        assertTrue(pageUrl(page).contains("/tpf/i/pay.action?") && pageUrl(page).contains("serial=S1"));
        // Posting step=login makes the portal issue a token and answer with the pay form plus
        // innerLoginSuccess. The SDK then records an account login while the page stays open.
        submit(page, "step", "login", "account", "ann", "password", "pw");
        assertEquals("AccountLogin", com.sdk.commplatform.dynamic.android.config.SDKSharePreference.getPreferencesLoginStatus(app));
        // The empty second post pays: the portal marks S1 paid and answers operationSuccess with
        // code 0.
        submit(page);
        assertEquals(0, pay.code());
        assertFalse(Commplatform.operationLocked);
        Answer<Boolean> paid = new Answer<>();
        // checkPaySuccess reads the portal's getOrder, which reports status 1 for any serial the
        // portal marked paid.
        platform.checkPaySuccess("S1", game, paid);
        assertEquals(0, paid.code());
        assertTrue(paid.value);
    }

    @Test
    public void refusedAsyncPayMapsTo4004AndAClosedPayPageTo18004() throws Exception {
        Answer<Object> pay = new Answer<>();
        platform.uniPayAsyn(buyInfo("S2"), game, pay);
        // Payments stay refused here, so the posted page answers code 20505, which the SDK is
        // expected to report as -4004.
        submit(openPage());
        assertEquals(-4004, pay.code());

        Answer<Object> closed = new Answer<>();
        platform.uniPay(buyInfo("S3"), game, closed);
        WebviewActivity page = openPage();
        // Closing the pay page without paying is expected to give -18004.
        page.bridge.close();
        await(page::isFinishing);
        closeIfFinished(page);
        assertEquals(-18004, closed.code());
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void lockedCallsReturnAtOnce() {
        // Sets the lock as an operation in progress would. Neither call may start an activity or
        // answer, and pay.code is read directly so the test does not wait.
        Commplatform.operationLocked = true;
        Answer<Object> pay = new Answer<>();
        platform.uniPay(buyInfo("S4"), game, pay);
        platform.buyApp(game, new Answer<>());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(pay.code);
    }

    @Test
    public void unpaidOrderChecksFalse() {
        Answer<Boolean> paid = new Answer<>();
        // S5 was never paid, so getOrder gives status 0. The code is still 0 because the query
        // itself succeeded.
        platform.checkPaySuccess("S5", app, paid);
        assertEquals(0, paid.code());
        assertFalse(paid.value);
    }

    @Test
    public void searchPayResultInfoGivesTheOrder() {
        // Marks S6 paid with an empty account and label, so getOrder reports status 1.
        server.setOrderPaid("S6");
        Answer<PayResult> result = new Answer<>();
        platform.searchPayResultInfo("S6", game, result);
        assertEquals(0, result.code());
        assertEquals("S6", result.value.serial);
        assertEquals(1, result.value.orderStatus);
    }

    @Test
    public void queryPaymentGivesTheOrderStatus() {
        Answer<Integer> status = new Answer<>();
        platform.queryPayment("S7", game, status);
        assertEquals(0, status.code());
        assertEquals(Integer.valueOf(0), status.value);
    }

    @Test
    public void uniPayForCoinOpensTheCoinPageAfterLogin() throws Exception {
        // The coin page URL must carry the token from a previous sign-in, which the check below
        // includes.
        signIn();
        server.setPaymentsAllowed(true);
        platform.uniPayForCoin("O1", 50, "coins & more", game);
        WebviewActivity page = openPage();
        assertTrue(pageUrl(page).contains("/tpf/i/buyGameCoin.action?token=" + Commplatform.token + "&orderID=O1&fee=50"));
        // desc contains '&' and a space, so reading it back through Uri proves it was URL-encoded
        // in the query and not split at the '&'.
        assertEquals("coins & more", Uri.parse(pageUrl(page)).getQueryParameter("desc"));
        // The coin page sends no result call, only sdk.close(). submit runs that call, idles the
        // looper and destroys the finished page.
        submit(page);
        assertTrue(page.isDestroyed());
        assertFalse(Commplatform.operationLocked);
        Answer<Integer> status = new Answer<>();
        platform.queryPayment("O1", app, status);
        // The portal marked O1 paid, so queryPayment should give 1. await(Answer) waits for the
        // callback and returns its value.
        assertEquals(Integer.valueOf(1), await(status));
    }

    @Test
    public void uniPayExtPaysWithTheTextedCode() {
        server.setPaymentsAllowed(true);
        Answer<PayResult> pay = new Answer<>();
        platform.uniPayExt(buyInfo("S8"), game, pay);
        // uniPayExt opens a native screen rather than a web page; started() checks that the intent
        // targets that class.
        UniPayExtPageActivity screen = track(Robolectric.buildActivity(UniPayExtPageActivity.class, started(UniPayExtPageActivity.class)).setup()).get();
        ((EditText) screen.findViewById(R.id.phone)).setText("5550100");
        // The get-code button makes the SDK call sendSms. The portal stores a random six-digit
        // code per phone, which the test reads back below.
        screen.findViewById(R.id.get_code).performClick();
        await(() -> server.smsCode("5550100") != null);
        ((EditText) screen.findViewById(R.id.code)).setText("000000".equals(server.smsCode("5550100")) ? "111111" : "000000");
        screen.findViewById(R.id.pay).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        // The failure is stored as a directpay row whose first column is confirmPayFailed.
        assertEquals("confirmPayFailed", RecordDataTable2Adapter.getByName(app, "directpay").get(0)[0]);

        ((EditText) screen.findViewById(R.id.code)).setText(server.smsCode("5550100"));
        // With the right code and payments allowed, directPay marks S8 paid and returns the
        // serial.
        screen.findViewById(R.id.pay).performClick();
        await(screen::isFinishing);
        closeIfFinished(screen);
        assertEquals(0, pay.code());
        assertEquals("S8", pay.value.serial);
        assertFalse(Commplatform.operationLocked);
    }
}
