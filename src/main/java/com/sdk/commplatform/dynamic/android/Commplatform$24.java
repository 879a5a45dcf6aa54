package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

/**
 * Holds the searchOrder call for a serial until a simple init finishes.
 */
class Commplatform$24
  implements InitSimpleCallBack
{
  final Commplatform platform;
  final String serial;
  final Context context;
  final CallbackListener callbackListener;

  Commplatform$24(Commplatform platform, String serial, Context context, CallbackListener callbackListener)
  {
    this.platform = platform;
    this.serial = serial;
    this.context = context;
    this.callbackListener = callbackListener;
  }
  
  public void InitSimpleFailed()
  {
    // On init failure the listener gets -1 with null, and searchOrder is not called.
    this.callbackListener.callback(-1, null);
  }
  
  public void InitSimpleSuccess()
  {
    Commplatform.searchOrder(this.platform, this.serial, this.context, this.callbackListener);
  }
}
