/*
 * Receives the outcome of the online authSubExt request and either answers the CallbackListener or
 * hands the result on. Success stores the expiry with SDKSharePreference and answers (0, 0)
 * directly. Failure and the four transport errors post a Commplatform$32$n runnable to the UI
 * thread of activityOf(platform, context). Cancel defers to answerStoredAuthSub. Success, failure,
 * cancel and the common interface error each report elapsed time since startTime under
 * /tpf/i/authSubExt.action, while connect, HTTP and timeout errors report nothing.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$32 implements AuthSubCallback {
    final Commplatform platform;
    final Context context;
    final CallbackListener listener;
    /**
     * Set by the creator. Each report sends currentTimeMillis minus this value as a decimal
     * string, so a start of 1000 and an end of 1350 sends "350".
     */
    final long startTime;

    Commplatform$32(Commplatform platform, Context context, CallbackListener listener, long startTime) {
        this.platform = platform;
        this.context = context;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void authSubFailed(int resultCode, String message) {
        Logger.d("NdCommplatform", "authSubExt authSubFailed resultCode=" + resultCode);
        GAUtils.submitEvent("shell_authsub_result", "online", "failed:" + resultCode);
        long endTime = System.currentTimeMillis();
        // The result field is the failure code as text, so 7 becomes "7". Cancel sends "-1" and
        // success sends "0" in the same slot.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - this.startTime), "" + resultCode);
        // Handling of the failure message is posted to the UI thread of the object returned by
        // activityOf.
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$32$5(this, message));
    }

    @Override
    public void authSubSuccess(String authExpireTime) {
        Logger.d("NdCommplatform", "authSubExt authSubSuccess");
        GAUtils.submitEvent("shell_authsub_result", "online", "success");
        SDKSharePreference.setAuthSubExpireTime(this.context, authExpireTime);
        // Unlike the failure paths, success answers the listener on whatever thread delivers it,
        // and before the timing report is sent.
        this.listener.callback(0, 0);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - this.startTime), "0");
    }

    @Override
    public void onCanceled(Object tag) {
        Logger.d("NdCommplatform", "authSubExt onCanceled");
        // Cancel hands the listener to answerStoredAuthSub instead of answering it here.
        Commplatform.answerStoredAuthSub(this.platform, this.context, this.listener);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int resultCode, String message) {
        Logger.d("NdCommplatform", "authSubExt onCommonInterfaceError");
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$32$4(this));
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - this.startTime), "" + resultCode);
        // Returns false, as every onCommonInterfaceError handler in these callbacks does.
        return false;
    }

    @Override
    public void onConnectError(Object tag, int resultCode) {
        Logger.d("NdCommplatform", "authSubExt onConnectError");
        // Connect, HTTP and timeout errors log and post a runnable but send no timing report, so
        // their durations are not recorded under authSubExt.
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$32$3(this));
    }

    @Override
    public void onHttpError(Object tag, int resultCode) {
        Logger.d("NdCommplatform", "authSubExt onHttpError");
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$32$2(this));
    }

    @Override
    public void onRequestTimeout(Object tag) {
        Logger.d("NdCommplatform", "authSubExt onRequestTimeout");
        Commplatform.activityOf(this.platform, this.context).runOnUiThread(new Commplatform$32$1(this));
    }
}
