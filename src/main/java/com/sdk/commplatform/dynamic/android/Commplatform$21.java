/*
 * Defers an innerPay call until a simple init finishes, carrying the pay arguments captured at
 * creation. On success those arguments go unchanged to innerPay. On failure the shared
 * operationLocked flag is cleared and the pay listener finishes with -18003, so innerPay and the
 * given OperationCallback are never reached.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BuyInfo;

class Commplatform$21
  implements InitSimpleCallBack
{
  final Commplatform platform;
  final BuyInfo buyInfo;
  final Context context;
  final MiscCallbackListener.OnPayProcessListener payListener;
  final int payMode;
  final OperationCallback callback;

  Commplatform$21(Commplatform platform, BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener payListener, int payMode, OperationCallback callback)
  {
    this.platform = platform;
    this.buyInfo = buyInfo;
    this.context = context;
    this.payListener = payListener;
    this.payMode = payMode;
    this.callback = callback;
  }
  
  public void InitSimpleFailed()
  {
    Logger.d("NdCommplatform", "innerPay InitSimpleFailed");
    // Cleared here because the callback is never handed on, so its operationUnLock cannot clear
    // the flag.
    Commplatform.operationLocked = false;
    Logger.d("NdCommplatform", "innerPay operationUnLock");
    this.payListener.finishPayProcess(-18003);
  }
  
  public void InitSimpleSuccess()
  {
    this.platform.innerPay(this.buyInfo, this.context, this.payListener, this.payMode, this.callback);
  }
}
