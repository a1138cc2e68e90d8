package com.norrovio.xny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norrovio.xny.version.VersionManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;

import testsupport.ProxyServer;

/**
 * The config and update servers answered from 127.0.0.1: the JVM's http proxy points at a MockWebServer, its https
 * proxy at a tunnelling one that serves updates.example (other https hosts fail their handshake); both answer by the
 * end of the requested URL and record what was asked.
 */
public abstract class AppTestBase {
    static final String CONFIG = "/api/verConf";
    private ProxyServer config, updates;
    protected final Map<String, MockResponse> answers = new HashMap<>();
    protected final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startServers() throws Exception {
        config = ProxyServer.start(request -> serve(request.getRequestLine().split(" ")[1]), "http");
        updates = ProxyServer.startHttps(request -> serve("https://" + request.getHeader("Host") + request.getPath()),
                "updates.example");
        // the app's statics outlive an activity, as in one process
        Field instance = VersionManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdConstants.url = "";
        AdConstants.open = 0;
    }

    @After
    public void stopServers() throws Exception {
        updates.stop();
        config.stop();
    }

    /** Answers by the end of the requested URL, and records it. */
    private MockResponse serve(String url) {
        asked.add(url);
        for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
            if (url.endsWith(answer.getKey())) {
                return answer.getValue();
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    static MockResponse answer(String body) {
        return new MockResponse().setBody(body);
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A later start: the privacy answer is stored, so SplashActivity goes straight to the update check. */
    static SplashActivity laterStart() {
        ShareHelper.getInstance().saveUserInfo_boolean(RuntimeEnvironment.getApplication(), "first", true);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs code that must end the process with System.exit(0), keeping this JVM alive. */
    static void expectExit(ThrowingRunnable code) throws Exception {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }
}
