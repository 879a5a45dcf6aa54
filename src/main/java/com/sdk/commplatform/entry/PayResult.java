/*
 * An order serial together with its int order status.
 */
package com.sdk.commplatform.entry;

public class PayResult {
    public String serial;
    public int orderStatus;
}
