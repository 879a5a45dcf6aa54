/*
 * Login callback for recharging. On success it records the session, clears the web view's
 * callback, and builds the recharge URL from the platform token, the auth token and the init app
 * id. It then broadcasts showLoading_action and loads the URL in the web view as a pay page.
 * operationEnd also clears the web view callback and submits a login-failed event unless the
 * stored status is account login. Unlike the buy-coin callback, operationUnLock does nothing, so
 * this path leaves Commplatform.operationLocked as it is.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtils;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class Commplatform$31 implements OperationCallback
{


    Commplatform$31(Commplatform platform)
    {
        commplatform = platform;
    }

    public void innerLoginSuccess(String session, String expires)
    {
    }

    public void operationEnd()
    {
        Logger.d("NdCommplatform", "RECHARGE -> login -> operationEnd");
        WebviewActivity.setNdCommCallback(null);
        if(!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString()))
            GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
    }

    public void operationSuccess(String session, String expires, int i)
    {
        Logger.d("NdCommplatform", "expires = " + expires);
        Logger.d("NdCommplatform", "RECHARGE -> login -> operationSuccess");
        Commplatform.onAccountLogin(commplatform, session, expires);
        WebviewActivity.setNdCommCallback(null);
        StringBuffer url = new StringBuffer();
        url.append(ServerUrl.getPortalONEHttpsAddr());
        url.append("/tpf/i/recharge.action");
        url.append("?token=").append(Commplatform.token);
        // No order, fee or description is sent here, unlike the buy-coin URL.
        url.append("&authToken=").append(JniUtils.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
        url.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
        // only the address is logged, the query carries the tokens
        Logger.d("NdCommplatform", "RECHARGE url = " + url.substring(0, url.indexOf("?")));
        WebviewActivity.isPay = true;
        Intent intent = new Intent("showLoading_action");
        Commplatform.appContext.sendBroadcast(intent);
        WebviewActivity.loadURL(url.toString());
    }

    public void operationUnLock()
    {
    }

    final Commplatform commplatform;
}
