/*
 * Adds an active-record request's success and failure results to the transport outcomes.
 */
package com.sdk.commplatform.dynamic.java.http.activerecord.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;

public interface ActiveRecordCallback extends RequestCallback {
    void ActiveRecordSuccess(String desc);

    void ActiveRecordFail(int code, String desc);
}
