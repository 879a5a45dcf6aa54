/*
 * Adds the bundle query's results to the transport outcomes: a BundleList of bundles, or a bare
 * failure.
 */
package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.entry.BundleInfo;
import com.sdk.commplatform.entry.BundleList;

public interface GetPkgInfoCallback extends RequestCallback {
    void getPkgInfoSuccess(BundleList<BundleInfo> bundleList);

    void getPkgInfoFail();
}
