/*
 * One of the user's own bundles, with its id and name.
 */
package com.sdk.commplatform.entry;

public class MyBundleInfo {
    public String id;
    public String name;
}
