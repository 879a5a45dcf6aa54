/*
 * Callback for a record-data request with one effect: on success it deletes the entries stored
 * under the name "directpay" through RecordDataTable2Adapter. Failure, cancel, timeout and error
 * methods do nothing, so those entries stay stored. onCommonInterfaceError returns false.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

class Commplatform$50 implements RecordDataCallback {
    final Commplatform platform;

    Commplatform$50(Commplatform commplatform) {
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
        // Deletion happens only here, after the success callback, so no failure path removes the
        // entries.
        RecordDataTable2Adapter.deleteByName(Commplatform.appContext, "directpay");
    }
}
