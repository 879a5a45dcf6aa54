package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

class Commplatform$56
  implements InitSimpleCallBack
{
  final Commplatform commplatform;
  final CallbackListener listener;
  
  Commplatform$56(Commplatform paramCommplatform, CallbackListener paramCallbackListener)
  {
    this.commplatform = paramCommplatform;
    this.listener = paramCallbackListener;
  }
  
  @Override
  public void InitSimpleFailed()
  {
    this.listener.callback(-1, null);
  }
  
  @Override
  public void InitSimpleSuccess() {}
}
