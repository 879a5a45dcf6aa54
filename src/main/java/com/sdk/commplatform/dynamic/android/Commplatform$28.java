/*
 * Operation callback that ignores login results and the end of the operation. On unlock it only
 * clears the shared Commplatform.operationLocked flag and logs the unlock.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$28 implements OperationCallback
{


    Commplatform$28(Commplatform platform)
    {
        commplatform = platform;
    }

    public void innerLoginSuccess(String session, String expires)
    {
    }

    public void operationEnd()
    {
    }

    public void operationSuccess(String session, String expires, int i)
    {
    }

    public void operationUnLock()
    {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "operationUnLock");
    }

    final Commplatform commplatform;
}
