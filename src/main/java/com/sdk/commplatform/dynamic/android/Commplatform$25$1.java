package com.sdk.commplatform.dynamic.android;

class Commplatform$25$1
  implements Runnable
{
  final Commplatform$25 owner;
  final int code;

  Commplatform$25$1(Commplatform$25 owner, int code)
  {
    this.owner = owner;
    this.code = code;
  }
  
  /**
   * When run, passes the captured code and the owner's listener to answerCode.
   */
  public void run()
  {
    Commplatform.answerCode(this.owner.commplatform, this.owner.listener, this.code);
  }
}
