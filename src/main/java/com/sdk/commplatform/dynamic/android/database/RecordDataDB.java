/*
 * Opens the SQLite file holding both record tables and hands out a writable handle. get keeps one
 * helper per application context and builds a new one only when a different application context
 * arrives. The adapters call get for each operation. On first open, onCreate builds both tables at
 * schema version 1.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's record database: online-time rows (table 1) and named event rows (table 2).
 */
class RecordDataDB extends SQLiteOpenHelper {
    static final String TABLE = "record_data";
    static final String TABLE2 = "record_data2";
    /**
     * Helper bound to instanceContext; get always replaces the two together.
     */
    private static RecordDataDB instance;
    private static Context instanceContext;

    private RecordDataDB(Context context) {
        super(context, "commplatform_record.db", null, 1);
    }

    static synchronized SQLiteDatabase get(Context context) {
        // Only the application context is kept and compared, so passing an Activity never leaves
        // the helper holding that Activity.
        if (instanceContext != context.getApplicationContext()) {
            instanceContext = context.getApplicationContext();
            instance = new RecordDataDB(instanceContext);
        }
        // The first getWritableDatabase call creates the file and runs onCreate.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Times are TEXT columns, so the adapters' "endTime = ?" match is exact string equality.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, beginTime TEXT, endTime TEXT, nextDay TEXT)");
        db.execSQL("CREATE TABLE " + TABLE2 + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, event TEXT, time TEXT, descr TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
