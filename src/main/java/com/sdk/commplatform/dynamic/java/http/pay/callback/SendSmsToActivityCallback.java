/*
 * Carries the same SMS results as SendSmsCallback, without the transport outcomes.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

public interface SendSmsToActivityCallback {
    void sendSmsSuccess(SendSmsResultModel model);

    void sendSmsFail();
}
