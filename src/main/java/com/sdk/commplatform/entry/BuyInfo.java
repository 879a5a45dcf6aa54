/*
 * A mutable purchase description filled through setters that do no checks. The price is a double
 * and the count an int, both starting at 0, and the strings stay null until set.
 */
package com.sdk.commplatform.entry;

public class BuyInfo {
    private String serial;
    private String productId;
    private String productName;
    private double productPrice;
    private int count;

    public String getSerial() { return serial; }
    public void setSerial(String serial) { this.serial = serial; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public double getProductPrice() { return productPrice; }
    public void setProductPrice(double productPrice) { this.productPrice = productPrice; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
