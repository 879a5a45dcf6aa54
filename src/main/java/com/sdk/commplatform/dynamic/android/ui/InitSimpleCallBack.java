/*
 * Callback with two outcomes, neither with arguments, for a simple init step.
 */
package com.sdk.commplatform.dynamic.android.ui;

public interface InitSimpleCallBack {
    void InitSimpleSuccess();

    void InitSimpleFailed();
}
