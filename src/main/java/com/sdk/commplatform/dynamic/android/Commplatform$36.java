/*
 * Receives the outcome of the authSub subscribe request and answers the listener on the calling
 * thread. Success answers (0, 0). Every failure-type callback answers (-1, -28004). Fail, success,
 * cancel and the common interface error report elapsed time since startTime under
 * /tpf/i/authSub.action, with the failure code, "0" or "-1" as the result. Connect, HTTP and
 * timeout errors send no report.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;

class Commplatform$36 implements AuthSubscribe {
    final Commplatform platform;
    final Context context;
    final CallbackListener listener;
    final long startTime;

    Commplatform$36(Commplatform platform, CallbackListener listener, long startTime, Context context) {
        this.platform = platform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void AuthFail(int result) {
        // The listener hears the failure before the timing report is made, the same order as
        // cancel and the common interface error.
        this.listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - this.startTime), "" + result);
    }

    @Override
    public void AuthSuccess() {
        // The listener hears (0, 0) before the checkSubscribeKey value is stored with setCheckSubscribe
        // and before the report is sent.
        this.listener.callback(0, 0);
        SDKSharePreference.setCheckSubscribe(this.context, Commplatform.checkSubscribeKey(this.platform, this.context));
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - this.startTime), "0");
    }

    @Override
    public boolean onCommonInterfaceError(Object ojb, int resultCode, String message) {
        this.listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - this.startTime), "" + resultCode);
        // Returns false, as every onCommonInterfaceError handler in these callbacks does.
        return false;
    }

    @Override
    public void onConnectError(Object object, int arg1) {
        // Connect, HTTP and timeout errors send no timing report.
        this.listener.callback(-1, -28004);
    }

    @Override
    public void onHttpError(Object object, int arg1) {
        this.listener.callback(-1, -28004);
    }

    @Override
    public void onCanceled(Object object) {
        this.listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - this.startTime), "-1");
    }

    @Override
    public void onRequestTimeout(Object object) {
        this.listener.callback(-1, -28004);
    }
}
