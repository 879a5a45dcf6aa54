/*
 * Callback for automatic login: a result model on success, an int code on failure, plus
 * switch-account and unlock notices.
 */
package com.sdk.commplatform.dynamic.android.ui;

import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;

public interface AutoLoginAndSwitchAccountCallBack {
    void autoLoginSuccess(AutoLoginResultModel result);

    void autoLoginFail(int code);

    void switchAccount();

    void unLocked();
}
