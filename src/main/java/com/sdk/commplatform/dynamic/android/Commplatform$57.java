/*
 * Handles the reply to an order-status query and relays it to a CallbackListener. When the stored
 * context is an Activity, explicit failure, success and interface-error results reach the listener
 * on that Activity's UI thread through the Commplatform$57$1–3 runnables; otherwise the listener
 * is called on the current thread. Those three paths, plus cancel, report the query's elapsed time
 * against "/tpf/i/getOrder.action", with "0" for success and "-1" otherwise. Connection, HTTP and
 * timeout errors call the listener directly with -1 and report nothing.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$57
  implements CheckPaySuccessCallback
{
  final Commplatform commplatform;
  final CallbackListener listener;
  final Context context;
  /**
   * Milliseconds at which the query began; each report subtracts it from the current time, so a
   * query started at 1000 and answered at 1450 reports "450".
   */
  final long startTime;
  
  Commplatform$57(Commplatform platform, CallbackListener listener, Context context, long startTime)
  {
    this.commplatform = platform;
    this.listener = listener;
    this.context = context;
    this.startTime = startTime;
  }
  
  @Override
  public void checkPayFail()
  {
    Logger.d("NdCommplatform", "queryPayment: queryPaymentFail");
    // The instanceof test decides the thread. Only an Activity offers runOnUiThread, so any other
    // context gets the listener on the calling thread.
    if ((this.context instanceof Activity)) {
      Commplatform.activityOf(this.commplatform, this.context).runOnUiThread(new Commplatform$57$2(this));
    } else {
      this.listener.callback(-1, null);
    }
    long l = System.currentTimeMillis();
    // On the UI-thread path this report can be sent before the posted listener call actually runs.
    RecordDataUtil.reportData(Commplatform.sdkContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
  }
  
  @Override
  public void checkPaySuccess(CheckPayResultModel model)
  {
    Logger.d("NdCommplatform", "queryPayment success:  checkPayResultModel.orderInfo.orderStatus  = " + model.orderInfo.orderStatus);
    long l = System.currentTimeMillis();
    // On success the report is sent before the listener is notified, which is the reverse of the
    // failure paths.
    RecordDataUtil.reportData(Commplatform.sdkContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "0");
    if ((this.context instanceof Activity))
    {
      Commplatform.activityOf(this.commplatform, this.context).runOnUiThread(new Commplatform$57$3(this, model));
      // Returns early so the listener is not called a second time below.
      return;
    }
    Commplatform.answerOrderStatus(this.commplatform, this.listener, model);
  }
  
  @Override
  public void onCanceled(Object request)
  {
    // Cancel always calls the listener on the current thread, even when the context is an
    // Activity.
    this.listener.callback(-1, null);
    long l = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.sdkContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
  }
  
  @Override
  public boolean onCommonInterfaceError(Object request, int code, String message)
  {
    if ((this.context instanceof Activity)) {
      Commplatform.activityOf(this.commplatform, this.context).runOnUiThread(new Commplatform$57$1(this, code));
    } else {
      Commplatform.answerCode(this.commplatform, this.listener, code);
    }
    long l = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.sdkContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
    return false;
  }
  
  @Override
  public void onConnectError(Object request, int code)
  {
    // Connection and HTTP errors drop their code, send -1 and send no timing report.
    this.listener.callback(-1, null);
  }
  
  @Override
  public void onHttpError(Object request, int code)
  {
    this.listener.callback(-1, null);
  }
  
  @Override
  public void onRequestTimeout(Object request)
  {
    Logger.d("NdCommplatform", "checkPaySuccess timeout");
    this.listener.callback(-1, null);
  }
}
