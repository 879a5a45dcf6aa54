/*
 * Follows a bundle-subscription flow that may include a login, and turns its outcome into one
 * listener answer and a timing report under "subbundle.action". operationSuccess reports the
 * elapsed time with the server's resultCode, marks the flow finished and maps that code to a
 * listener answer. operationEnd answers -1/-10 and reports "-1" only when no success came first.
 * innerLoginSuccess stores the login status, token and validity period, then refreshes the login.
 * operationUnLock releases the shared operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class Commplatform$41 implements OperationCallback {
    final Commplatform platform;
    final long startTime;
    final CallbackListener listener;
    /**
     * Only operationSuccess sets this, and it stops operationEnd from sending a second answer
     * after a success.
     */
    boolean finished;
    Commplatform$41(Commplatform commplatform, long startTime, CallbackListener callbackListener)
    {
      this.platform = commplatform;
      this.startTime = startTime;
      this.listener = callbackListener;
      this.finished = false;  
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
      SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.AccountLogin.toString());
      Commplatform.setToken(this.platform, session, Integer.parseInt(expires));
      // expires is in hours; the long literal keeps the product in long arithmetic, so "2" gives 7,200,000.
      // A non-numeric expires throws NumberFormatException.
      this.platform.loginValidDuration = Integer.parseInt(expires) * 3600000L;
      this.platform.refreshLogin();
    }

    @Override
    public void operationEnd() {
        if(!finished){
            Logger.d("NdCommplatform", "subscribeBundle -> login -> subscribeBundle -> operationEnd");
            this.listener.callback(-1, -10);
            
            long end = System.currentTimeMillis();
    		// The value sent is the difference from startTime, e.g. a start of 1000 and an end of
    		// 4500 send "3500".
    		RecordDataUtil.reportData(Commplatform.appContext, null, "subbundle.action", String.valueOf(end-this.startTime), "-1");
        }
    }

    @Override
    public void operationSuccess(String session, String expires, int resultCode) {
    	long end = System.currentTimeMillis();
		// The report comes before the flag and the mapping, so every success is recorded with its
		// raw resultCode.
		RecordDataUtil.reportData(Commplatform.appContext, null, "subbundle.action", String.valueOf(end-this.startTime), ""+resultCode);
		
    	finished = true;
        // Mapping: 0 gives 0/0; 2605 gives -1/-23004; 2608, 9993 or 9994 give -1/-28003; 9995
        // gives -1/-10011; any other code gives -1/-10.
        if (resultCode == 0) {
          Logger.d("NdCommplatform", "subscribeBundle -> login -> subscribeBundle -> operationSuccess");
          this.listener.callback(0, 0);
        }
        else if(resultCode == 2605){
        	this.listener.callback(-1, -23004);
        }
        else if(resultCode == 2608 || resultCode == 9993||resultCode == 9994){
        	this.listener.callback(-1, -28003);
        }else if (resultCode == 9995)
        {
          this.listener.callback(-1, -10011);
        }
        else {
          this.listener.callback(-1, -10);
        }
    }

    @Override
    public void operationUnLock() {
      Commplatform.operationLocked = false;
      Logger.d("NdCommplatform", "operationUnLock");
    }

}
