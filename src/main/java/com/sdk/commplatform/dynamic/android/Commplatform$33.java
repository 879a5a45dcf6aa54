/*
 * Receives page events for the authSubExt page flow and turns them into a single listener answer.
 * operationSuccess sets isSuccess and posts Commplatform$33$1 to the UI thread, which stores the
 * expiry and answers (0, 0). operationEnd answers (-1, -28004) only when no success was seen
 * before it.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$33 implements OperationCallback {
    /**
     * Must be set by operationSuccess before operationEnd runs. If the end arrives first, the
     * listener gets the failure answer even if a success follows.
     */
    boolean isSuccess = false;
    final Commplatform platform;
    final Context context;
    final CallbackListener listener;

    Commplatform$33(Commplatform platform, Context context, CallbackListener listener) {
        this.platform = platform;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Unlock and inner-login events are ignored in this flow.
     */
    @Override
    public void operationUnLock() {
    }

    @Override
    public void innerLoginSuccess(String userID, String uin) {
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "isSuccess=" + this.isSuccess);
        if (!this.isSuccess) {
            this.listener.callback(-1, -28004);
        }
    }

    @Override
    public void operationSuccess(String userID, String expires, int resultCode) {
        Logger.d("NdCommplatform", "authSubExtPage operationSuccess resultCode=" + resultCode);
        Logger.d("NdCommplatform", "authSubExtPage operationSuccess expires=" + expires);
        this.isSuccess = true;
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$33$1(this, expires));
    }
}
