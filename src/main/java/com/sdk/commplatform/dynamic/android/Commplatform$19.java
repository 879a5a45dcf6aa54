/*
 * Collects the result of a synchronous pay operation and finishes the caller's pay listener.
 * operationSuccess sets handled, clears the serial from the pay maps, and maps resultCode 0 to 0
 * and any other code to -18003. operationEnd sends -18004 only if no success came first. A login
 * done within the pay flow passes its session to onAccountLogin without settling the payment, and
 * operationUnLock clears the shared operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BuyInfo;

class Commplatform$19
  implements OperationCallback
{
  final Commplatform platform;
  final long startTime;
  final BuyInfo buyInfo;
  final MiscCallbackListener.OnPayProcessListener payListener;
  // set once a pay result has been delivered, so operationEnd does not report a failure
  boolean handled;

  Commplatform$19(Commplatform platform, long startTime, BuyInfo buyInfo, MiscCallbackListener.OnPayProcessListener payListener)
  {
    this.platform = platform;
    this.startTime = startTime;
    this.buyInfo = buyInfo;
    this.payListener = payListener;
    this.handled = false;
  }
  
  /**
   * This is a login done inside pay. The session goes to onAccountLogin, but the pay result is still
   * pending, so handled stays false.
   */
  public void innerLoginSuccess(String session, String expires)
  {
    Logger.d("NdCommplatform", "uniPay -> login -> operationSuccess");
    Commplatform.onAccountLogin(this.platform, session, expires);
  }
  
  public void operationEnd()
  {
    Logger.d("NdCommplatform", "uniPay -> operationEnd");
    if (!this.handled)
    {
      this.payListener.finishPayProcess(-18004);
      GAUtils.submitEvent("pay_gamerequest_result", "sync", "resultCode=-18004");
      long now = System.currentTimeMillis();
      RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/pay.action", String.valueOf(now - this.startTime), "-1");
    }
  }
  
  public void operationSuccess(String session, String expires, int resultCode)
  {
    // Set first, so an operationEnd arriving after this does not also report -18004.
    this.handled = true;
    Logger.d("NdCommplatform", "uniPay -> operationSuccess resultCode = " + resultCode);
    long now = System.currentTimeMillis();
    // The timing report says "0" even when resultCode is nonzero and the listener gets -18003.
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/pay.action", String.valueOf(now - this.startTime), "0");
    // The serial is removed from both maps whatever resultCode is; for example, 5 still clears
    // them and then yields -18003.
    this.platform.deletePayMap(this.buyInfo.getSerial());
    this.platform.deletePayContextMap(this.buyInfo.getSerial());
    if (resultCode == 0)
    {
      this.payListener.finishPayProcess(0);
      GAUtils.submitEvent("pay_gamerequest_result", "sync", "resultCode=0");
    }
    else
    {
      this.payListener.finishPayProcess(-18003);
      GAUtils.submitEvent("pay_gamerequest_result", "sync", "resultCode=-18003");
    }
  }
  
  public void operationUnLock()
  {
    Commplatform.operationLocked = false;
    Logger.d("NdCommplatform", "operationUnLock");
  }
}
