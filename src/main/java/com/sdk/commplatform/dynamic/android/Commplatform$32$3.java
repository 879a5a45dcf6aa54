package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;

/**
 * Shows the network error toast before calling Commplatform.answerStoredAuthSub with the saved context and
 * listener.
 */
class Commplatform$32$3 implements Runnable
{


    Commplatform$32$3(Commplatform$32 parent)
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
