/*
 * Payment check answer; orderInfo is read as a nested model.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

public class CheckPayResultModel {
    public int operResultCode;
    public String operDesc;
    public OrderInfo orderInfo;
}
