/*
 * Sends -1 with a null result to the owner's listener; checkPayFail posts it to the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$23$2
  implements Runnable
{
  final Commplatform$23 owner;

  Commplatform$23$2(Commplatform$23 owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    this.owner.callbackListener.callback(-1, null);
  }
}
