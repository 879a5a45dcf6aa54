/*
 * Receives the end of a login-page operation and tells the caller's login listener the result.
 * operationSuccess records the session through onAccountLogin and finishes with 0. operationEnd
 * finishes with -12 only when the stored login status does not read AccountLogin, so a status
 * already set to AccountLogin makes the end add nothing. Both paths report the time elapsed since
 * startTime under the login-page path, and innerLoginSuccess does nothing here.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class Commplatform$16
  implements OperationCallback
{
  final Commplatform platform;
  final MiscCallbackListener.OnLoginProcessListener loginListener;
  final long startTime;

  Commplatform$16(Commplatform platform, MiscCallbackListener.OnLoginProcessListener loginListener, long startTime)
  {
    this.platform = platform;
    this.loginListener = loginListener;
    this.startTime = startTime;
  }
  
  /**
   * Empty: this login flow takes its session from operationSuccess instead.
   */
  public void innerLoginSuccess(String session, String expires) {}
  
  public void operationEnd()
  {
    Logger.d("NdCommplatform", "login operationEnd mLoginStatus = " + SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext));
    // The stored status is compared with the text of LoginStatus.AccountLogin, and any other
    // stored value counts as a failed login that yields -12 and a "-1" report.
    if (!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString()))
    {
      this.loginListener.finishLoginProcess(-12);
      GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
      long now = System.currentTimeMillis();
      RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/loginPage.action", String.valueOf(now - this.startTime), "-1");
    }
  }
  
  public void operationSuccess(String session, String expires, int resultCode)
  {
    Logger.d("NdCommplatform", "login operationSuccess session = " + session + " expires = " + expires);
    // onAccountLogin runs with the session before the listener is told 0.
    Commplatform.onAccountLogin(this.platform, session, expires);
    this.loginListener.finishLoginProcess(0);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/loginPage.action", String.valueOf(now - this.startTime), "0");
  }
  
  public void operationUnLock()
  {
    Commplatform.operationLocked = false;
    Logger.d("NdCommplatform", "operationUnLock");
  }
}
