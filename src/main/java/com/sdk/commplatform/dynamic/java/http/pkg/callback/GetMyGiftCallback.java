/*
 * Adds the gift query's results to the transport outcomes: the list of the user's gifts, or a bare
 * failure.
 */
package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.entry.MyGiftInfo;
import com.sdk.commplatform.entry.MyGiftList;

public interface GetMyGiftCallback extends RequestCallback {
    void getMyGiftSuccess(MyGiftList<MyGiftInfo> giftList);

    void getMyGiftFailure();
}
