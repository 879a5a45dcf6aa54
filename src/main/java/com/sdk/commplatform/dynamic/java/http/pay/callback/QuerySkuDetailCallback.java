/*
 * Adds a product detail query's results to the transport outcomes: the product list model, or a
 * bare failure.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;

public interface QuerySkuDetailCallback extends RequestCallback {
    void querySkuDetailSuccess(SkuDetailResultModel model);

    void querySkuDetailFail();
}
