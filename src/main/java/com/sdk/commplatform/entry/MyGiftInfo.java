/*
 * One gift belonging to the user, with its id and name.
 */
package com.sdk.commplatform.entry;

public class MyGiftInfo {
    public String id;
    public String name;
}
