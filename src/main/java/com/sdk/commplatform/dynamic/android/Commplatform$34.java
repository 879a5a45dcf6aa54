package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.sms.ISendSmsStatusCallBack;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Outcome of sending the SMS. Success continues through queryAuthSubExt and failure through
 * answerStoredAuthSub. Both receive the same context and listener, so the listener is answered further
 * along, not here.
 */
class Commplatform$34 implements ISendSmsStatusCallBack {
    final Commplatform platform;
    final Context context;
    final CallbackListener listener;

    Commplatform$34(Commplatform platform, Context context, CallbackListener listener) {
        this.platform = platform;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void sendSmsStatusSuccess() {
        GAUtils.submitEvent("pay_smsapi_result", "shell", "success");
        Commplatform.queryAuthSubExt(this.platform, this.context, this.listener);
    }

    @Override
    public void sendSmsStatusFailed() {
        GAUtils.submitEvent("pay_smsapi_result", "shell", "failed");
        Logger.d("NdCommplatform", "send sms failed");
        Commplatform.answerStoredAuthSub(this.platform, this.context, this.listener);
    }
}
