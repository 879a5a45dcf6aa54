/*
 * One bundle, with its id and name.
 */
package com.sdk.commplatform.entry;

public class BundleInfo {
    public String id;
    public String name;
}
