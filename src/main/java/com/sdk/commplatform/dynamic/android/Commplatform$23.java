/*
 * Handles the reply to an order lookup and answers the caller's CallbackListener. A successful
 * check passes the model to answerPaid, and a common interface error passes its code to
 * answerCode. A failed check, cancel, connect error, HTTP error or timeout sends -1 with null.
 * When the context is an Activity, checkPayFail, checkPaySuccess and onCommonInterfaceError post
 * their answer to the UI thread through the $23 runnables, while the other callbacks call the
 * listener on the current thread.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$23
  implements CheckPaySuccessCallback
{
  final Commplatform platform;
  final CallbackListener callbackListener;
  final Context context;
  final long startTime;

  Commplatform$23(Commplatform platform, CallbackListener callbackListener, Context context, long startTime)
  {
    this.platform = platform;
    this.callbackListener = callbackListener;
    this.context = context;
    this.startTime = startTime;
  }
  
  public void checkPayFail()
  {
    Logger.d("NdCommplatform", "checkPaySuccess: checkPayFail");
    if ((this.context instanceof Activity)) {
      Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$23$2(this));
    } else {
      this.callbackListener.callback(-1, null);
    }
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
  }
  
  public void checkPaySuccess(CheckPayResultModel model)
  {
    // Expects model and its orderInfo to be non-null, since both are read here before anything
    // else.
    Logger.d("NdCommplatform", "checkPaySuccess:  checkPayResultModel.orderInfo.orderStatus  = " + model.orderInfo.orderStatus);
    long now = System.currentTimeMillis();
    // Unlike the failure paths, the timing report goes out before the answer is delivered.
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "0");
    if ((this.context instanceof Activity)) {
      Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$23$3(this, model));
    } else {
      Commplatform.answerPaid(this.platform, this.callbackListener, model);
    }
  }
  
  /**
   * Cancel answers directly even for an Activity context, then reports "-1".
   */
  public void onCanceled(Object request)
  {
    this.callbackListener.callback(-1, null);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
  }
  
  public boolean onCommonInterfaceError(Object request, int code, String message)
  {
    if ((this.context instanceof Activity)) {
      Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$23$1(this, code));
    } else {
      Commplatform.answerCode(this.platform, this.callbackListener, code);
    }
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
    // Returns false after the code has gone to answerCode.
    return false;
  }
  
  /**
   * Connect and HTTP errors, like timeout, answer -1 with null but send no timing report and do
   * not use the code.
   */
  public void onConnectError(Object request, int code)
  {
    this.callbackListener.callback(-1, null);
  }
  
  public void onHttpError(Object request, int code)
  {
    this.callbackListener.callback(-1, null);
  }
  
  public void onRequestTimeout(Object request)
  {
    Logger.d("NdCommplatform", "checkPaySuccess timeout");
    this.callbackListener.callback(-1, null);
  }
}
