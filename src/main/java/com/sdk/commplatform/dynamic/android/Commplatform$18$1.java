/*
 * Finishes the owner's login listener with 0; guestLoginSuccess posts it to the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$18$1
  implements Runnable
{
  final Commplatform$18 owner;

  Commplatform$18$1(Commplatform$18 owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    this.owner.loginListener.finishLoginProcess(0);
  }
}
