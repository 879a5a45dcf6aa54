/*
 * Runnable posted by Commplatform$33 when the auth page succeeds. It stores the expires string
 * through SDKSharePreference, then answers the outer listener with (0, 0).
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;

class Commplatform$33$1 implements Runnable {
    final com.sdk.commplatform.dynamic.android.Commplatform$33 outer;
    final String expires;

    Commplatform$33$1(com.sdk.commplatform.dynamic.android.Commplatform$33 outer, String str) {
        this.outer = outer;
        this.expires = str;
    }

    @Override
    public void run() {
        SDKSharePreference.setAuthSubExpireTime(this.outer.context, this.expires);
        this.outer.listener.callback(0, 0);
    }
}
