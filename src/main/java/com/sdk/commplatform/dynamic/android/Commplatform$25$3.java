package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/**
 * Runs on the UI thread and passes the pay-check model and the listener to
 * Commplatform.answerPayResult.
 */
class Commplatform$25$3 implements Runnable
{


    Commplatform$25$3(Commplatform$25 parent, CheckPayResultModel checkPayResultModel)
    {
        owner = parent;
        model = checkPayResultModel;
    }

    public void run()
    {
    
        Commplatform.answerPayResult(owner.commplatform, owner.listener, model);
    }


    final Commplatform$25 owner;
    final CheckPayResultModel model;
}
