/*
 * Runnable posted by Commplatform$35 after an SMS auth failure. It picks the listener answer from
 * the result code, on the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;

class Commplatform$35$2 implements Runnable {
    final com.sdk.commplatform.dynamic.android.Commplatform$35 outer;
    final int resultCode;
    final String url;

    Commplatform$35$2(com.sdk.commplatform.dynamic.android.Commplatform$35 outer, int i, String str) {
        this.outer = outer;
        this.resultCode = i;
        this.url = str;
    }

    @Override
    public void run() {
        // 9903 is treated as success and answers (0, 0). 9905 opens the auth page with url and
        // leaves the answer to openAuthSubPage. 9995 and every other code show a toast and answer
        // (-1, -28004), differing only in which string resource is shown.
        if (this.resultCode == 9903) {
            this.outer.listener.callback(0, 0);
        } else if (this.resultCode == 9905) {
            Commplatform.openAuthSubPage(this.outer.platform, this.outer.context, this.url, this.outer.listener);
        } else if (this.resultCode == 9995) {
            PlatformTools.showToast(this.outer.context, R.string.toast_user_not_exist);
            this.outer.listener.callback(-1, -28004);
        } else {
            PlatformTools.showToast(this.outer.context, R.string.toast_authsub_failed);
            this.outer.listener.callback(-1, -28004);
        }
    }
}
