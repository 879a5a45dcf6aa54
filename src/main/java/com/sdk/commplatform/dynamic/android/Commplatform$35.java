/*
 * Receives the outcome of queryAuthSubExt, the SMS-based auth check, and answers the listener.
 * Success stores the expiry and posts Commplatform$35$1 to the UI thread. Failure posts
 * Commplatform$35$2 with the result code and url, so the code is interpreted there. Every other
 * outcome answers (-1, -28004) directly on the calling thread. Success, failure, cancel and the
 * common interface error send an elapsed-time report under /tpf/i/queryAuthSubExt.action, measured
 * from startTime.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$35 implements AuthSubCallback {
    final Commplatform platform;
    final Context context;
    final CallbackListener listener;
    final long startTime;

    /**
     * The argument order differs from the field order: listener, startTime, then context, as in
     * Commplatform$36 and Commplatform$39.
     */
    Commplatform$35(Commplatform platform, CallbackListener listener, long startTime, Context context) {
        this.platform = platform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void authSubSuccess(String expires) {
        GAUtils.submitEvent("shell_authsub_result", "sms", "success");
        Logger.d("NdCommplatform", "authSubSuccess");
        long endTime = System.currentTimeMillis();
        // Here the report comes before the expiry is stored and the listener answered, the reverse
        // of the order in Commplatform$32's success path.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - this.startTime), "0");
        SDKSharePreference.setAuthSubExpireTime(this.context, expires);
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$35$1(this));
    }

    /**
     * The second argument is used as a url by Commplatform$35$2 when the code is 9905.
     */
    @Override
    public void authSubFailed(int resultCode, String url) {
        GAUtils.submitEvent("shell_authsub_result", "sms", "failed:" + resultCode);
        Logger.d("NdCommplatform", "authSubFailed resultCode=" + resultCode);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - this.startTime), "" + resultCode);
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$35$2(this, resultCode, url));
    }

    @Override
    public void onCanceled(Object tag) {
        // Cancel answers the listener here, whereas the online path in Commplatform$32 defers to
        // answerStoredAuthSub.
        this.listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int resultCode, String url) {
        this.listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - this.startTime), "" + resultCode);
        return false;
    }

    @Override
    public void onConnectError(Object tag, int arg1) {
        // Connect, HTTP and timeout errors answer without sending a timing report.
        this.listener.callback(-1, -28004);
    }

    @Override
    public void onHttpError(Object tag, int arg1) {
        this.listener.callback(-1, -28004);
    }

    @Override
    public void onRequestTimeout(Object tag) {
        this.listener.callback(-1, -28004);
    }
}
