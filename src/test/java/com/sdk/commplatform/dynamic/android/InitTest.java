/*
 * Checks what SDK init leaves behind and how it reacts to the portal and to config files: the
 * stored settings, the started service and the timing post, the update dialog, failure on an
 * unreadable config, which config each run mode reads, and how byteToFile writes. PortalTestBase
 * has already run one successful init in debug mode against the local PortalServer before each
 * test. Because of that, the first test only inspects what that init left, and the others
 * overwrite the config files or portal state and init again.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class InitTest extends PortalTestBase {
    @Test
    public void initStoresSettingsAndReportsTiming() {
        assertEquals("10690000", SDKSharePreference.getSmsCode(app));
        assertEquals("release", SDKConfig.channel);
        // getNextStartedService takes the first service intent Robolectric recorded. The test
        // expects it to target ProxyService and to name the class to host in the extra.class
        // extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ProxyService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.sdk.commplatform.dynamic.android.service.WebViewLoadService", service.getStringExtra("extra.class"));
        // The timing report is posted in the background, so the test polls. PortalServer keeps
        // every recordData request as a parameter map, and the map whose action is init.action is
        // init's report.
        await(() -> server.recordDataPosts().stream().anyMatch(p -> "/tpf/i/init.action".equals(p.get("action"))));
    }

    @Test
    public void offeredUpdateShowsDialogWhoseLaterEndsInit() {
        // PortalServer's appFile adds the update only when the versionCode sent is below 9, and a
        // missing one counts as 0. The dialog appearing therefore shows the SDK reported a lower
        // version.
        server.offerUpdate(9, "http://127.0.0.1/app.apk", false);
        Answer<Object> init = new Answer<>();
        platform.init(game, "app1", init);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The field is read directly, because code() would wait. Null proves init has not ended
        // while the dialog is open.
        assertNull(init.code);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(0, init.code());

        // Clears the latest dialog so the await below can only be met by the second init's dialog.
        ShadowAlertDialog.reset();
        server.offerUpdate(9, "http://127.0.0.1/app.apk", true);
        platform.init(game, "app1", new Answer<>());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With a mandatory update the negative button is hidden, so the update cannot be put off.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void unreadableConfigFailsInitAndUnlocks() {
        // Overwrites the debug config written in setup, which is the file debug mode reads, with
        // bytes that are not XML.
        SDKConfig.byteToFile("not xml".getBytes(), SDKConfig.EXTERNAL_CONFIG_DEBUG_PATH);
        Answer<Object> init = new Answer<>();
        platform.init(game, "app1", init);
        // Init ends with -1 and must still drop the operation lock. PayTest's
        // lockedCallsReturnAtOnce shows a set lock makes later calls return at once.
        assertEquals(-1, init.code());
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void eachRunModeReadsItsConfigAndReleaseOnlyTheBundledOne() {
        // The delete must succeed, which proves setup wrote the file. With it gone, debug mode is
        // expected to give channel debug and TestFlag 1.
        assertTrue(new File(SDKConfig.EXTERNAL_CONFIG_DEBUG_PATH).delete());
        assertEquals(0, SDKConfig.loadSystemConfig(app));
        assertEquals("debug", SDKConfig.channel);
        assertEquals("1", SDKConfig.TestFlag);
        // Same preferences file and key that writeConfig uses. commit writes synchronously, so the
        // next load sees release.
        app.getSharedPreferences("commplatform_sdk", 0).edit().putString("runMode", "release").commit();
        // A broken external release file still loads with 0 and channel release, which shows
        // release mode reads only the bundled config.
        SDKConfig.byteToFile("not xml".getBytes(), SDKConfig.EXTERNAL_CONFIG_PATH);
        assertEquals(0, SDKConfig.loadSystemConfig(app));
        assertEquals("release", SDKConfig.channel);
    }

    @Test
    public void byteToFileMakesFoldersAndFailsWhereAFileIsInTheWay() throws Exception {
        File file = new File(app.getFilesDir(), "a/b/c.txt");
        // Folders a and b do not exist yet. byteToFile creates them and returns the File it wrote.
        assertEquals(file, SDKConfig.byteToFile("abc".getBytes(), file.getPath()));
        assertEquals("abc", new String(Files.readAllBytes(file.toPath())));
        // This path runs through c.txt, which is a regular file, so no folder can be made there.
        // byteToFile gives null and leaves c.txt as a file.
        assertNull(SDKConfig.byteToFile("x".getBytes(), new File(file, "d/e.txt").getPath()));
        assertTrue(file.isFile());
    }
}
