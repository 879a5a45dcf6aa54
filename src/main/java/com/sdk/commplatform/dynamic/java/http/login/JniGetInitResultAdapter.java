/*
 * Turns init-answer XML into an InitResultModel through XmlReader, reading appFile as a nested
 * model. One shared instance serves all callers, and parse errors propagate.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.XmlReader;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;

public class JniGetInitResultAdapter {
    private static final JniGetInitResultAdapter INSTANCE = new JniGetInitResultAdapter();

    public static JniGetInitResultAdapter getInstance() {
        return INSTANCE;
    }

    public InitResultModel parseInitResult(Object request, byte[] xml) throws Exception {
        return XmlReader.read(XmlReader.parse(xml), InitResultModel.class);
    }
}
