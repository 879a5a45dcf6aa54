/*
 * Commplatform$57 posts this Runnable to the UI thread when the order query returns an interface
 * error. It passes the captured code to Commplatform.answerCode, along with the outer callback's
 * platform and listener.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$57$1
  implements Runnable
{
  final Commplatform$57 checkPayCallback;
  final int code;
  
  Commplatform$57$1(Commplatform$57 checkPayCallback, int code)
  {
    this.checkPayCallback = checkPayCallback;
    this.code = code;
  }
  
  @Override
  public void run()
  {
    Commplatform.answerCode(this.checkPayCallback.commplatform, this.checkPayCallback.listener, this.code);
  }
}
