/*
 * Runnable posted by Commplatform$35 on SMS auth success. It answers the outer listener with (0,
 * 0) on the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$35$1 implements Runnable {
    final com.sdk.commplatform.dynamic.android.Commplatform$35 outer;

    Commplatform$35$1(com.sdk.commplatform.dynamic.android.Commplatform$35 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.listener.callback(0, 0);
    }
}
