package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;

/**
 * Shows the network error toast, then passes the context and listener on to
 * Commplatform.answerStoredAuthSub.
 */
class Commplatform$32$4 implements Runnable
{


    Commplatform$32$4(Commplatform$32 parent)
    {
        owner = parent;
    }

    public void run()
    {
    
        PlatformTools.showToast(owner.context, owner.platform.getSdkResources().getResources().getString(R.string.toast_network_error));
        Commplatform.answerStoredAuthSub(owner.platform, owner.context, owner.listener);
    }

    final Commplatform$32 owner;
}
