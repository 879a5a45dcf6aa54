/*
 * Stores, reads and deletes rows of the second record table, each tagged with a name that groups
 * it. Every method is synchronized on the class and gets the database through RecordDataDB.get, so
 * calls from different threads run one at a time.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Named event rows kept until they are uploaded: each row is {event, time, desc}.
 */
public class RecordDataTable2Adapter {
    public static synchronized void insert(Context context, String name, String event, String time, String desc) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("event", event);
        values.put("time", time);
        // desc is stored in the descr column, which getByName returns as the third array element.
        values.put("descr", desc);
        RecordDataDB.get(context).insert(RecordDataDB.TABLE2, null, values);
    }

    public static synchronized List<String[]> getByName(Context context, String name) {
        List<String[]> rows = new ArrayList<String[]>();
        // Rows come back in insertion (_id) order, each as {event, time, descr}; a name with no
        // rows yields an empty list, never null.
        Cursor cursor = RecordDataDB.get(context).query(RecordDataDB.TABLE2, new String[] {"event", "time", "descr"}, "name = ?", new String[] {name}, null, null, "_id");
        while (cursor.moveToNext()) {
            rows.add(new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        cursor.close();
        return rows;
    }

    public static synchronized void deleteByName(Context context, String name) {
        // Deletes every row with this name and no others; a name with no rows deletes nothing.
        RecordDataDB.get(context).delete(RecordDataDB.TABLE2, "name = ?", new String[] {name});
    }
}
