/*
 * Adds a payment check's results to the transport outcomes: the check answer on success, or a bare
 * failure.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

public interface CheckPaySuccessCallback extends RequestCallback {
    void checkPaySuccess(CheckPayResultModel model);

    void checkPayFail();
}
