/*
 * Reads and writes the SDK's settings in one private SharedPreferences file. Each accessor opens
 * the file through prefs, so this class caches nothing itself. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background. When a key is absent, string
 * getters fall back to a default: runMode to "release", login status to NotLogin's string, and
 * every other key to an empty string.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.commplatform.entry.LoginStatus;

/**
 * The SDK's stored settings, in one SharedPreferences file.
 */
public class SDKSharePreference {
    /**
     * Name of the preferences file; changing it leaves every setting already saved on a device
     * unreadable by these methods.
     */
    private static final String NAME = "commplatform_sdk";

    /**
     * Looked up on every call; the platform keeps one instance per file name, so repeated lookups
     * return the same object.
     */
    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        // apply reports no failure. A read right after it still sees the new value, because reads
        // go to the in-memory map.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getRunMode(Context context) {
        return getString(context, "runMode", "release");
    }

    public static String getInitAppID(Context context) {
        return getString(context, "initAppID", "");
    }

    public static void setInitAppID(Context context, String appId) {
        putString(context, "initAppID", appId);
    }

    public static boolean getIsFirstUse(Context context) {
        // Defaults to true, so a fresh install reads as first use until setIsFirstUse(false) is
        // called.
        return prefs(context).getBoolean("isFirstUse", true);
    }

    public static void setIsFirstUse(Context context, boolean firstUse) {
        prefs(context).edit().putBoolean("isFirstUse", firstUse).apply();
    }

    public static void setIsInit(Context context, boolean init) {
        prefs(context).edit().putBoolean("isInit", init).apply();
    }

    public static String getPreferencesLoginStatus(Context context) {
        // Status is kept as a string, so the default is NotLogin's toString form rather than the
        // enum value itself.
        return getString(context, "loginStatus", LoginStatus.NotLogin.toString());
    }

    public static void setLoginStatus(Context context, String status) {
        putString(context, "loginStatus", status);
    }

    public static String getLoginAccount(Context context) {
        return getString(context, "loginAccount", "");
    }

    public static void setLoginAccount(Context context, String account) {
        putString(context, "loginAccount", account);
    }

    public static void setLoginAccountType(Context context, String type) {
        putString(context, "loginAccountType", type);
    }

    /**
     * Expiry times, timestamps and codes are stored and returned as raw strings; nothing here
     * parses or checks them.
     */
    public static String getAuthSubExpireTime(Context context) {
        return getString(context, "authSubExpireTime", "");
    }

    public static void setAuthSubExpireTime(Context context, String expireTime) {
        putString(context, "authSubExpireTime", expireTime);
    }

    public static String getCheckSubscribe(Context context) {
        return getString(context, "checkSubscribe", "");
    }

    public static void setCheckSubscribe(Context context, String value) {
        putString(context, "checkSubscribe", value);
    }

    public static String getADTimeStamp(Context context) {
        return getString(context, "adTimeStamp", "");
    }

    public static void setADTimeStamp(Context context, String stamp) {
        putString(context, "adTimeStamp", stamp);
    }

    public static String getSmsCode(Context context) {
        return getString(context, "smsCode", "");
    }

    public static void setSmsCode(Context context, String smsCode) {
        putString(context, "smsCode", smsCode);
    }

    public static void setGstorePackageName(Context context, String packageName) {
        putString(context, "gstorePackageName", packageName);
    }

    /**
     * Stored with putInt, so it must be read back with getInt on the same key; getString on an int
     * key throws ClassCastException.
     */
    public static void setQueryInterval(Context context, int seconds) {
        prefs(context).edit().putInt("queryInterval", seconds).apply();
    }

    public static void setMaxQueryInterval(Context context, int seconds) {
        prefs(context).edit().putInt("maxQueryInterval", seconds).apply();
    }

    public static void setTraceTime(Context context, int minutes) {
        prefs(context).edit().putInt("traceTime", minutes).apply();
    }

    /**
     * traceExpires is stored as a long, unlike the int keys above, so it must be read with
     * getLong.
     */
    public static void setTraceExpires(Context context, long expires) {
        prefs(context).edit().putLong("traceExpires", expires).apply();
    }
}
