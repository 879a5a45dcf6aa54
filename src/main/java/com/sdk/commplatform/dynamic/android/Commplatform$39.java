/*
 * Receives the result of the queryBundle package-info request and answers the listener with a
 * BundleList or null. Success and explicit failure report elapsed time under
 * /tpf/i/queryBundle.action first. They then answer on the UI thread when the context is an
 * Activity, and otherwise right away. Cancel, common interface, connect, HTTP and timeout errors
 * answer (-1, null) directly on the calling thread, and only cancel and the common interface error
 * report timing.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.entry.BundleInfo;
import com.sdk.commplatform.entry.BundleList;

class Commplatform$39 implements GetPkgInfoCallback {
    final Commplatform platform;
    final Context context;
    final CallbackListener listener;
    final long startTime;

    Commplatform$39(Commplatform platform, CallbackListener callbackListener, long startTime, Context context) {
        this.platform = platform;
        this.listener = callbackListener;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void getPkgInfoSuccess(BundleList<BundleInfo> bundleList) {
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action", String.valueOf(endTime - this.startTime), "0");
        // Only an Activity context gets the result posted to the UI thread through activityOf. Any
        // other context is answered directly on the delivering thread.
        if (this.context instanceof Activity) {
            Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$39$1(this, bundleList));
        } else {
            this.listener.callback(0, bundleList);
        }
    }

    @Override
    public void getPkgInfoFail() {
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action", String.valueOf(endTime - this.startTime), "-1");
        // Failure uses the same Activity test as success: it posts Commplatform$39$2 or answers
        // (-1, null) inline.
        if (this.context instanceof Activity) {
            Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$39$2(this));
        } else {
            this.listener.callback(-1, null);
        }
    }

    @Override
    public void onCanceled(Object ojb) {
        // Here the listener is answered before the report, unlike getPkgInfoSuccess and
        // getPkgInfoFail, which report first.
        this.listener.callback(-1, null);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action", String.valueOf(endTime - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object ojb, int resultCode, String message) {
        this.listener.callback(-1, null);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action", String.valueOf(endTime - this.startTime), "" + resultCode);
        // Returns false, like the other onCommonInterfaceError handlers here.
        return false;
    }

    @Override
    public void onConnectError(Object object, int arg1) {
        // Connect, HTTP and timeout errors skip the timing report and ignore the Activity test.
        this.listener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object arg0, int arg1) {
        this.listener.callback(-1, null);
    }

    @Override
    public void onRequestTimeout(Object object) {
        this.listener.callback(-1, null);
    }
}
