/*
 * Balance answer. The balance stays as text, while operResultCode is parsed as an int.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

public class GetVirtualBalanceModel {
    public int operResultCode;
    public String operDesc;
    public String gameCoinBalance;
}
