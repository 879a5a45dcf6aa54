/*
 * When started, this service marks first use as done and builds an off-screen WebView. It loads
 * the portal's login page with the stored app ID and an auth token read from the jnidb directory.
 * Either the page finishing or an error stops the service, and onDestroy then releases the
 * WebView.
 */
package com.sdk.commplatform.dynamic.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.JniUtils;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;

/**
 * Loads the login page once in a hidden WebView to warm the web cache, then stops.
 */
public class WebViewLoadService extends Service {
    private WebView webView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared before the load starts, so the flag stays false even if the page fails.
        SDKSharePreference.setIsFirstUse(this, false);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                stopSelf();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                // This overload exists from API 23 and fires for the main page and for
                // sub-resources alike; either case stops the service.
                stopSelf();
            }
        });
        String appID = SDKSharePreference.getInitAppID(this);
        String token = JniUtils.getAuthToken(PlatformTools.getJniDbDir(this));
        webView.loadUrl(ServerUrl.getPortalONEHttpsAddr() + "/tpf/i/loginPage.action?appID="
                + appID + "&authToken=" + token);
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // retry the load.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView releases its native resources when the service ends.
        webView.destroy();
        super.onDestroy();
    }
}
