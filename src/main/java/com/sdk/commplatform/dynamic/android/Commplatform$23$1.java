package com.sdk.commplatform.dynamic.android;

class Commplatform$23$1
  implements Runnable
{
  final Commplatform$23 owner;
  final int code;

  Commplatform$23$1(Commplatform$23 owner, int code)
  {
    this.owner = owner;
    this.code = code;
  }
  
  /**
   * Runs on the UI thread and passes the error code to answerCode.
   */
  public void run()
  {
    Commplatform.answerCode(this.owner.platform, this.owner.callbackListener, this.code);
  }
}
