/*
 * Handles the login that the consumption-records page needs. After login succeeds it records the
 * session and builds a query address from the portal HTTPS base, the token, the queryType set at
 * construction, an auth token from JniUtils and the stored app ID. It then broadcasts
 * "showLoading_action" and loads that address in WebviewActivity. When the flow ends, it sends an
 * analytics event only if the stored login status is not AccountLogin. The inner-login and unlock
 * events are ignored.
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

class Commplatform$46 implements OperationCallback {
    final Commplatform platform;
    /**
     * Set once at construction and appended to the query unchanged.
     */
    final int queryType;

    Commplatform$46(Commplatform commplatform, int queryType) {
        this.platform = commplatform;
        this.queryType = queryType;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "RECORDS -> login -> operationEnd");
        String tempLoginStatus = SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext);
        if(!tempLoginStatus.equals(LoginStatus.AccountLogin.toString())){
    		// The flow ended without a stored account login, so a failed-login event is sent.
    		GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
    	}
    }

    @Override
    public void operationSuccess(String session, String expires, int resultCode) {
        Logger.d("NdCommplatform", "RECORDS -> login -> operationSuccess");
        // Login is recorded before the address is built, so the token appended below is read
        // afterwards.
        Commplatform.onAccountLogin(this.platform, session, expires);
        WebviewActivity.setNdCommCallback(null);
        // The result has the form base +
        // "/tpf/i/queryConsumption.action?token=…&queryType=…&authToken=…&appID=…"; with queryType
        // 2 it holds "&queryType=2".
        StringBuffer buffer = new StringBuffer();
        buffer.append(ServerUrl.getPortalONEHttpsAddr());
        buffer.append("/tpf/i/queryConsumption.action");
        buffer.append("?token=").append(Commplatform.token);
        buffer.append("&queryType=").append(this.queryType);
        buffer
                .append("&authToken=")
                .append(JniUtils.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
        buffer
                .append("&appID=")
                .append(SDKSharePreference
                        .getInitAppID(Commplatform.appContext));
        // the query part carries the tokens, so only the address is logged
        Logger.d("NdCommplatform", "RECORDS url = " + buffer.substring(0, buffer.indexOf("?token=")));
        // The loading broadcast goes out before the page load starts.
        Intent intent = new Intent("showLoading_action");
        Commplatform.appContext.sendBroadcast(intent);
        WebviewActivity.loadURL(buffer.toString());
    }

    @Override
    public void operationUnLock() {
    }
};
