/*
 * Adds the version check's three results to the transport outcomes: an update with its details, no
 * update, or failure with a code.
 */
package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;

public interface CheckVersionCallback extends RequestCallback {
    void newVersion(CheckVersionResultModel result);

    void noNewVersion();

    void checkVersionFailure(int code);
}
