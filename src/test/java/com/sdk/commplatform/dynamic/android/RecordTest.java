/*
 * Tests the SDK's online-time tasks and the upload of stored pay-screen events. The tasks
 * Commplatform$47 and Commplatform$48 are run directly on the test thread instead of waiting for
 * any timer. topPackage decides which app counts as in front, and the rows are read back through
 * RecordDataTableAdapter. The active records and event posts are read back from PortalServer.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.TimeTools;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel;

import org.junit.Test;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RecordTest extends PortalTestBase {
    /**
     * Makes the given package the top activity of the only running task that
     * Commplatform.activityManager reports.
     */
    private void topPackage(String name) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(name, name + ".Main");
        shadowOf(Commplatform.activityManager).setTasks(Collections.singletonList(task));
    }

    @Test
    public void recordTimerSplitsOnlineTimeAtMidnightAndSkipsTimeAway() {
        // The game's own package on top means the game is in front.
        topPackage(app.getPackageName());
        // beginTime is set to this moment 24 hours ago and nextDayOfBeginTime to the midnight
        // after it, so the time since then crosses midnight.
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        String midnight = TimeTools.getNextDay(yesterday);
        Commplatform.beginTime = TimeTools.getTimeByDay(yesterday);
        Commplatform.nextDayOfBeginTime = midnight;
        // Empties the table so the row counts below start from zero.
        RecordDataTableAdapter.delete(app);
        new Commplatform$47(platform).run();
        List<RecordModel> rows = RecordDataTableAdapter.getAll(app);
        // One run is expected to split the time into two rows: one ending at midnight and one
        // starting there.
        assertEquals(2, rows.size());
        assertEquals(midnight, rows.get(0).endTime);
        assertEquals(midnight, rows.get(1).beginTime);

        // A second run extends the last row instead of adding one. Its end equals the beginTime
        // the run leaves behind.
        new Commplatform$47(platform).run();
        assertEquals(2, RecordDataTableAdapter.getAll(app).size());
        assertEquals(Commplatform.beginTime, RecordDataTableAdapter.getLastRecord(app).endTime);

        // With another app in front, the run must not extend the last row.
        topPackage("other.app");
        String end = RecordDataTableAdapter.getLastRecord(app).endTime;
        new Commplatform$47(platform).run();
        assertEquals(end, RecordDataTableAdapter.getLastRecord(app).endTime);
    }

    @Test
    public void activeRecordTimerUploadsTheOnlineRows() {
        RecordDataTableAdapter.insert(app, new RecordModel("2026-01-01 10:00:00", "2026-01-01 10:05:00", "2026-01-02 00:00:00"));
        new Commplatform$48(platform).run();
        await(() -> !server.activeRecordPosts().isEmpty());
        // The upload joins each row's begin and end with a comma in the records parameter.
        assertTrue(server.activeRecordPosts().get(0).get("records").contains("2026-01-01 10:00:00,2026-01-01 10:05:00"));
    }

    @Test
    public void initUploadsStoredPayScreenEventsThenDropsThem() {
        // Stores a confirmPayFailed event under directpay, as PayTest's screen does.
        RecordDataUtil.reportData2(app, null, "confirmPayFailed", "1200", "wrong code");
        platform.init(game, "app1", new Answer<>());
        await(() -> server.recordDataPosts().stream().anyMatch(p -> "directpay".equals(p.get("action"))));
        // Once uploaded with action directpay, the stored rows are expected to be deleted.
        await(() -> RecordDataTable2Adapter.getByName(app, "directpay").isEmpty());
    }
}
