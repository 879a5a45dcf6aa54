/*
 * Holds the loaded config. XmlReader fills each field from the root child whose name matches
 * exactly, case included, and absent fields stay null.
 */
package com.sdk.commplatform.dynamic.java.http.config.data;

public class ConfigModel {
    public String PortalONEAddr;
    public String PortalONEPort;
    public String PortalONEHttpsPort;
    public String ProjectID;
    public String SdkVersion;
    public String SdkStaticVersion;
    public String TestFlag;
    public String GATrackId;
    public String GAAccount;
    public String SdkStaticVersionExt;
    public String channel;
    public String SubProjectID;
}
