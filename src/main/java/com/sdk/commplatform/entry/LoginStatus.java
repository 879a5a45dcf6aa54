/*
 * Login states; the tests compare against the name AccountLogin as stored text.
 */
package com.sdk.commplatform.entry;

public enum LoginStatus {
    AccountLogin, GuestLogin, NotLogin
}
