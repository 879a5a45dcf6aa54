/*
 * Gives each test a new portal on a free port, a config file that points at that port, reset SDK
 * statics, a game activity and a completed init. Robolectric's WebView only records the URL it is
 * given, so submit posts a page's form straight to the portal over HTTP. It then finds the sdk.*
 * calls in the HTML answer and replays them on the page's bridge. Every activity built goes
 * through track, so closeIfFinished and stopPortal can destroy the ones still alive. Listeners are
 * Answer objects that the test thread polls through await, which keeps the main looper running
 * while it waits.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.PortalServer;

/**
 * Starts the stand-in portal, points the SDK at it through the external config file and runs
 * init as a game does; pages are driven by posting their forms and running the bridge calls the
 * answer holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
    /**
     * Matches one statement such as sdk.operationSuccess("S1","",0);. Group 1 is the method and
     * group 2 the raw argument text, which must not contain ')'.
     */
    private static final Pattern CALL = Pattern.compile("sdk\\.(\\w+)\\(([^)]*)\\);");
    /**
     * Matches each argument: a double-quoted string (group 1, with backslash escapes left as
     * written) or an integer (group 2). For example, "tok","2" gives tok and 2.
     */
    private static final Pattern ARG = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+)");

    protected PortalServer server;
    protected Application app;
    protected Activity game;
    /**
     * One instance is shared by all tests, which is why setup resets its static state.
     */
    protected Commplatform platform = Commplatform.getInstance();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Records what a listener heard. */
    public static class Answer<T> implements CallbackListener<T>, MiscCallbackListener.OnLoginProcessListener, MiscCallbackListener.OnPayProcessListener {
        /**
         * Stays null until the first callback, which lets tests tell "not answered" apart from any
         * code. The fields are volatile because the test thread polls them while callbacks may
         * come from other threads.
         */
        public volatile Integer code;
        public volatile T value;
        public volatile int calls;

        /**
         * Synchronized so that concurrent callbacks don't lose a count. The last call decides code
         * and value.
         */
        public synchronized void callback(int c, T t) {
            code = c;
            value = t;
            calls++;
        }

        /**
         * These listeners carry only a code, so value stays null.
         */
        public void finishLoginProcess(int c) {
            callback(c, null);
        }

        public void finishPayProcess(int c) {
            callback(c, null);
        }

        /**
         * Waits up to 10 seconds with the main looper running, then fails the test.
         */
        public int code() {
            await(() -> code != null);
            return code;
        }
    }

    /** Waits for the listener and gives what it got. */
    protected static <T> T await(Answer<T> answer) {
        // code() is called only for its wait.
        answer.code();
        return answer.value;
    }

    @Before
    public void startPortalAndInit() throws Exception {
        // Port 0 lets the system pick a free port, and port() reads it back for the config.
        server = new PortalServer(0).start();
        app = RuntimeEnvironment.getApplication();
        writeConfig(server.port());
        // Static fields can keep values from an earlier test, so they are reset before init.
        Commplatform.operationLocked = false;
        Commplatform.beginTime = null;
        platform.initResult = null;
        game = track(Robolectric.buildActivity(Activity.class).setup()).get();
        Answer<Object> init = new Answer<>();
        platform.init(game, "app1", init);
        assertEquals(0, init.code());
        // The lock can drop after the callback, so the test waits for it as well.
        await(() -> !Commplatform.operationLocked);
    }

    @After
    public void stopPortal() {
        // Skips controllers that closeIfFinished already destroyed.
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.destroy();
            }
        }
        // Clears the callback WebviewActivity holds statically, so it does not carry over to the
        // next test.
        WebviewActivity.setNdCommCallback(null);
        // Also shuts down the portal's thread pool.
        server.stop();
    }

    protected void writeConfig(int port) throws Exception {
        InputStream in = app.getResources().openRawResource(R.raw.config);
        // Only element text that is exactly 8080 is replaced with the portal's port.
        String config = PlatformTools.inputStream2String(in).replace(">8080<", ">" + port + "<");
        // Debug mode makes the SDK read EXTERNAL_CONFIG_DEBUG_PATH, as InitTest shows. commit
        // writes synchronously, so init sees it.
        app.getSharedPreferences("commplatform_sdk", 0).edit().putString("runMode", "debug").commit();
        // byteToFile gives null when it cannot write.
        assertNotNull(SDKConfig.byteToFile(config.getBytes("UTF-8"), SDKConfig.EXTERNAL_CONFIG_DEBUG_PATH));
    }

    protected <T extends Activity> ActivityController<T> track(ActivityController<T> c) {
        controllers.add(c);
        return c;
    }

    /** Waits, running the main looper, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds, checked about every 10 ms. The looper is idled before each
        // check so posted callbacks run first.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The next activity the SDK started, of the given class. */
    protected Intent started(Class<?> type) {
        // Each call consumes one intent, so the next call returns the one after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the page the SDK asked for. */
    protected WebviewActivity openPage() {
        // Builds the page with the SDK's own intent and takes it through create, start and resume.
        return track(Robolectric.buildActivity(WebviewActivity.class, started(WebviewActivity.class)).setup()).get();
    }

    protected static String pageUrl(WebviewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Posts the page's form as a person would, then runs the bridge calls of the answer. */
    protected String submit(WebviewActivity page, String... form) throws Exception {
        // The portal speaks plain HTTP only. The URL keeps its query string, and the portal merges
        // the posted body over the query, so a form field overrides a query parameter with the
        // same name.
        String html = post(pageUrl(page).replace("https://", "http://"), form);
        Matcher call = CALL.matcher(html);
        // Calls are replayed in page order; innerLoginSuccess, operationSuccess and every other
        // name, including close, map to a bridge method.
        while (call.find()) {
            List<String> args = new ArrayList<>();
            Matcher arg = ARG.matcher(call.group(2));
            while (arg.find()) {
                args.add(arg.group(1) != null ? arg.group(1) : arg.group(2));
            }
            switch (call.group(1)) {
                case "innerLoginSuccess":
                    page.bridge.innerLoginSuccess(args.get(0), args.get(1));
                    break;
                case "operationSuccess":
                    // The third argument is the result code and must be an integer.
                    page.bridge.operationSuccess(args.get(0), args.get(1), Integer.parseInt(args.get(2)));
                    break;
                default:
                    page.bridge.close();
            }
        }
        // Lets work posted by the bridge run, then destroys the page if that work finished it.
        shadowOf(Looper.getMainLooper()).idle();
        closeIfFinished(page);
        return html;
    }

    /** Robolectric does not destroy a finished activity by itself. */
    protected void closeIfFinished(Activity activity) {
        for (ActivityController<?> c : controllers) {
            // The activity is matched by identity.
            if (c.get() == activity && activity.isFinishing() && !activity.isDestroyed()) {
                c.destroy();
            }
        }
    }

    protected static String post(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Reads the arguments as key and value pairs; a trailing key without a value is dropped.
        // Values are encoded but keys are not, so ("account","ann","password","pw") gives
        // account=ann&password=pw.
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Output mode makes the request a POST, even with an empty body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Any answer that is not 200 makes getInputStream throw, which fails the test.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    /** Signs in through the login page, as a game's login does. */
    protected void signIn() throws Exception {
        Answer<Object> login = new Answer<>();
        platform.login(game, login);
        // Posting without step makes the portal answer operationSuccess with a new token and code
        // 0.
        submit(openPage(), "account", "ann", "password", "pw");
        assertEquals(0, login.code());
    }
}
