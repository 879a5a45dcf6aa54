/*
 * The two listener types that report only a finishing code, one for login and one for pay.
 */
package com.sdk.commplatform;

public class MiscCallbackListener {
    public interface OnLoginProcessListener {
        void finishLoginProcess(int code);
    }

    public interface OnPayProcessListener {
        void finishPayProcess(int code);
    }
}
