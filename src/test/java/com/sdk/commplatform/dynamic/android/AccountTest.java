/*
 * Drives the platform's account, subscription, bundle, gift and product calls against a test
 * portal server under Robolectric. Results are checked through Answer objects, which record a
 * code, a value and a call count, and through shadows of started activities, dialogs, SMS and
 * toasts. Many flows open a WebviewActivity page that the test submits to finish them.
 * Commplatform's static token and operationLocked flag carry state between steps, so the tests
 * read them directly.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.NoUpdateActivity;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.JniUtils;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetail;
import com.sdk.commplatform.entry.BundleInfo;
import com.sdk.commplatform.entry.BundleList;
import com.sdk.commplatform.entry.MyBundleInfo;
import com.sdk.commplatform.entry.MyBundleList;
import com.sdk.commplatform.entry.MyGiftInfo;
import com.sdk.commplatform.entry.MyGiftList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountTest extends PortalTestBase {
    @Test
    public void virtualBalanceNeedsASignedInToken() throws Exception {
        Answer<String> balance = new Answer<>();
        platform.getVirtualBalance(game, balance);
        // Read straight away with no await: without a sign-in the call has already failed with -1.
        assertEquals(-1, balance.code());
        signIn();
        server.setBalance(30);
        Answer<String> signedIn = new Answer<>();
        platform.getVirtualBalance(game, signedIn);
        // The balance comes back as the text "30", matching GetVirtualBalanceModel's String field.
        assertEquals("30", await(signedIn));
    }

    @Test
    public void requestsFailWhenThePortalIsDown() {
        server.stop();
        Answer<String> balance = new Answer<>();
        // Passes the application context instead of the game Activity and expects -1 once the
        // server is stopped.
        platform.getVirtualBalance(app, balance);
        assertEquals(-1, balance.code());
    }

    @Test
    public void checkVersionShowsNoUpdateOrTheUpdateDialog() {
        platform.checkVersion(game);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // With no update on offer, the platform starts ProxyActivity. Building that activity from
        // the started intent shows that it forwards to NoUpdateActivity.
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, started(ProxyActivity.class)).setup().get();
        assertEquals(NoUpdateActivity.class.getName(), shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());

        server.offerUpdate(9, "http://127.0.0.1/app.apk", false);
        platform.checkVersion(game);
        // Once an update is offered, the same call shows an alert dialog instead; the test only
        // waits for it to appear.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void rechargeAndRecordsPagesCarryTheToken() throws Exception {
        signIn();
        platform.enterRecharge(game);
        WebviewActivity page = openPage();
        // The recharge page must carry the signed-in token from Commplatform's static field.
        assertTrue(pageUrl(page).contains("/tpf/i/recharge.action?token=" + Commplatform.token));
        page.finish();
        // The first page is finished and closed before the records page is opened.
        closeIfFinished(page);
        platform.enterRecords(game, 2);
        // queryType=2 comes from the second argument of enterRecords.
        assertTrue(pageUrl(openPage()).contains("/tpf/i/queryConsumption.action?token=" + Commplatform.token + "&queryType=2"));
    }

    @Test
    public void authSubExtOnlineOpensTheSubscriptionPage() throws Exception {
        Answer<Integer> sub = new Answer<>();
        platform.authSubExt(game, sub);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        WebviewActivity page = openPage();
        assertTrue(pageUrl(page).contains("/tpf/i/authSubPage.action"));
        // Submitting the page while unsubscribed ends with code -1 and value -28004.
        submit(page);
        assertEquals(-1, sub.code());
        assertEquals(Integer.valueOf(-28004), sub.value);

        server.setSubscribed(true);
        Answer<Integer> paid = new Answer<>();
        platform.authSubExt(game, paid);
        assertEquals(0, paid.code());
        // Once subscribed, the call succeeds at once and stores an expiry in epoch milliseconds
        // that is later than the current time.
        assertTrue(Long.parseLong(SDKSharePreference.getAuthSubExpireTime(app)) > System.currentTimeMillis());
    }

    @Test
    public void authSubExtOfflineTextsTheTokenThenAsksThePortal() throws Exception {
        // With no active network, authSubExt texts the request instead of opening a page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.setSubscribed(true);
        Answer<Integer> sub = new Answer<>();
        platform.authSubExt(game, sub);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10690000", sms.getDestinationAddress());
        // getAuthToken reads back the token file that the platform's first call wrote, so the
        // expected text matches the one that was sent.
        assertEquals("AUTH app1 " + JniUtils.getAuthToken(PlatformTools.getJniDbDir(app)), sms.getText());
        // Reporting the sent intent as RESULT_OK lets the follow-up portal check finish with code
        // 0.
        sms.getSentIntent().send(app, Activity.RESULT_OK, null);
        assertEquals(0, sub.code());
    }

    @Test
    public void authSubFailsUnsubscribedThenHoldsForTheDay() {
        Answer<Integer> refused = new Answer<>();
        platform.authSub(app, refused);
        assertEquals(-1, refused.code());
        server.setSubscribed(true);
        Answer<Integer> ok = new Answer<>();
        platform.authSub(app, ok);
        assertEquals(0, ok.code());
        server.stop();
        Answer<Integer> stored = new Answer<>();
        platform.authSub(app, stored);
        // After the server stops, the third call still returns 0, so a successful check is held
        // locally for the day.
        assertEquals(0, stored.code());
    }

    @Test
    public void serverCodesMapToListenerCodes() throws Exception {
        Answer<Integer> buy = new Answer<>();
        platform.buyApp(game, buy);
        submit(openPage());
        // An unsubscribed purchase maps to listener value -28003.
        assertEquals(Integer.valueOf(-28003), await(buy));

        Answer<Integer> bundle = new Answer<>();
        platform.subscribeBundle(game, "ann", "pw", bundle);
        submit(openPage());
        assertEquals(Integer.valueOf(-28003), await(bundle));
        // The operation lock must be released after the failed subscription.
        assertFalse(Commplatform.operationLocked);

        Answer<Integer> sms = new Answer<>();
        // Commplatform$35 is constructed directly with the platform, the answer, 0 and the game,
        // so that authSubFailed can be fed raw server codes.
        Commplatform$35 query = new Commplatform$35(platform, sms, 0, game);
        query.authSubFailed(9903, "");
        // Code 9903 gives listener value 0.
        assertEquals(Integer.valueOf(0), await(sms));
        query.authSubFailed(9995, "");
        // The same Answer is called a second time, so the test waits for a call count of 2.
        await(() -> sms.calls == 2);
        assertEquals("User does not exist", ShadowToast.getTextOfLatestToast());
        // Code 9995 shows the toast User does not exist and gives value -28004.
        assertEquals(Integer.valueOf(-28004), sms.value);
    }

    @Test
    public void subscribedBundleIsListedAsMine() throws Exception {
        server.setSubscribed(true);
        SDKSharePreference.setLoginAccount(app, "ann");
        Answer<Object> login = new Answer<>();
        platform.login(game, login);
        assertEquals(0, login.code());
        // The test waits for operationLocked to clear after login before it starts the
        // subscription.
        await(() -> !Commplatform.operationLocked);
        platform.subscribeBundle("b2", 1, "promo", game);
        WebviewActivity page = openPage();
        // The subscription page URL must name bundle b2.
        assertTrue(pageUrl(page).contains("/tpf/i/subbundle.action?") && pageUrl(page).contains("bundleId=b2"));
        submit(page);
        assertFalse(Commplatform.operationLocked);
        Answer<MyBundleList<MyBundleInfo>> mine = new Answer<>();
        platform.getMyBundle(game, mine);
        assertEquals("b2", await(mine).get(0).id);
        // The listener is called exactly once, and b2 comes first in the user's bundles.
        assertEquals(1, mine.calls);
    }

    @Test
    public void subscribeBundleWithAccountSignsInAndSubscribes() throws Exception {
        server.setSubscribed(true);
        Answer<Integer> bundle = new Answer<>();
        platform.subscribeBundle(game, "ann", "pw", bundle);
        submit(openPage());
        assertEquals(Integer.valueOf(0), await(bundle));
        // After signing in with account and password, the stored login status is the text
        // AccountLogin.
        assertEquals("AccountLogin", SDKSharePreference.getPreferencesLoginStatus(app));
    }

    @Test
    public void queryBundleListsTheCatalogue() {
        Answer<BundleList<BundleInfo>> bundles = new Answer<>();
        platform.queryBundle(game, bundles);
        assertEquals(2, await(bundles).size());
        // The catalogue returns two bundles, and the first is named Starter bundle.
        assertEquals("Starter bundle", bundles.value.get(0).name);
    }

    @Test
    public void getMyGiftListsTheGifts() throws Exception {
        server.addGift("g1", "Sword");
        signIn();
        Answer<MyGiftList<MyGiftInfo>> gifts = new Answer<>();
        platform.getMyGift(game, gifts);
        // A gift added on the server shows up by name after sign-in.
        assertEquals("Sword", await(gifts).get(0).name);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getSkuDetailsListsTheProducts() {
        Answer<Object> skus = new Answer<>();
        platform.getSkuDetails(game, skus);
        // The answer's value is cast to a list of SkuDetail.
        List<SkuDetail> list = (List<SkuDetail>) await(skus);
        assertEquals(2, list.size());
        assertEquals("coin500", list.get(1).productId);
        // The second product is coin500, and its price text is present.
        assertNotNull(list.get(1).price);
    }
}
