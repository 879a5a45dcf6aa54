/*
 * Handles the result of an initialisation step that runs before bundle subscription, and holds the
 * arguments for the step that follows it. On failure it releases the shared
 * Commplatform.operationLocked flag and answers the listener with -1 and -10. On success it passes
 * the held context, username, password and listener to Commplatform.openBundleAccountPage.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$40 implements InitSimpleCallBack {
    final  Commplatform platform;
    final Context context;
    final String username;
    final String password;
    final CallbackListener listener;

    Commplatform$40(Commplatform commplatform, Context context, String username,
             String password, CallbackListener listener) {
        this.platform = commplatform ;
        this.context = context ;
        this.username = username;
        this.password = password;
        this.listener = listener ;
    }

    @Override
    public void InitSimpleFailed() {
        // The flag is cleared before the callback, so it is already free when the listener runs.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "subscribeBundle operationUnLock");
        listener.callback(-1, -10);
    }

    @Override
    public void InitSimpleSuccess() {
        Commplatform.openBundleAccountPage(this.platform, context, username, password,
                listener);
    }
}
