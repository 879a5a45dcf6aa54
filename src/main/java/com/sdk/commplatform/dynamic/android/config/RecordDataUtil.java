/*
 * Sends timing records to RECORD_PATH and keeps pay-screen events in the local event table.
 * reportData turns its three values into name/value pairs for post. post hands those pairs to
 * HttpRequest with a handler that maps the reply's result code to success or failure on the
 * callback. reportData2 makes no request; it only inserts a row.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.HttpRequest;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

import org.w3c.dom.Element;

/**
 * Timing records of the SDK's requests and pages.
 */
public class RecordDataUtil {
    private static final String RECORD_PATH = "/tpf/i/recordData.action";

    /** Ignores every outcome, for reports sent with no callback. */
    private static final RecordDataCallback IGNORED = new RecordDataCallback() {
        public void recordDataSuccess(String desc) {}
        public void recordDataFailed(int code, String desc) {}
        public void onCanceled(Object request) {}
        public boolean onCommonInterfaceError(Object request, int code, String desc) { return true; }
        public void onConnectError(Object request, int code) {}
        public void onHttpError(Object request, int status) {}
        public void onRequestTimeout(Object request) {}
    };

    /** Posts one timing record: what was done, how many ms it took and its result. */
    public static void reportData(Context context, RecordDataCallback cb, String action, String time, String result) {
        // Parameters alternate name and value, so these three pairs give params six entries in
        // that order.
        post(context, cb, "action", action, "time", time, "result", result);
    }

    /** Keeps one pay-screen event in the "directpay" rows, which init uploads later. */
    public static void reportData2(Context context, RecordDataCallback cb, String event, String time, String desc) {
        // Rows are grouped under the name "directpay"; getByName and deleteByName with that name
        // read or clear them.
        RecordDataTable2Adapter.insert(context, "directpay", event, time, desc);
    }

    public static void post(Context context, RecordDataCallback cb, String... params) {
        // A null cb is replaced by IGNORED, so neither the handler nor HttpRequest ever gets a
        // null callback.
        final RecordDataCallback callback = cb == null ? IGNORED : cb;
        // The varargs pairs are passed on unchanged after the handler.
        HttpRequest.post(context, RECORD_PATH, callback, new HttpRequest.Handler() {
            public void handle(Element result, String xml) {
                int code = HttpRequest.operResultCode(result);
                // Only code 0 counts as success; any other code, for example 3, goes to
                // recordDataFailed together with the reply's description.
                if (code == 0) {
                    callback.recordDataSuccess(HttpRequest.operDesc(result));
                } else {
                    callback.recordDataFailed(code, HttpRequest.operDesc(result));
                }
            }
        }, params);
    }
}
