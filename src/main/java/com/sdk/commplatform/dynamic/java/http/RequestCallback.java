/*
 * A portal request reports through one of these methods when it fails or is canceled. HttpRequest
 * passes the request path as the request object.
 */
package com.sdk.commplatform.dynamic.java.http;

/**
 * Transport outcomes of a portal request, shared by every request callback.
 */
public interface RequestCallback {
    void onCanceled(Object request);

    /**
     * A ResultCode other than 0. Returning false lets the request layer log the description.
     */
    boolean onCommonInterfaceError(Object request, int code, String desc);

    /**
     * HttpRequest passes -1 for every connection or parse failure.
     */
    void onConnectError(Object request, int code);

    void onHttpError(Object request, int status);

    void onRequestTimeout(Object request);
}
