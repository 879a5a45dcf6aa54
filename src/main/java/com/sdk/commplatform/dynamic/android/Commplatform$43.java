/*
 * Turns the result of the bundle-list request into one listener answer and, for some outcomes, a
 * timing report under "/tpf/i/getSubBundle.action". Success answers 0 with the list and reports
 * "0". Failure and cancel answer -1 with null and report "-1". A common interface error answers
 * the same way but reports its code. Connect, HTTP and timeout errors answer -1 with null and send
 * no report.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgListCallback;
import com.sdk.commplatform.entry.MyBundleInfo;
import com.sdk.commplatform.entry.MyBundleList;

class Commplatform$43 implements GetPkgListCallback {
	final Commplatform platform;
	
	final CallbackListener listener;
	final long startTime;

	Commplatform$43(Commplatform commplatform,
			CallbackListener callbackListener, long l) {
		this.platform = commplatform;
		this.listener = callbackListener;
		this.startTime = l;
	}

	@Override
	public void getPkgListFail() {
		this.listener.callback(-1, null);
		
		long end = System.currentTimeMillis();
		// The end time is taken after the listener returns, so the reported duration includes the
		// time spent in the callback.
		RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(end-this.startTime), "-1");
	}

	@Override
	public void getPkgListSuccess(
			MyBundleList<MyBundleInfo> bundleList) {
		this.listener.callback(0, bundleList);
		
		long end = System.currentTimeMillis();
		RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(end-this.startTime), "0");
	}

	@Override
	public void onCanceled(Object obj) {
		this.listener.callback(-1, null);
		
		long end = System.currentTimeMillis();
		RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(end-this.startTime), "-1");
	}

	@Override
	public boolean onCommonInterfaceError(Object obj, int code,
			String msg) {
		this.listener.callback(-1, null);
		
		long end = System.currentTimeMillis();
		// The status carries the server's code, e.g. code 500 is reported as "500", unlike the
		// fixed "-1" of the other failures.
		RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(end-this.startTime), code+"");
		
		return false;
	}

	@Override
	public void onConnectError(Object obj, int code) {
		// This and the next two network-level failures answer the listener but send no timing
		// report.
		this.listener.callback(-1, null);
	}

	@Override
	public void onHttpError(Object obj, int code) {
		this.listener.callback(-1, null);
	}

	@Override
	public void onRequestTimeout(Object obj) {
		this.listener.callback(-1, null);
	}
}
