/*
 * Callback with two outcomes for an SMS send, success or failure, and no details.
 */
package com.sdk.commplatform.dynamic.android.sms;

public interface ISendSmsStatusCallBack {
    void sendSmsStatusSuccess();

    void sendSmsStatusFailed();
}
