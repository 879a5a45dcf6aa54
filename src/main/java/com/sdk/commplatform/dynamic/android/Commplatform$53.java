/*
 * Follows a payment flow that may include a login, gives the listener one answer and reports
 * timing under "/tpf/i/directPay.action". A login inside the flow is recorded through
 * onAccountLogin. operationSuccess marks the flow finished, reports "0" and answers with a
 * PayResult built from serial: 0 for resultCode 0, -18003 otherwise. operationEnd answers -18004
 * with null and reports "-1" only if no success came first. operationUnLock releases the shared
 * operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

class Commplatform$53 implements OperationCallback {
    final Commplatform platform;
    final long startTime;
    final CallbackListener listener;
    /**
     * operationSuccess sets this, which stops operationEnd from answering the listener a second
     * time.
     */
    boolean finished;

    Commplatform$53(Commplatform commplatform, long startTime, CallbackListener callbackListener) {
        this.platform = commplatform;
        this.startTime = startTime;
        this.listener = callbackListener;
        this.finished = false;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
        Logger.d("NdCommplatform", "uniPayExt -> login -> operationSuccess");
        Commplatform.onAccountLogin(this.platform, session, expires);
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "uniPayExt -> operationEnd");
        if (!this.finished) {
            // -18004 with null marks a flow that ended with no success; the elapsed time is taken
            // after the listener returns.
            this.listener.callback(-18004, null);
            long end = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/directPay.action", String.valueOf(end - startTime), "-1");
        }
    }

    @Override
    public void operationSuccess(String serial, String expires, int resultCode) {
        this.finished = true;
        Logger.d("NdCommplatform", "uniPayExt -> operationSuccess resultCode = " + resultCode);
        long end = System.currentTimeMillis();
        // The report status is "0" for every resultCode, including codes the listener receives as
        // -18003.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/directPay.action", String.valueOf(end - startTime), "0");
        // The result is built from serial for both outcomes, so the listener gets it with -18003 as
        // well.
        PayResult result = Commplatform.newPayResult(this.platform, serial);
        if (resultCode == 0) {
            this.listener.callback(0, result);
        } else {
            this.listener.callback(-18003, result);
        }
    }

    @Override
    public void operationUnLock() {
        // The lock is released here alone; neither the success nor the end path touches it.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "uniPayExt -> operationUnLock");
    }

}
