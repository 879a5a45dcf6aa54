/*
 * Relays the result of a direct-pay confirmation request to a DirectPayResultCallback, reporting
 * each outcome through RecordDataUtil.reportData2 before the callback runs. Every failure path
 * (explicit failure, cancel, interface error, connection, HTTP or timeout) reports
 * "confirmPayFailed" and forwards a failure code. Only directPaySuccess reports
 * "confirmPaySuccess" and passes its model on. The reported duration comes from two static fields
 * of UniPayExtPageActivity, so both must be set before a result arrives.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

class Commplatform$54
  implements DirectPayCallback
{
  final Commplatform commplatform;
  final DirectPayResultCallback callback;
  
  Commplatform$54(Commplatform platform, DirectPayResultCallback callback)
  {
    this.commplatform = platform;
    this.callback = callback;
  }
  
  @Override
  public void directPayFail()
  {
    // The elapsed value is finishOperTime minus confirmPayBeginTime, so 5200 - 3000 is sent as
    // "2200". On failure the description is read from the platform's stored unipayExtResultModel,
    // which must be non-null here; otherwise this line throws and the callback is never reached.
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.confirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public void directPaySuccess(UnipayExtResultModel model)
  {
    // On success the description comes from the returned model instead of the platform's stored
    // one.
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPaySuccess", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.confirmPayBeginTime), model.operDesc);
    this.callback.directPaySuccess(model);
  }
  
  @Override
  public void onCanceled(Object request)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.confirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public boolean onCommonInterfaceError(Object request, int code, String message)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.confirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    // Only this path forwards the server's own code; every other failure sends -1.
    this.callback.directPayFail(code);
    // Returns true, whereas the SMS and order-query adapters return false for the same event.
    return true;
  }
  
  @Override
  public void onConnectError(Object request, int code)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.confirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public void onHttpError(Object request, int code)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.confirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public void onRequestTimeout(Object request)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.confirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
}
