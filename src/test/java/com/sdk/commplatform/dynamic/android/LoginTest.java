package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;

import org.junit.Test;

public class LoginTest extends PortalTestBase {
    @Test
    public void loginPageSignsIn() throws Exception {
        signIn();
        assertEquals("AccountLogin", SDKSharePreference.getPreferencesLoginStatus(app));
        assertFalse(Commplatform.operationLocked);
    }
}
