/*
 * Adds the user's own bundle query results to the transport outcomes: a MyBundleList, or a bare
 * failure.
 */
package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.entry.MyBundleInfo;
import com.sdk.commplatform.entry.MyBundleList;

public interface GetPkgListCallback extends RequestCallback {
    void getPkgListSuccess(MyBundleList<MyBundleInfo> bundleList);

    void getPkgListFail();
}
