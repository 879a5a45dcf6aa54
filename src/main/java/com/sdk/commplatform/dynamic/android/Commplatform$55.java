/*
 * Relays the outcome of an SMS-sending request to a SendSmsToActivityCallback. Cancel, interface,
 * connection, HTTP and timeout errors, as well as an explicit sendSmsFail, all become the same
 * argument-less sendSmsFail, so their codes and messages are dropped. Only sendSmsSuccess passes
 * its model on, and nothing is logged or reported here.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

class Commplatform$55
  implements SendSmsCallback
{
  final Commplatform commplatform;
  final SendSmsToActivityCallback callback;
  
  Commplatform$55(Commplatform platform, SendSmsToActivityCallback callback)
  {
    this.commplatform = platform;
    this.callback = callback;
  }
  
  @Override
  public void onCanceled(Object request)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public boolean onCommonInterfaceError(Object request, int code, String message)
  {
    this.callback.sendSmsFail();
    // Returns false, unlike the direct-pay adapter, which returns true.
    return false;
  }
  
  @Override
  public void onConnectError(Object request, int code)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void onHttpError(Object request, int code)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void onRequestTimeout(Object request)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void sendSmsFail()
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void sendSmsSuccess(SendSmsResultModel model)
  {
    this.callback.sendSmsSuccess(model);
  }
}
