/*
 * Hosts the platform's pages in a WebView with JavaScript on and the Bridge exposed to pages as
 * "sdk". A static field tracks one instance: loadURL reuses that instance when it exists or
 * otherwise starts a new activity with the URL in the Intent. onCreate sets the field and
 * onDestroy clears it. Bridge methods post to the UI thread before calling the static
 * OperationCallback. A broadcast with the showLoading action shows the progress view, which stays
 * visible until the next page finishes.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.Commplatform;

/**
 * Full-screen web page of the platform (login, recharge, pay); the page talks back
 * through the "sdk" JavaScript bridge.
 */
public class WebviewActivity extends Activity {
    private static final String SHOW_LOADING_ACTION = "showLoading_action";

    /**
     * When true, back steps through WebView history first; onDestroy resets it to false.
     */
    public static boolean isPay;

    /**
     * Static and set through setNdCommCallback, so it outlives each page; every use checks it for
     * null.
     */
    private static OperationCallback callback;
    private static WebviewActivity instance;

    public final Bridge bridge = new Bridge();

    private WebView webView;
    private View progress;
    /**
     * Volatile because loadURL may set it from any thread, while the UI thread reads it in
     * operationSuccess.
     */
    private volatile boolean reloaded;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress.setVisibility(View.VISIBLE);
        }
    };

    public static void setNdCommCallback(OperationCallback cb) {
        callback = cb;
    }

    public static void loadURL(final String url) {
        final WebviewActivity activity = instance;
        if (activity != null) {
            // Set before posting, so a callback that loads a new URL from inside operationSuccess
            // keeps this page open instead of finishing it.
            activity.reloaded = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.webView.loadUrl(url);
                }
            });
        } else {
            // With no live page, a new one is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK; onCreate then reads the url extra.
            Intent intent = new Intent(Commplatform.appContext, WebviewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            Commplatform.appContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_webview);
        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);
        // JavaScript must be enabled for the page to reach the sdk bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        // Only Bridge methods annotated with @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(bridge, "sdk");
        IntentFilter filter = new IntentFilter(SHOW_LOADING_ACTION);
        // The flag argument exists from API 33; RECEIVER_NOT_EXPORTED accepts the showLoading
        // broadcast only from this app, and older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // A newer instance replaces an older one here; the older one's onDestroy then leaves the
        // field unchanged.
        instance = this;
        String url = getIntent().getStringExtra("url");
        // With no url extra, the WebView stays blank until loadURL is called.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Outside pay, back closes the page at once, even when the WebView has history.
        if (isPay && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // The field is cleared only if it still points here, so a newer page stays reachable
        // through loadURL.
        if (instance == this) {
            instance = null;
        }
        // Runs on every destroy, including back presses and close(), so unlock and then end fire
        // once per instance.
        if (callback != null) {
            callback.operationUnLock();
            callback.operationEnd();
        }
        isPay = false;
        super.onDestroy();
    }

    /** Methods the page calls as window.sdk.*. */
    public class Bridge {
        @JavascriptInterface
        public void innerLoginSuccess(final String session, final String expires) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.innerLoginSuccess(session, expires);
                    }
                }
            });
        }

        @JavascriptInterface
        public void operationSuccess(final String session, final String expires, final int code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // reloaded is cleared, then the callback runs. If the callback calls loadURL
                    // on this page, reloaded becomes true and the page stays open; otherwise, for
                    // example code 0 with no follow-up URL, the page finishes.
                    reloaded = false;
                    if (callback != null) {
                        callback.operationSuccess(session, expires, code);
                    }
                    if (!reloaded) {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
