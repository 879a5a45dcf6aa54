package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

class Commplatform$23$3
  implements Runnable
{
  final Commplatform$23 owner;
  final CheckPayResultModel model;

  Commplatform$23$3(Commplatform$23 owner, CheckPayResultModel model)
  {
    this.owner = owner;
    this.model = model;
  }
  
  /**
   * Runs on the UI thread and passes the checked order model to answerPaid.
   */
  public void run()
  {
    Commplatform.answerPaid(this.owner.platform, this.owner.callbackListener, this.model);
  }
}
