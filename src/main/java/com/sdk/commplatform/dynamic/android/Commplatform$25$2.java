/*
 * Runnable that reports a failed pay check to the listener as code -1 with null data.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$25$2 implements Runnable
{


    Commplatform$25$2(Commplatform$25 parent)
    {
        owner = parent;
    }

    public void run()
    {
    
        owner.listener.callback(-1, null);
    }


    final Commplatform$25 owner;
}
