/*
 * Before each test it starts a ContentServerStub on the sample JSON, passes its address to
 * ApiClient through a system property, signs in and clears AppPrefs. After each test it tears down
 * every activity opened with launch and stops the server. Helpers count requests per path, remove
 * the network and pump the main looper until a condition holds, which is how tests wait for
 * asynchronous work.
 */
package com.bravano.vvportal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.prefs.AppPrefs;

import contentserver.ContentServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server stand-in on the sample data, with user 5
 * signed in the way sign-in would do it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final int USER = 5;
    protected ContentServerStub server;
    protected BaseApplication app;
    /**
     * Holds every controller made by launch, so stopAll can end activities a test left running.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ContentServerStub(Paths.get("stubs/data/sample.json"));
        // The string returned by start() becomes the SERVER_PROPERTY value before any test calls
        // launch.
        System.setProperty(ApiClient.SERVER_PROPERTY, server.start());
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setUser(new BaseApplication.User(USER));
        // commit() writes synchronously, unlike apply(), so no preference from an earlier test is
        // left when an activity starts.
        AppPrefs.prefs.edit().clear().commit();
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : controllers) {
            // Activities a test already destroyed, e.g. through an explicit destroy, are skipped
            // so they are not driven through the lifecycle twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the activity is resumed
        // and on screen when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    /**
     * How often the server stand-in was asked for this path.
     */
    protected int requests(String path) {
        // Only entries exactly equal to path are counted.
        return (int) server.requests().stream().filter(path::equals).count();
    }

    protected void goOffline() {
        // With no active network ConnectivityManager reports no connection, which is how tests
        // reach offline paths.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep lets work on other threads progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
