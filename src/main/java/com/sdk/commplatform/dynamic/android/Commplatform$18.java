/*
 * Handles the reply to a guest login request and finishes the caller's login listener. On success
 * it stores the token, account type, account and a GuestLogin status, sets loginValidDuration and
 * calls refreshLogin, then finishes with 0. The failure paths reset the stored status to NotLogin
 * and finish with -10, or with -12 on cancel. Only guestLoginFailure and guestLoginSuccess switch
 * to the UI thread when the context is an Activity, through the $18$2 and $18$1 runnables. The
 * other callbacks call the listener on whatever thread invokes them.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class Commplatform$18
  implements GuestLoginCallback
{
  final Commplatform platform;
  final long startTime;
  final Context context;
  final MiscCallbackListener.OnLoginProcessListener loginListener;

  Commplatform$18(Commplatform platform, long startTime, Context context, MiscCallbackListener.OnLoginProcessListener loginListener)
  {
    this.platform = platform;
    this.startTime = startTime;
    this.context = context;
    this.loginListener = loginListener;
  }
  
  public void guestLoginFailure(int code)
  {
    GAUtils.submitEvent("pay_gamelogin_result", "guest", "login failed");
    Logger.d("NdCommplatform", "ndLoginEx guestLoginFailure code = " + code);
    SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
    // Only an Activity can post to its UI thread; any other Context has the listener called
    // directly on the current thread.
    if ((this.context instanceof Activity)) {
      Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$18$2(this));
    } else {
      this.loginListener.finishLoginProcess(-10);
    }
    long now = System.currentTimeMillis();
    // Reported after the listener has been called or posted, with the raw failure code as the
    // result text.
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "" + code);
  }
  
  public void guestLoginSuccess(GuestLoginResultModel result)
  {
    GAUtils.submitEvent("pay_gamelogin_result", "guest", "login success");
    Logger.d("NdCommplatform", "ndLoginEx guestLoginSuccess");
    long now = System.currentTimeMillis();
    // The timing report goes out before any login state is stored, so it is sent even if a later
    // step throws.
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "0");
    Commplatform.setToken(this.platform, result.token, result.expires);
    SDKSharePreference.setLoginAccountType(Commplatform.appContext, result.loginType);
    SDKSharePreference.setLoginAccount(Commplatform.appContext, result.account);
    SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.GuestLogin.toString());
    // The L suffix makes this a long multiplication, so it does not wrap at int range. An expires
    // of 2 (hours) gives 7,200,000.
    this.platform.loginValidDuration = (result.expires * 3600000L);
    this.platform.refreshLogin();
    // The listener hears 0 last, after the token, stored account data and refreshLogin have all
    // been handled.
    if ((this.context instanceof Activity)) {
      Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$18$1(this));
    } else {
      this.loginListener.finishLoginProcess(0);
    }
  }
  
  public void onCanceled(Object request)
  {
    GAUtils.submitEvent("pay_gamelogin_result", "guest", "canceled");
    SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
    // Cancel is the one failure here that finishes with -12 rather than -10, and it calls the
    // listener directly even when the context is an Activity.
    this.loginListener.finishLoginProcess(-12);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "-1");
  }
  
  /**
   * Like the transport errors below, this sets NotLogin and finishes with -10 without a timing
   * report; the code and message are not used.
   */
  public boolean onCommonInterfaceError(Object request, int code, String message)
  {
    GAUtils.submitEvent("pay_gamelogin_result", "guest", "commonInterface Error");
    SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
    this.loginListener.finishLoginProcess(-10);
    return false;
  }
  
  public void onConnectError(Object request, int code)
  {
    GAUtils.submitEvent("pay_gamelogin_result", "guest", "connect Error");
    SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
    this.loginListener.finishLoginProcess(-10);
  }
  
  public void onHttpError(Object request, int code)
  {
    GAUtils.submitEvent("pay_gamelogin_result", "guest", "http Error");
    SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
    this.loginListener.finishLoginProcess(-10);
  }
  
  public void onRequestTimeout(Object request)
  {
    GAUtils.submitEvent("pay_gamelogin_result", "guest", "timeout");
    SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
    this.loginListener.finishLoginProcess(-10);
  }
}
