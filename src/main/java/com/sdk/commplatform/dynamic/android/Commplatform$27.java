/*
 * Login callback for a game-coin purchase. Once login succeeds it records the account session,
 * builds the buyGameCoin URL and loads it in the web view as a pay page. The URL carries the
 * platform token, the order id, the fee, the description, the auth token read from the JNI
 * database directory and the init app id. operationEnd submits a login-failed event whenever the
 * stored login status is not account login. operationUnLock clears the shared operation lock.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;
import android.net.Uri;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtils;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class Commplatform$27 implements OperationCallback
{


    Commplatform$27(Commplatform platform, String order, int amount, String desc)
    {
        commplatform = platform;
        orderId = order;
        fee = amount;
        description = desc;
    }

    /**
     * Empty; an inner login needs no action for this purchase.
     */
    public void innerLoginSuccess(String session, String expires)
    {
    }

    public void operationEnd()
    {
        if(!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString()))
            GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
    }

    public void operationSuccess(String session, String expires, int i)
    {
        Logger.d("NdCommplatform", "ndUniPayForCoin login -> operationSuccess");
        Commplatform.onAccountLogin(commplatform, session, expires);
        StringBuffer url = new StringBuffer();
        url.append(ServerUrl.getPortalONEHttpsAddr());
        url.append("/tpf/i/buyGameCoin.action");
        url.append("?token=").append(Commplatform.token);
        try
        {
            // The order id is URL-encoded here, the description below. If encoding throws, the orderID
            // parameter is left out and the remaining parameters are still appended.
            url.append("&orderID=").append(URLEncoder.encode(orderId, "utf-8"));
        }
        catch(UnsupportedEncodingException e)
        {
            Logger.e("NdCommplatform", "e = ", e);
        }
        // The fee is appended as a plain integer, so 600 gives "&fee=600".
        url.append("&fee=").append(fee);
        // Uri.encode turns a space into %20, whereas URLEncoder, used for the order id, turns it
        // into +.
        url.append("&desc=").append(Uri.encode(description));
        url.append("&authToken=").append(JniUtils.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
        url.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
        // only the address is logged, the query carries the tokens
        Logger.d("NdCommplatform", "ndUniPayForCoin url = " + url.substring(0, url.indexOf("?")));
        // The pay flag is set and the loading broadcast is sent before the URL is loaded, so the
        // web view opens in pay mode.
        WebviewActivity.isPay = true;
        Intent intent = new Intent("showLoading_action");
        Commplatform.appContext.sendBroadcast(intent);
        WebviewActivity.loadURL(url.toString());
    }

    public void operationUnLock()
    {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "operationUnLock");
    }

    final Commplatform commplatform;
    final String orderId;
    final int fee;
    final String description;
}
