/*
 * Timer task that records usage spans in the record table, keeping its running position in the
 * shared Commplatform.beginTime and nextDayOfBeginTime. The first run only sets that position from
 * the current time. On later runs, if another package's activity is on top, the position moves to
 * now and nothing is written. If the app is on top, the span from beginTime to now is written,
 * split in two when the next-day value has changed, and the position then moves to now.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.ActivityManager;

import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.TimeTools;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.Date;
import java.util.TimerTask;

class Commplatform$47
		extends TimerTask {
	final Commplatform platform;

	Commplatform$47(Commplatform commplatform) {
		this.platform = commplatform;
	}

	@Override
	public void run() {
		Logger.d("NdCommplatform", "startRecordDataTimer");
		Logger.d("NdCommplatform", "beginTime = " + Commplatform.beginTime);
		// On the first run only the start point is set; nothing is recorded until a later run.
		if (Commplatform.beginTime == null) {
			Date currentDate = new Date(System.currentTimeMillis());
			Commplatform.beginTime = TimeTools.getTimeByDay(currentDate);
			Commplatform.nextDayOfBeginTime = TimeTools.getNextDay(currentDate);
		} else {
			// Takes the package of the top activity of the first running task from the shared
			// activityManager.
			String packageName = ((ActivityManager.RunningTaskInfo) Commplatform.activityManager
					.getRunningTasks(1).get(0)).topActivity
					.getPackageName();
			Logger.d("NdCommplatform", "currentActivity PkgName:"
					+ packageName);
			Logger.d("NdCommplatform", "appPkgName:"
					+ Commplatform.appPkgName);
			// Another package is in front: beginTime restarts at now with no write, so the next
			// record starts from this run.
			if (!packageName.equals(Commplatform.appPkgName)) {
				Date offlineDate = new Date(System.currentTimeMillis());
				String offlineTimeByDay = TimeTools.getTimeByDay(offlineDate);
				String offlineNextDay = TimeTools.getNextDay(offlineDate);
				Commplatform.beginTime = offlineTimeByDay;
				Commplatform.nextDayOfBeginTime = offlineNextDay;
				Logger.d("NdCommplatform","update beginTime = "+ Commplatform.beginTime);
				Logger.d("NdCommplatform","nextDayOfBeginTime = "+ Commplatform.nextDayOfBeginTime);	
				Logger.d("NdCommplatform", "offline");
			} else {
				Logger.d("NdCommplatform", "online");
				Date date = new Date(System.currentTimeMillis());
				String timeByDay = TimeTools.getTimeByDay(date);
				String nextDay = TimeTools.getNextDay(date);
				RecordModel lastRecordModel = RecordDataTableAdapter.getLastRecord(Commplatform.appContext);
				// The span continues the last stored record when that record's endTime equals
				// beginTime; that record is then updated instead of a new one being inserted.
				if ((lastRecordModel != null)&&((Commplatform.beginTime).equals(lastRecordModel.endTime))) {
					Logger.d("NdCommplatform", "lastRecord  = " + lastRecordModel.toString());
					Logger.d("NdCommplatform", "continue");
					// The same next-day value means the span stays within one day and needs one
					// record; otherwise it is split at nextDayOfBeginTime.
					if (nextDay.equals(Commplatform.nextDayOfBeginTime)) {
						RecordModel model1 = new RecordModel(
								Commplatform.beginTime, timeByDay, Commplatform.nextDayOfBeginTime);
						RecordDataTableAdapter.update(
								Commplatform.appContext, model1);
					} else {
						RecordModel model2 = new RecordModel(
								Commplatform.beginTime, Commplatform.nextDayOfBeginTime,
								Commplatform.nextDayOfBeginTime);
						RecordModel model3 = new RecordModel(
								Commplatform.nextDayOfBeginTime, timeByDay, nextDay);
						RecordDataTableAdapter.update(
								Commplatform.appContext, model2);
						RecordDataTableAdapter.insert(
								Commplatform.appContext, model3);
					}
				}else {
					Logger.d("NdCommplatform", "not continue");
					// There is no matching last record, so the same one-or-two-record split is
					// inserted fresh instead of being updated.
					if (nextDay.equals(Commplatform.nextDayOfBeginTime)) {
						RecordModel model4 = new RecordModel(
								Commplatform.beginTime, timeByDay,	Commplatform.nextDayOfBeginTime);
						RecordDataTableAdapter.insert(
								Commplatform.appContext, model4);
					} else {
						RecordModel model5 = new RecordModel(
								Commplatform.beginTime, Commplatform.nextDayOfBeginTime,
								Commplatform.nextDayOfBeginTime);
						RecordModel model6 = new RecordModel(
								Commplatform.nextDayOfBeginTime, timeByDay, nextDay);
						RecordDataTableAdapter.insert(
								Commplatform.appContext, model5);
						RecordDataTableAdapter.insert(
								Commplatform.appContext, model6);
					}
				}
				// Moving the position to now makes the next run record only the interval since
				// this one.
				Commplatform.beginTime = timeByDay;
				Commplatform.nextDayOfBeginTime = nextDay;
			}
		}
	}
}
