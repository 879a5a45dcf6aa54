/*
 * One result at a time: an int status code and a typed value, which callers here may pass as null.
 */
package com.sdk.commplatform;

public interface CallbackListener<T> {
    void callback(int code, T t);
}
