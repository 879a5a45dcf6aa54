/*
 * Writes each analytics event to the debug log rather than sending it. Every entry is tagged with
 * the channel that setChannel last stored in shared static state; before any call the tag is an
 * empty string.
 */
package com.sdk.commplatform.dynamic.android.utils;

import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Stand-in for the analytics service, which is not available here: each event is only logged,
 * with the channel set at init.
 */
public class GAUtils {
    private static String channel = "";

    public static void setChannel(String value) {
        channel = value;
    }

    public static void submitEvent(String category, String action) {
        // Passes an empty label, so the logged line still ends with the last separator.
        submitEvent(category, action, "");
    }

    public static void submitEvent(String category, String action, String label) {
        Logger.d("GAUtils", "event [" + channel + "] " + category + " / " + action + " / " + label);
    }
}
