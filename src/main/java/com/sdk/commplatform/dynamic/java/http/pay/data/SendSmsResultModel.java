/*
 * An SMS request answer that holds only the phone text.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

public class SendSmsResultModel {
    public String phone;
}
