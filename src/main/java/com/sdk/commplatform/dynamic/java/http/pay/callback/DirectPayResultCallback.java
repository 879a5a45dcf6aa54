/*
 * Reports a direct payment's final result without the transport outcomes; a failure carries a
 * code.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

public interface DirectPayResultCallback {
    void directPaySuccess(UnipayExtResultModel model);

    void directPayFail(int code);
}
