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
  
  Commplatform$54(Commplatform paramCommplatform, DirectPayResultCallback paramDirectPayResultCallback)
  {
    this.commplatform = paramCommplatform;
    this.callback = paramDirectPayResultCallback;
  }
  
  @Override
  public void directPayFail()
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public void directPaySuccess(UnipayExtResultModel paramUnipayExtResultModel)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPaySuccess", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), paramUnipayExtResultModel.operDesc);
    this.callback.directPaySuccess(paramUnipayExtResultModel);
  }
  
  @Override
  public void onCanceled(Object paramObject)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public boolean onCommonInterfaceError(Object paramObject, int paramInt, String paramString)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(paramInt);
    return true;
  }
  
  @Override
  public void onConnectError(Object paramObject, int paramInt)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public void onHttpError(Object paramObject, int paramInt)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
  
  @Override
  public void onRequestTimeout(Object paramObject)
  {
    RecordDataUtil.reportData2(Commplatform.sdkContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.unipayExtResultModel.operDesc);
    this.callback.directPayFail(-1);
  }
}
