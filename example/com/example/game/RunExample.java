package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sdk.commplatform.dynamic.android.PortalTestBase;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Runs the example game under Robolectric against the stand-in portal; it plays the person on
 * the login and pay pages.
 */
public class RunExample extends PortalTestBase {
    @Test
    public void run() throws Exception {
        GameActivity game = track(Robolectric.buildActivity(GameActivity.class).setup()).get();
        while (!game.done) {
            await(() -> game.done || shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(WebviewActivity.class.getName())) {
                submit(openPage(), "account", "player1", "password", "secret");
            } else if (next != null) {
                System.out.println("screen: " + shadowOf(app).getNextStartedActivity().getStringExtra("extra.class"));
            }
        }
    }
}
