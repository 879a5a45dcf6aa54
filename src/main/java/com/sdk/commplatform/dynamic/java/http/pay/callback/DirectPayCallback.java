/*
 * Adds a direct payment's results to the transport outcomes: the serial and description model, or
 * a bare failure.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

public interface DirectPayCallback extends RequestCallback {
    void directPaySuccess(UnipayExtResultModel model);

    void directPayFail();
}
