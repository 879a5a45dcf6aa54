/*
 * A serial plus an int orderStatus, read from a nested orderInfo element.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

public class OrderInfo {
    public String serial;
    public int orderStatus;
}
