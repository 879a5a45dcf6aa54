/*
 * Finishes the owner's login listener with -10; guestLoginFailure posts it to the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$18$2
  implements Runnable
{
  final Commplatform$18 owner;

  Commplatform$18$2(Commplatform$18 owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    this.owner.loginListener.finishLoginProcess(-10);
  }
}
