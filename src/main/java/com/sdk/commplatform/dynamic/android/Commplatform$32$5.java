/*
 * Holds one message string next to its parent Commplatform$32, whose platform, context and
 * listener are read only when run executes.
 */
package com.sdk.commplatform.dynamic.android;

/**
 * Passes the message, context and listener to Commplatform.openAuthSubPage.
 */
class Commplatform$32$5 implements Runnable
{


    Commplatform$32$5(Commplatform$32 parent, String s)
    {
        owner = parent;
        message = s;
    }

    public void run()
    {
    
        Commplatform.openAuthSubPage(owner.platform, owner.context, message, owner.listener);
    }

    final Commplatform$32 owner;
    final String message;
}
