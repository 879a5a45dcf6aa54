/*
 * A mutable holder filled through setters that do no checks, so any field left unset stays 0,
 * false or null. Nothing ties url, patchURL and verCode together; the caller must set each one
 * that the dialog needs.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * What the update dialog shows and opens.
 */
public class UpdateUiInfo {
    /**
     * An int, while AppFile keeps size as text, so copying size across needs a parse.
     */
    private int appSize;
    private boolean mandatoryUpdate;
    private int patchSize;
    private String patchURL;
    private String url;
    private boolean fromSetting;
    private int verCode;

    public int getAppSize() { return appSize; }
    public void setAppSize(int appSize) { this.appSize = appSize; }
    public boolean isMandatoryUpdate() { return mandatoryUpdate; }
    public void setMandatoryUpdate(boolean mandatoryUpdate) { this.mandatoryUpdate = mandatoryUpdate; }
    public void setPatchSize(int patchSize) { this.patchSize = patchSize; }
    public String getPatchURL() { return patchURL; }
    public void setPatchURL(String patchURL) { this.patchURL = patchURL; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isFromSetting() { return fromSetting; }
    public void setFromSetting(boolean fromSetting) { this.fromSetting = fromSetting; }
    public int getVerCode() { return verCode; }
    public void setVerCode(int verCode) { this.verCode = verCode; }
}
