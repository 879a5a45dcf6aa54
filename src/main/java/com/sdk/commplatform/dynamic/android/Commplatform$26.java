/*
 * Continues a bundle subscription once an init step finishes. On success it opens the bundle page
 * with the saved id, flag, extra text and context. On failure it clears the shared
 * Commplatform.operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$26 implements InitSimpleCallBack
{


    Commplatform$26(Commplatform platform, String id, int flags, String extraText, Context ctx)
    {
        commplatform = platform;
        bundleId = id;
        flag = flags;
        extra = extraText;
        context = ctx;
    }

    public void InitSimpleFailed()
    {
        // Only the failure path releases the lock here; success leaves it set.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "subscribeBundle operationUnLock");
    }

    public void InitSimpleSuccess()
    {
        Commplatform.openBundlePage(commplatform, bundleId, flag, extra, context);
    }

    final Commplatform commplatform;
    final String bundleId;
    final int flag;
    final String extra;
    final Context context;
}
