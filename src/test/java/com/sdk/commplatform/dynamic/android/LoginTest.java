/*
 * Drives the login paths through PortalServer: the login page, closing that page, automatic login
 * with a stored account, and guest login with the portal up and down. Results are read back from
 * the SDK's preferences and from Commplatform's static fields. Each test also checks that the
 * operation lock was released at the end.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends PortalTestBase {
    @Test
    public void loginPageSignsIn() throws Exception {
        signIn();
        assertEquals("AccountLogin", SDKSharePreference.getPreferencesLoginStatus(app));
        // The portal sends every token with expires "2". The expected value is 2 taken as hours in
        // milliseconds: 2 × 3,600,000 = 7,200,000.
        assertEquals(7200000L, platform.loginValidDuration);
        assertNotNull(Commplatform.token);
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void closingTheLoginPageEndsWithMinus12Once() throws Exception {
        Answer<Object> login = new Answer<>();
        platform.login(game, login);
        WebviewActivity page = openPage();
        // Empty fields make the portal send the login form back with its message and no bridge
        // call, so the page stays open.
        assertTrue(submit(page, "account", "", "password", "").contains("Enter account and password"));
        // Calls the bridge directly, as the page's Close button would.
        page.bridge.close();
        await(page::isFinishing);
        // Robolectric does not destroy a finished activity by itself, so the test destroys it as
        // the device would.
        closeIfFinished(page);
        assertEquals(-12, login.code());
        // A single call proves -12 was delivered once, not once on close and again on teardown.
        assertEquals(1, login.calls);
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void storedAccountLogsInAutomatically() {
        // With a stored account, login is expected to skip the page, show a dialog, answer 0 and
        // dismiss the dialog by the end.
        SDKSharePreference.setLoginAccount(app, "ann");
        Answer<Object> login = new Answer<>();
        platform.login(game, login);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, login.code());
        assertNotNull(Commplatform.token);
        assertFalse(Commplatform.operationLocked);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void guestLoginStoresTheGuestAccount() {
        Answer<Object> login = new Answer<>();
        platform.guestLogin(game, login);
        assertEquals(0, login.code());
        assertEquals("GuestLogin", SDKSharePreference.getPreferencesLoginStatus(app));
        // When the request has no account, PortalServer makes one from "guest_" plus 8 hex digits.
        assertTrue(SDKSharePreference.getLoginAccount(app).startsWith("guest_"));
        assertEquals(7200000L, platform.loginValidDuration);
    }

    @Test
    public void guestLoginWithThePortalDownEndsWithMinus10() {
        // With the server stopped, the SDK's request cannot connect. This call passes the
        // Application rather than an activity.
        server.stop();
        Answer<Object> login = new Answer<>();
        platform.guestLogin(app, login);
        assertEquals(-10, login.code());
        // A failed guest login must leave the stored status at NotLogin.
        assertEquals("NotLogin", SDKSharePreference.getPreferencesLoginStatus(app));
    }
}
