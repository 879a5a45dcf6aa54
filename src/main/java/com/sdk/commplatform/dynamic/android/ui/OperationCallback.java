/*
 * Pages report results here, then call operationUnLock and operationEnd when they are destroyed.
 */
package com.sdk.commplatform.dynamic.android.ui;

public interface OperationCallback {
    void innerLoginSuccess(String session, String expires);

    void operationSuccess(String session, String expires, int resultCode);

    void operationEnd();

    void operationUnLock();
}
