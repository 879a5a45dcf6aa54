/*
 * Commplatform$57 posts this Runnable to the UI thread when the order query succeeds. It hands the
 * captured CheckPayResultModel, with the outer callback's platform and listener, to
 * Commplatform.answerOrderStatus, so the order status is turned into a listener call on that
 * thread.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

class Commplatform$57$3
  implements Runnable
{
  final Commplatform$57 checkPayCallback;
  final CheckPayResultModel model;
  
  Commplatform$57$3(Commplatform$57 checkPayCallback, CheckPayResultModel model)
  {
    this.checkPayCallback = checkPayCallback;
    this.model = model;
  }
  
  @Override
  public void run()
  {
    Commplatform.answerOrderStatus(this.checkPayCallback.commplatform, this.checkPayCallback.listener, this.model);
  }
}
