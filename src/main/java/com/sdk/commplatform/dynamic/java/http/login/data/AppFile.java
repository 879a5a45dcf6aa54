/*
 * One downloadable build. size stays as text, while patchSize and versionCode are parsed as ints.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

public class AppFile {
    public String url;
    public String patchURL;
    public String size;
    public int patchSize;
    public boolean mandatoryUpdate;
    public int versionCode;
}
