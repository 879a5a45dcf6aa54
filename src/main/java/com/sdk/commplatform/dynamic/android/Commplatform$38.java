/*
 * Receives page events from the buyApp purchase page. innerLoginSuccess forwards the login ids to
 * onAccountLogin, and operationUnLock clears the static operationLocked flag. operationSuccess
 * reports under /tpf/i/subapplication.action, then maps the server result code to a listener
 * answer. operationEnd answers (-1, -10) and reports "-1" only when operationSuccess has not run
 * first.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$38 implements OperationCallback {
    /**
     * Set only by operationSuccess. It keeps operationEnd from giving a second answer after a
     * success.
     */
    boolean isSuccess = false;
    final Commplatform platform;
    final CallbackListener listener;
    final long startTime;

    Commplatform$38(Commplatform platform, long startTime, CallbackListener callbackListener) {
        this.platform = platform;
        this.startTime = startTime;
        this.listener = callbackListener;
    }

    @Override
    public void innerLoginSuccess(String userID, String uin) {
        Logger.d("NdCommplatform", "buyApp -> login -> operationSuccess");
        Commplatform.onAccountLogin(this.platform, userID, uin);
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "buyApp -> operationEnd");
        if (!this.isSuccess) {
            this.listener.callback(-1, -10);
            long endTime = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/subapplication.action", String.valueOf(endTime - this.startTime), "-1");
        }
    }

    @Override
    public void operationSuccess(String sessionId, String uin, int resultCode) {
        this.isSuccess = true;
        Logger.d("NdCommplatform", "buyApp -> operationSuccess resultCode = " + resultCode);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/subapplication.action", String.valueOf(endTime - this.startTime), "" + resultCode);
        // Each code maps to the listener's second argument. For example, 9994 shares -28003 with
        // 2608 and 9993, while an unlisted code such as 1 falls through to -10, the same value
        // operationEnd uses.
        if (resultCode == 0) {
            this.listener.callback(0, 0);
        } else if (resultCode == 2605) {
            this.listener.callback(-1, -23004);
        } else if (resultCode == 2608 || resultCode == 9993 || resultCode == 9994) {
            this.listener.callback(-1, -28003);
        } else if (resultCode == 9995) {
            this.listener.callback(-1, -10011);
        } else {
            this.listener.callback(-1, -10);
        }
    }

    @Override
    public void operationUnLock() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "operationUnLock");
    }
}
