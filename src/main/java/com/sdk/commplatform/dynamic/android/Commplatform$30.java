/*
 * Handles the result of a version check and reports its timing on /tpf/i/checkVersion.action. A
 * new version that has a non-empty full or patch URL is shown in an update dialog, posted to the
 * UI thread of Commplatform.currentActivity. No new version starts NoUpdateActivity through
 * ProxyActivity. Failure reports its own code, cancel and interface errors report "-1", and
 * connect, HTTP and timeout errors are only logged. The stored activity appears only in a log
 * line.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Intent;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.login.callback.CheckVersionCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$30 implements CheckVersionCallback
{


    Commplatform$30(Commplatform platform, Activity hostActivity, long l)
    {
        commplatform = platform;
        activity = hostActivity;
        startTime = l;
    }

    public void checkVersionFailure(int i)
    {
        Logger.d("NdCommplatform", "checkVersion checkVersionFailure");
        long l = System.currentTimeMillis();
        // The failure code itself becomes the report result; for example, code 3 is reported as
        // "3".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(l - startTime), "" + i);
    }

    public void newVersion(CheckVersionResultModel checkVersionResultModel)
    {
        // Only the first app file in the result is examined.
        AppFile appFile = checkVersionResultModel.appFile.elementAt(0);
        // A file qualifies if it is non-null and has either a non-empty url or a non-empty
        // patchURL. For example, url "" with a patchURL set still shows the dialog. Otherwise no
        // dialog appears, yet the timing is still reported as a new version.
        if(appFile != null && (appFile.url != null && !appFile.url.equals("") || appFile.patchURL != null && !appFile.patchURL.equals("")))
        {
            Logger.d("NdCommplatform", "NewVersion startPage mActivity = " + Commplatform.currentActivity);
            Commplatform.currentActivity.runOnUiThread(new Commplatform$30$1(this, appFile));
        }
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(l - startTime), "0 new Version");
    }

    public void noNewVersion()
    {
        Intent intent = new Intent();
        intent.setClass(Commplatform.appContext, ProxyActivity.class);
        // ProxyActivity is told which UI class to host through the "extra.class" string extra.
        intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.NoUpdateActivity");
        // The application context can only start an activity as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Commplatform.appContext.startActivity(intent);
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(l - startTime), "0 No new Version");
    }

    public void onCanceled(Object obj)
    {
        Logger.d("NdCommplatform", "checkVersion onCanceled");
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(l - startTime), "-1");
    }

    public boolean onCommonInterfaceError(Object obj, int i, String s)
    {
        Logger.d("NdCommplatform", "checkVersion onCommonInterfaceError");
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(l - startTime), "-1");
        return false;
    }

    public void onConnectError(Object obj, int i)
    {
        Logger.d("NdCommplatform", "checkVersion onConnectError activity = " + activity);
    }

    public void onHttpError(Object obj, int i)
    {
        Logger.d("NdCommplatform", "checkVersion onHttpError");
    }

    public void onRequestTimeout(Object obj)
    {
        Logger.d("NdCommplatform", "checkVersion onRequestTimeout");
    }

    final Commplatform commplatform;
    final Activity activity;
    final long startTime;
}
