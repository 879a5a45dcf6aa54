/*
 * Init answer. appFile is read as a nested model, and the interval and period fields are parsed as
 * ints.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

public class InitResultModel {
    public String smsCode;
    public AppFile appFile;
    public int queryIntervals;
    public int maxQueryInterVal;
    public String gstorePackageName;
    public int tracePeriod;
    public String adTimeStamp;
}
