/*
 * Turns config XML into a ConfigModel through XmlReader, taking each field from the root's child
 * of the same name. One shared instance, created eagerly, serves all callers, and parse errors
 * propagate as exceptions.
 */
package com.sdk.commplatform.dynamic.java.http.config;

import com.sdk.commplatform.dynamic.java.http.XmlReader;
import com.sdk.commplatform.dynamic.java.http.config.data.ConfigModel;

public class JniGetConfigAdapter {
    private static final JniGetConfigAdapter INSTANCE = new JniGetConfigAdapter();

    public static JniGetConfigAdapter getInstance() {
        return INSTANCE;
    }

    public ConfigModel parseConfig(Object request, byte[] xml) throws Exception {
        return XmlReader.read(XmlReader.parse(xml), ConfigModel.class);
    }
}
