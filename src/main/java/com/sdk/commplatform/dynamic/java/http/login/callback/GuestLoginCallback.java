/*
 * Adds guest login's results to the transport outcomes: the parsed answer on success, or a failure
 * code.
 */
package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;

public interface GuestLoginCallback extends RequestCallback {
    void guestLoginSuccess(GuestLoginResultModel result);

    void guestLoginFailure(int code);
}
