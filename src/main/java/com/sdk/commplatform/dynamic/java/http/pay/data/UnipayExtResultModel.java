/*
 * Direct payment answer: the order serial and the description text.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

public class UnipayExtResultModel {
    public String serial;
    public String operDesc;
}
