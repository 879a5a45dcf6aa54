/*
 * Commplatform$57 posts this Runnable to the UI thread when the order query fails outright. It
 * reports -1 with no data to the outer callback's listener.
 */
package com.sdk.commplatform.dynamic.android;

class Commplatform$57$2
  implements Runnable
{
  final Commplatform$57 checkPayCallback;
  
  Commplatform$57$2(Commplatform$57 checkPayCallback)
  {
    this.checkPayCallback = checkPayCallback;
  }
  
  @Override
  public void run()
  {
    this.checkPayCallback.listener.callback(-1, null);
  }
}
