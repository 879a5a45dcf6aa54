/*
 * Holds the portal host and its two ports in static fields and joins them into http and https base
 * addresses on each call. A later setter call therefore changes the address of the next request.
 * The result has no trailing slash, so appended paths must start with one.
 */
package com.sdk.commplatform.dynamic.java.http;

/**
 * The portal's address, set from the loaded config by SDKConfig.
 */
public class ServerUrl {
    private static String portalONEAddr;
    private static String portalONEPort;
    private static String portalONEHttpsPort;

    public static void setPortalONEAddr(String addr) {
        portalONEAddr = addr;
    }

    public static void setPortalONEPort(String port) {
        portalONEPort = port;
    }

    public static void setPortalONEHttpsPort(String port) {
        portalONEHttpsPort = port;
    }

    public static String getPortalONEAddr() {
        return "http://" + portalONEAddr + ":" + portalONEPort;
    }

    public static String getPortalONEHttpsAddr() {
        return "https://" + portalONEAddr + ":" + portalONEHttpsPort;
    }
}
