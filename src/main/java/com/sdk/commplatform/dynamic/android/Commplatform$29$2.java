package com.sdk.commplatform.dynamic.android;

/**
 * Runnable that reports a failed balance query to the listener as code -1 with null data.
 */
class Commplatform$29$2 implements Runnable
{


    Commplatform$29$2(Commplatform$29 parent)
    {
        owner = parent;
    }

    public void run()
    {
    
        owner.listener.callback(-1, null);
    }


    final Commplatform$29 owner;
}
