/*
 * Bridges a simple initialisation result to a CallbackListener. A failure reports -1 with no data,
 * while success calls nothing, so the listener hears only about failures.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

class Commplatform$56
  implements InitSimpleCallBack
{
  final Commplatform commplatform;
  final CallbackListener listener;
  
  Commplatform$56(Commplatform platform, CallbackListener listener)
  {
    this.commplatform = platform;
    this.listener = listener;
  }
  
  @Override
  public void InitSimpleFailed()
  {
    this.listener.callback(-1, null);
  }
  
  @Override
  public void InitSimpleSuccess() {}
}
