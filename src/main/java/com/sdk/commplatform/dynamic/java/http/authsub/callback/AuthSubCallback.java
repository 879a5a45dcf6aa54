/*
 * Adds the subscription check's results: an expiry time on success, or a code and description on
 * failure.
 */
package com.sdk.commplatform.dynamic.java.http.authsub.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;

public interface AuthSubCallback extends RequestCallback {
    void authSubSuccess(String expireTime);

    void authSubFailed(int resultCode, String desc);
}
