/*
 * One product; its price is kept as text and not parsed.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

public class SkuDetail {
    public String productId;
    public String name;
    public String price;
}
