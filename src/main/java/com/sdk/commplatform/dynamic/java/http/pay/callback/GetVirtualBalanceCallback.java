/*
 * Adds a balance query's results to the transport outcomes: the balance model on success, or a
 * bare failure.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

public interface GetVirtualBalanceCallback extends RequestCallback {
    void getVirtualBalanceSuccess(GetVirtualBalanceModel model);

    void getVirtualBalanceFail();
}
