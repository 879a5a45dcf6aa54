/*
 * Runnable that reports init success by calling the stored init callback with code 0 and no value.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$4$2
  implements Runnable
{
  final Commplatform$4 owner;

  Commplatform$4$2(Commplatform$4 owner)
  {
    this.owner = owner;
  }

  /**
   * Posted to the main activity's UI thread so the init callback gets 0 there.
   */
  public void run()
  {
    Commplatform.initCallback.callback(0, null);
  }
}
