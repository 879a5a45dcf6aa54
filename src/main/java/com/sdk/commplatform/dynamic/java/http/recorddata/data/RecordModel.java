/*
 * A span of begin and end time strings plus nextDay. The no-argument constructor lets XmlReader
 * build one by reflection, and toString prints all three fields.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata.data;

public class RecordModel {
    public String beginTime;
    public String endTime;
    public String nextDay;

    public RecordModel() {
    }

    public RecordModel(String beginTime, String endTime, String nextDay) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.nextDay = nextDay;
    }

    @Override
    public String toString() {
        return "RecordModel[" + beginTime + " - " + endTime + ", nextDay " + nextDay + "]";
    }
}
