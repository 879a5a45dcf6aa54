/*
 * Bridges the simple-init result into the next step of buyApp. It holds no state beyond the
 * platform and the listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Simple-init step of buyApp, where success continues through openBuyAppPage.
 */
class Commplatform$37 implements InitSimpleCallBack {
    final Commplatform platform;
    final CallbackListener listener;

    Commplatform$37(Commplatform platform, CallbackListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void InitSimpleSuccess() {
        Commplatform.openBuyAppPage(this.platform, this.listener);
    }

    @Override
    public void InitSimpleFailed() {
        // Clearing the static operationLocked flag before answering (-1, -10) matches what
        // Commplatform$38.operationUnLock does. Success leaves the flag to the page flow.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "buyApp operationUnLock");
        this.listener.callback(-1, -10);
    }
}
