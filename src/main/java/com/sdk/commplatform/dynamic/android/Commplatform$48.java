/*
 * Timer task that starts a new thread running the held Commplatform's ActiveRecordThread on each
 * run, so the work runs off the timer's thread.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.TimerTask;

class Commplatform$48
		extends TimerTask {
	final Commplatform platform;

	Commplatform$48(Commplatform commplatform) {
		this.platform = commplatform;
	}

	@Override
	public void run() {
		Thread thread = new Thread(this.platform.new ActiveRecordThread());
		thread.start();
		Logger.d("NdCommplatform", "startTimer");
	}
}
