/*
 * Receives the outcome of a pay-result query, forwards it to the caller's listener, then reports
 * how long the request took. When the saved context is an Activity, the fail, success and
 * interface-error results are posted to its UI thread through small Runnables; otherwise the
 * listener is called on the current thread. Each report uses the /tpf/i/getOrder.action path with
 * the elapsed milliseconds since startTime, and "0" for success or "-1" otherwise. Cancel,
 * connect, HTTP and timeout errors call the listener directly with -1, and of these only cancel
 * sends a timing report.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$25 implements CheckPaySuccessCallback
{


    Commplatform$25(Commplatform platform, CallbackListener callbackListener, Context ctx, long l)
    {
        commplatform = platform;
        listener = callbackListener;
        context = ctx;
        startTime = l;
    }

    public void checkPayFail()
    {
        Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPayFail");
        if(context instanceof Activity)
        {
            Commplatform.activityOf(commplatform, context).runOnUiThread(new Commplatform$25$2(this));
        } else
        {
            listener.callback(-1, null);
        }
        // The report is sent after the listener is called or posted, so on the Activity path it
        // can go out before the listener runs.
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - startTime), "-1");
    }

    public void checkPaySuccess(CheckPayResultModel checkPayResultModel)
    {
        Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPaySuccess operResultCode =  " + checkPayResultModel.operResultCode);
        if(context instanceof Activity)
        {
            Commplatform.activityOf(commplatform, context).runOnUiThread(new Commplatform$25$3(this, checkPayResultModel));
        } else
        {
            Commplatform.answerPayResult(commplatform, listener, checkPayResultModel);
        }
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - startTime), "0");
    }

    public void onCanceled(Object obj)
    {
        listener.callback(-1, null);
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - startTime), "-1");
    }

    public boolean onCommonInterfaceError(Object obj, int i, String s)
    {
        // Unlike the other error paths, this one passes the server's code i on, through
        // Commplatform$25$1 or answerCode, rather than a fixed -1.
        if(context instanceof Activity)
        {
            Commplatform.activityOf(commplatform, context).runOnUiThread(new Commplatform$25$1(this, i));
        } else
        {
            Commplatform.answerCode(commplatform, listener, i);
        }
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - startTime), "-1");
        return false;
    }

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
        Logger.d("NdCommplatform", "checkPaySuccess timeout");
        listener.callback(-1, null);
    }

    final Commplatform commplatform;
    final CallbackListener listener;
    final Context context;
    /**
     * Time taken by the creator and subtracted from System.currentTimeMillis for each report; for
     * example, a request started at 1000 and answered at 2500 is reported as "1500".
     */
    final long startTime;
}
