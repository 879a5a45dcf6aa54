/*
 * Holds one mutable static int, read process-wide as the build type.
 */
package com.sdk.commplatform.dynamic.android.config;

public class SDKChannelConfig {
    /** 0 for the standard build; a channel build sets 1, which turns on the ad step of init. */
    public static int appType = 0;
}
