/*
 * Adds subscription authorisation results: plain success, or failure with a result code.
 */
package com.sdk.commplatform.dynamic.java.http.subscribe.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;

public interface AuthSubscribe extends RequestCallback {
    void AuthSuccess();

    void AuthFail(int result);
}
