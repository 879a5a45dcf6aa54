/*
 * Adds an SMS request's results to the transport outcomes: the answer model with its phone, or a
 * bare failure.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

public interface SendSmsCallback extends RequestCallback {
    void sendSmsSuccess(SendSmsResultModel model);

    void sendSmsFail();
}
