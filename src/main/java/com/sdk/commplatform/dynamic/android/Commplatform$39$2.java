/*
 * Runnable posted by Commplatform$39 when the package query fails from an Activity context. It
 * answers the outer listener with -1 and null.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$39$2 implements Runnable {
    final com.sdk.commplatform.dynamic.android.Commplatform$39 outer;

    Commplatform$39$2(com.sdk.commplatform.dynamic.android.Commplatform$39 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.listener.callback(-1, null);
    }
}
