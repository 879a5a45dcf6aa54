/*
 * Runs GameActivity under Robolectric and answers each screen the SDK opens. Setup replaces the
 * base class's before-step, so init happens only through the game. The run loop waits until the
 * game finishes or a new activity start is queued. It fills the login form when that start is for
 * WebviewActivity, and otherwise takes the started screen off the queue and prints its
 * extra.class.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sdk.commplatform.dynamic.android.PortalTestBase;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.PortalServer;

/**
 * Runs the example game under Robolectric against the stand-in portal; it plays the person on
 * the login and pay pages.
 */
public class RunExample extends PortalTestBase {
    /** Starts the portal without the base's init (the game inits) and lists the game's task as running, as a device does. */
    @Override
    @Before
    public void startPortalAndInit() throws Exception {
        server = new PortalServer(0).start();
        app = RuntimeEnvironment.getApplication();
        writeConfig(server.port());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, GameActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void run() throws Exception {
        GameActivity game = track(Robolectric.buildActivity(GameActivity.class).setup()).get();
        while (!game.done) {
            // Waking on either condition keeps the loop from waiting on a screen after the chain
            // has already set done.
            await(() -> game.done || shadowOf(app).peekNextStartedActivity() != null);
            // peek leaves the intent queued. The else branch removes it with
            // getNextStartedActivity, so the next pass sees the following start.
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(WebviewActivity.class.getName())) {
                submit(openPage(), "account", "player1", "password", "secret");
            } else if (next != null) {
                System.out.println("screen: " + shadowOf(app).getNextStartedActivity().getStringExtra("extra.class"));
            }
        }
    }
}
