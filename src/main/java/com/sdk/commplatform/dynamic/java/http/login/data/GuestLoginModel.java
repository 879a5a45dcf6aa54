/*
 * Holds the account name of a guest login.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

public class GuestLoginModel {
    public String account;
}
