/*
 * Receives the SKU detail query's result and answers the held listener once per call. Only
 * querySkuDetailSuccess can produce code 0, and only when the model is non-null and its total is
 * above zero; in that case the listener gets the model's skuDetailList.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Every failure path, and an empty result, goes through answerFailure, so the listener sees the same
 * outcome for all of them.
 */
class Commplatform$52 implements QuerySkuDetailCallback {
    final Commplatform platform;
    final CallbackListener listener;

    Commplatform$52(Commplatform commplatform, CallbackListener callbackListener) {
        this.platform = commplatform;
        this.listener = callbackListener;

    }

    @Override
    public void onCanceled(Object obj) {
        Commplatform.answerFailure(this.platform, this.listener);
    }

    @Override
    public boolean onCommonInterfaceError(Object request, int code, String msg) {
        Commplatform.answerFailure(this.platform, this.listener);
        // The listener is answered before false is returned to the caller.
        return false;
    }

    @Override
    public void onConnectError(Object obj, int i) {
        Commplatform.answerFailure(this.platform, this.listener);
    }

    @Override
    public void onHttpError(Object obj, int i) {
        Commplatform.answerFailure(this.platform, this.listener);
    }

    @Override
    public void onRequestTimeout(Object obj) {
        Commplatform.answerFailure(this.platform, this.listener);
    }

    @Override
    public void querySkuDetailFail() {
        Commplatform.answerFailure(this.platform, this.listener);
    }

    @Override
    public void querySkuDetailSuccess(SkuDetailResultModel skuDetailResultModel) {
        Logger.d("NdCommplatform", "getSkuDetails querySkuDetailSuccess");
        // The check is on total, not on the list: a total of 0, or a negative one, counts as
        // failure even if a list is present.
        if (skuDetailResultModel == null || skuDetailResultModel.total <= 0) {
            Logger.d("NdCommplatform", "model is null or totol is 0");
            Commplatform.answerFailure(this.platform, this.listener);
        } else {
            // The list is passed on as it is, without its size being checked against total.
            this.listener.callback(0, skuDetailResultModel.skuDetailList);
        }
    }

}
