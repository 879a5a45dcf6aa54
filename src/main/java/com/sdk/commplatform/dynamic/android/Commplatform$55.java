package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

class Commplatform$55
  implements SendSmsCallback
{
  final Commplatform commplatform;
  final SendSmsToActivityCallback callback;
  
  Commplatform$55(Commplatform paramCommplatform, SendSmsToActivityCallback paramSendSmsToActivityCallback)
  {
    this.commplatform = paramCommplatform;
    this.callback = paramSendSmsToActivityCallback;
  }
  
  @Override
  public void onCanceled(Object paramObject)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public boolean onCommonInterfaceError(Object paramObject, int paramInt, String paramString)
  {
    this.callback.sendSmsFail();
    return false;
  }
  
  @Override
  public void onConnectError(Object paramObject, int paramInt)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void onHttpError(Object paramObject, int paramInt)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void onRequestTimeout(Object paramObject)
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void sendSmsFail()
  {
    this.callback.sendSmsFail();
  }
  
  @Override
  public void sendSmsSuccess(SendSmsResultModel paramSendSmsResultModel)
  {
    this.callback.sendSmsSuccess(paramSendSmsResultModel);
  }
}
