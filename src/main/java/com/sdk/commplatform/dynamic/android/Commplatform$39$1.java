/*
 * Runnable posted by Commplatform$39 when the package query succeeds from an Activity context. It
 * passes the fetched BundleList to the outer listener with code 0.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.BundleList;

class Commplatform$39$1 implements Runnable {
    final com.sdk.commplatform.dynamic.android.Commplatform$39 outer;
    final BundleList bundleList;

    Commplatform$39$1(com.sdk.commplatform.dynamic.android.Commplatform$39 outer, BundleList bundleList) {
        this.outer = outer;
        this.bundleList = bundleList;
    }

    @Override
    public void run() {
        this.outer.listener.callback(0, this.bundleList);
    }
}
