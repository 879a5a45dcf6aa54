package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;

/**
 * Holds a guest login until a simple init finishes.
 */
class Commplatform$17
  implements InitSimpleCallBack
{
  final Commplatform platform;
  final Context context;
  final MiscCallbackListener.OnLoginProcessListener loginListener;
  final GuestLoginModel guestLoginModel;

  Commplatform$17(Commplatform platform, Context context, MiscCallbackListener.OnLoginProcessListener loginListener, GuestLoginModel guestLoginModel)
  {
    this.platform = platform;
    this.context = context;
    this.loginListener = loginListener;
    this.guestLoginModel = guestLoginModel;
  }
  
  public void InitSimpleFailed()
  {
    // If init fails, the login ends with -1 and requestGuestLogin is never called.
    this.loginListener.finishLoginProcess(-1);
  }
  
  public void InitSimpleSuccess()
  {
    // On success the captured context, listener and guest model go to requestGuestLogin.
    Commplatform.requestGuestLogin(this.platform, this.context, this.loginListener, this.guestLoginModel);
  }
}
