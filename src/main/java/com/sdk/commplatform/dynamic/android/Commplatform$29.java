/*
 * Receives the result of a game-coin balance query and passes it to the caller's listener, then
 * reports the timing on /tpf/i/getGameCoinBalance.action. When the saved context is an Activity,
 * success and fail results are posted to its UI thread; otherwise the listener is called on the
 * current thread. Success gives code 0 with the balance and reports "0"; every other path gives -1
 * with null data. Only fail, cancel and interface errors also report "-1".
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$29 implements GetVirtualBalanceCallback
{


    Commplatform$29(Commplatform platform, CallbackListener callbackListener, long l, Context ctx)
    {
        commplatform = platform;
        listener = callbackListener;
        startTime = l;
        context = ctx;
    }

    public void getVirtualBalanceFail()
    {
        Logger.d("NdCommplatform", "getVirtualBalance getVirtualBalanceFail");
        if(context instanceof Activity)
        {
            Commplatform.activityOf(commplatform, context).runOnUiThread(new Commplatform$29$2(this));
        } else
        {
            listener.callback(-1, null);
        }
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(l - startTime), "-1");
    }

    public void getVirtualBalanceSuccess(GetVirtualBalanceModel getVirtualBalanceModel)
    {
        Logger.d("NdCommplatform", "getVirtualBalance desc=" + getVirtualBalanceModel.operDesc + "operResultCode=" + getVirtualBalanceModel.operResultCode + "gameCoinBalance=" + getVirtualBalanceModel.gameCoinBalance);
        if(context instanceof Activity)
        {
            Commplatform.activityOf(commplatform, context).runOnUiThread(new Commplatform$29$1(this, getVirtualBalanceModel));
        } else
        {
            // Same result as Commplatform$29$1, delivered without switching threads.
            listener.callback(0, getVirtualBalanceModel.gameCoinBalance);
        }
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(l - startTime), "0");
    }

    public void onCanceled(Object obj)
    {
        listener.callback(-1, null);
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(l - startTime), "-1");
    }

    /**
     * This path ignores the error code and always calls the listener on the current thread, even
     * when the context is an Activity.
     */
    public boolean onCommonInterfaceError(Object obj, int i, String s)
    {
        listener.callback(-1, null);
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(l - startTime), "-1");
        return false;
    }

    /**
     * Connect, HTTP and timeout errors notify the listener but send no timing report.
     */
    public void onConnectError(Object obj, int i)
    {
        listener.callback(-1, null);
    }

    public void onHttpError(Object obj, int i)
    {
        listener.callback(-1, null);
    }

    public void onRequestTimeout(Object obj)
    {
        listener.callback(-1, null);
    }

    final Commplatform commplatform;
    final CallbackListener listener;
    final long startTime;
    final Context context;
}
