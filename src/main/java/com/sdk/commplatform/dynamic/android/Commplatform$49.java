/*
 * Callback for a record-data request that ignores each outcome: the failure, cancel, timeout,
 * error and success methods do nothing, and onCommonInterfaceError returns false. A request that
 * uses it changes no local state, whatever the result.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

class Commplatform$49 implements RecordDataCallback {
    final Commplatform platform;

    Commplatform$49(Commplatform commplatform) {
        this.platform = commplatform;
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

    @Override
    public void recordDataFailed(int i, String s) {
    }

    @Override
    public void recordDataSuccess(String s) {
    }
}
