/*
 * Reads the channel header value from SDKConfig's static field on every call.
 */
package com.sdk.commplatform.dynamic.java.http;

import com.sdk.commplatform.dynamic.android.config.SDKConfig;

public class HttpHeadConfig {
    public static String getChannel() {
        return SDKConfig.channel;
    }
}
