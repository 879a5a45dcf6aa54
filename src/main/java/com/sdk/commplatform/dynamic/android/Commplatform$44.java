/*
 * Handles the login that a request for the user's gifts needs first. After a successful login it
 * records the session through onAccountLogin, then requests the gifts with Commplatform.token and
 * hands on the same listener. If the login flow ends without that, the listener gets -1 and null.
 * The inner-login and unlock events are ignored.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$44
		implements OperationCallback {
	final Commplatform platform;
	final CallbackListener listener;

	Commplatform$44(Commplatform commplatform,
			CallbackListener callbackListener) {
		this.platform = commplatform;
		this.listener = callbackListener;
	}

	@Override
	public void innerLoginSuccess(String session, String expires) {
	}

	@Override
	public void operationEnd() {
		Logger.d("NdCommplatform", "getMyGift login -> operationEnd");
		this.listener.callback(-1, null);
	}

	@Override
	public void operationSuccess(String session, String expires,
			int resultCode) {
		Logger.d("NdCommplatform", "getMyGift login -> operationSuccess");
		// Cleared first, so closing the login page does not answer the listener a second time.
		WebviewActivity.setNdCommCallback(null);
		// This runs before the request, so the token read on the next line is taken after the
		// login has been recorded.
		Commplatform.onAccountLogin(this.platform, session, expires);
		Commplatform.requestMyGifts(this.platform, Commplatform.token, this.listener);
	}

	@Override
	public void operationUnLock() {
	}
}
