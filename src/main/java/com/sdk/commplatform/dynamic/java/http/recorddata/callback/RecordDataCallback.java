/*
 * Adds record-data results to the transport outcomes: a description, or a code and description.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;

public interface RecordDataCallback extends RequestCallback {
    void recordDataSuccess(String desc);

    void recordDataFailed(int code, String desc);
}
