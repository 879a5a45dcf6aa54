/*
 * Collects the result of an asynchronous pay operation and finishes the caller's pay listener. It
 * follows the same handled pattern as the synchronous pay callback. operationSuccess marks the
 * result delivered, removes the serial from both pay maps and translates resultCode, while
 * operationEnd reports -18004 only when no success arrived. Reports go under the payasyn path, and
 * innerLoginSuccess forwards a login done during pay to onAccountLogin.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BuyInfo;

class Commplatform$20
  implements OperationCallback
{
  final Commplatform platform;
  final long startTime;
  final BuyInfo buyInfo;
  final MiscCallbackListener.OnPayProcessListener payListener;
  // set once a pay result has been delivered, so operationEnd does not report a failure
  boolean handled;

  Commplatform$20(Commplatform platform, long startTime, BuyInfo buyInfo, MiscCallbackListener.OnPayProcessListener payListener)
  {
    this.platform = platform;
    this.startTime = startTime;
    this.buyInfo = buyInfo;
    this.payListener = payListener;
    this.handled = false;
  }
  
  public void innerLoginSuccess(String session, String expires)
  {
    Logger.d("NdCommplatform", "uniPayAsyn -> login -> operationSuccess");
    // The session from a login inside pay goes to onAccountLogin, and handled stays false.
    Commplatform.onAccountLogin(this.platform, session, expires);
  }
  
  public void operationEnd()
  {
    Logger.d("NdCommplatform", "uniPayAsyn -> operationEnd");
    if (!this.handled)
    {
      this.payListener.finishPayProcess(-18004);
      GAUtils.submitEvent("pay_gamerequest_result", "async", "resultCode=-18004");
      long now = System.currentTimeMillis();
      RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/payasyn.action", String.valueOf(now - this.startTime), "-1");
    }
  }
  
  public void operationSuccess(String session, String expires, int resultCode)
  {
    // Set before anything else so a later operationEnd sees the result as delivered.
    this.handled = true;
    Logger.d("NdCommplatform", "uniPayAsyn -> operationSuccess resultCode = " + resultCode);
    long now = System.currentTimeMillis();
    // The timing result is "0" for every resultCode, including the ones turned into errors below.
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/payasyn.action", String.valueOf(now - this.startTime), "0");
    this.platform.deletePayMap(this.buyInfo.getSerial());
    this.platform.deletePayContextMap(this.buyInfo.getSerial());
    // Translation: 0 stays 0, 20504 becomes -6004, 20505 becomes -4004, and any other code, for
    // example 1, becomes -18003. Each choice is also sent to GAUtils with the same number.
    if (resultCode == 0)
    {
      this.payListener.finishPayProcess(0);
      GAUtils.submitEvent("pay_gamerequest_result", "async", "resultCode=0");
    }
    else if (resultCode == 20504)
    {
      this.payListener.finishPayProcess(-6004);
      GAUtils.submitEvent("pay_gamerequest_result", "async", "resultCode=-6004");
    }
    else if (resultCode == 20505)
    {
      this.payListener.finishPayProcess(-4004);
      GAUtils.submitEvent("pay_gamerequest_result", "async", "resultCode=-4004");
    }
    else
    {
      this.payListener.finishPayProcess(-18003);
      GAUtils.submitEvent("pay_gamerequest_result", "async", "resultCode=-18003");
    }
  }
  
  /**
   * Clears the static operationLocked flag, which the login callbacks also clear; it does not
   * finish the pay listener.
   */
  public void operationUnLock()
  {
    Commplatform.operationLocked = false;
    Logger.d("NdCommplatform", "operationUnLock");
  }
}
