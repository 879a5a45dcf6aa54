/*
 * Receives the outcome of an auto-login or account-switch step and reports it to the caller's
 * login listener. Each outcome also posts the time elapsed since startTime to RecordDataUtil under
 * the auto-login path. The result sent is the failure code, 0, or the word switchAccount. Failure
 * and switch both hand the listener to afterFailedAutoOrSwitchAccount instead of finishing the
 * login here. unLocked only clears the shared operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginAndSwitchAccountCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$15
  implements AutoLoginAndSwitchAccountCallBack
{
  final Commplatform platform;
  final MiscCallbackListener.OnLoginProcessListener loginListener;
  /**
   * Millisecond timestamp that each report subtracts from the current time, so a start 1,500 ms
   * earlier is reported as "1500".
   */
  final long startTime;

  Commplatform$15(Commplatform platform, MiscCallbackListener.OnLoginProcessListener loginListener, long startTime)
  {
    this.platform = platform;
    this.loginListener = loginListener;
    this.startTime = startTime;
  }
  
  public void autoLoginFail(int code)
  {
    Logger.d("NdCommplatform", "autoLoginFail");
    // The listener is not finished in this method; afterFailedAutoOrSwitchAccount receives it and
    // decides what follows.
    this.platform.afterFailedAutoOrSwitchAccount(this.loginListener);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - this.startTime), "" + code);
  }
  
  public void autoLoginSuccess(AutoLoginResultModel result)
  {
    Logger.d("NdCommplatform", "autoLoginSuccess");
    // onAccountLogin gets the token and the expiry as a string before the listener hears 0.
    Commplatform.onAccountLogin(this.platform, result.token, String.valueOf(result.expires));
    this.loginListener.finishLoginProcess(0);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - this.startTime), "0");
  }
  
  public void switchAccount()
  {
    Logger.d("NdCommplatform", "switchAccount");
    this.platform.afterFailedAutoOrSwitchAccount(this.loginListener);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - this.startTime), "switchAccount");
  }
  
  public void unLocked()
  {
    Commplatform.operationLocked = false;
    Logger.d("NdCommplatform", "operationUnLock");
  }
}
