package com.velderia.huntfishms;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.velderia.huntfishms.server.ReplacementServer;

import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test against the replacement server (stubs/server) on the port the rest_url_* strings
 * name, and lets the main looper run until a screen shows what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.rest_url_nris)).getPort();
        server = ReplacementServer.start(port, Paths.get("stubs/server/data"));
    }

    /**
     * Idles the main looper first, so ButterKnife's one-click-per-frame guard is reset before the
     * next test.
     */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * As a device would: the location permission granted and a last known fix at that point.
     */
    public static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Closes the screen while the server holds back its replies, opens it again and waits until
     * that one shows its data; the closed one must not have taken the replies meant for it.
     */
    protected <T extends Activity> void closedBeforeReply(Class<T> screen, Intent intent, Predicate<? super T> shows) throws Exception {
        Intent start = new Intent(intent).setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> closed;
        synchronized (server) {
            closed = Robolectric.buildActivity(screen, start).setup();
            closed.pause().stop().destroy();
        }
        T open = Robolectric.buildActivity(screen, start).setup().get();
        waitFor(() -> shows.test(open));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getSimpleName(), shows.test(closed.get()));
    }

    /**
     * Idles the main looper until the condition holds; fails after 10 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
