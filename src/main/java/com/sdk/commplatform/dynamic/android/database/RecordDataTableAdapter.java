/*
 * Keeps online-time spans as RecordModel rows in the first record table. insert adds a span, and
 * update lengthens a span whose endTime equals the new model's beginTime. getLastRecord and getAll
 * read rows back through one query helper, and delete empties the table. Each method is
 * synchronized on its own, so a caller that reads the last record and then updates it must order
 * those two calls itself.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Online-time rows: each spans beginTime to endTime within one day (nextDay is the midnight that
 * ends it).
 */
public class RecordDataTableAdapter {
    public static synchronized void insert(Context context, RecordModel model) {
        ContentValues values = new ContentValues();
        values.put("beginTime", model.beginTime);
        values.put("endTime", model.endTime);
        values.put("nextDay", model.nextDay);
        RecordDataDB.get(context).insert(RecordDataDB.TABLE, null, values);
    }

    /** Extends the row that ends where the model begins, up to the model's end. */
    public static synchronized void update(Context context, RecordModel model) {
        ContentValues values = new ContentValues();
        values.put("endTime", model.endTime);
        // Updates every row whose endTime equals model.beginTime. A row ending at "T1", given a
        // model from "T1" to "T2", now ends at "T2". If no row matches, nothing changes and no row
        // is added.
        RecordDataDB.get(context).update(RecordDataDB.TABLE, values, "endTime = ?", new String[] {model.beginTime});
    }

    public static synchronized RecordModel getLastRecord(Context context) {
        // The LIMIT goes inside the orderBy string; query appends that string after ORDER BY, so
        // the newest row alone comes back.
        List<RecordModel> rows = query(context, "_id DESC LIMIT 1");
        // Null when the table is empty.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static synchronized List<RecordModel> getAll(Context context) {
        return query(context, "_id");
    }

    public static synchronized void delete(Context context) {
        // A null where clause removes every row of the table.
        RecordDataDB.get(context).delete(RecordDataDB.TABLE, null, null);
    }

    private static List<RecordModel> query(Context context, String order) {
        List<RecordModel> rows = new ArrayList<RecordModel>();
        Cursor cursor = RecordDataDB.get(context).query(RecordDataDB.TABLE, new String[] {"beginTime", "endTime", "nextDay"}, null, null, null, null, order);
        while (cursor.moveToNext()) {
            // Columns are read by position in the projection order beginTime, endTime, nextDay and
            // passed to RecordModel in that order.
            rows.add(new RecordModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return rows;
    }
}
