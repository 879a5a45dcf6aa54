/*
 * Guest login answer: a token, an int expiry, the login type and the account name.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

public class GuestLoginResultModel {
    public String token;
    public int expires;
    public String loginType;
    public String account;
}
