/*
 * Runnable posted to the UI thread that reports a successful balance query to the listener with
 * code 0 and the model's game-coin balance.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

class Commplatform$29$1 implements Runnable
{


    Commplatform$29$1(Commplatform$29 parent, GetVirtualBalanceModel getVirtualBalanceModel)
    {
        owner = parent;
        model = getVirtualBalanceModel;
    }

    public void run()
    {
    
        owner.listener.callback(0, model.gameCoinBalance);
    }


    final Commplatform$29 owner;
    final GetVirtualBalanceModel model;
}
