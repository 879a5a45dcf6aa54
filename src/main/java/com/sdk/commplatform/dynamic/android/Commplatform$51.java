/*
 * Callback for an active-record request that ignores each outcome: the success, failure, cancel,
 * timeout and error methods are empty, and onCommonInterfaceError returns false. A request that
 * uses it changes no local state.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;

class Commplatform$51 implements ActiveRecordCallback {
    final Commplatform platform;

    Commplatform$51(Commplatform commplatform) {
        this.platform = commplatform;
    }

    @Override
    public void ActiveRecordFail(int i, String s) {
    }

    @Override
    public void ActiveRecordSuccess(String s) {
    }

    @Override
    public void onCanceled(Object obj) {
    }

    @Override
    public boolean onCommonInterfaceError(Object obj, int i, String s) {
        return false;
    }

    @Override
    public void onConnectError(Object obj, int i) {
    }

    @Override
    public void onHttpError(Object obj, int i) {
    }

    @Override
    public void onRequestTimeout(Object obj) {
    }
}
