/*
 * Holds the process-wide state the screens share: the static instance set in onCreate, the app
 * info whose version comes from the package manager, the signed-in user, one Volley queue started
 * once, and a cached thread pool. Everything reached through instance, including ReceiverHelper
 * and DatabaseManager, needs the Application's onCreate to have run first. Before that, instance
 * and the request queue are null.
 */
package com.bravano.vvportal;

import android.app.Application;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the app info, the signed-in user, the request queue and the background
 * executor. Sign-in is not part of this app: the user stays null until setUser is called, which
 * the start and the tests do the way a sign-in would.
 */
public class BaseApplication extends Application {
    /**
     * Assigned in onCreate and never cleared; code that runs before the Application is created
     * sees null.
     */
    public static BaseApplication instance;

    public final AppInfo appInfo = new AppInfo();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * volatile, so a write on one thread is seen by reads on another without locking; the same
     * holds for user.
     */
    public volatile boolean refreshing;
    public volatile boolean pageDataLoaded;

    private RequestQueue requestQueue;
    private volatile User user;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            // versionName is read from this app's own package info; NameNotFoundException leaves
            // appVersion null rather than failing start-up.
            appInfo.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appInfo.appVersion = null;
        }
        // Nothing is cached: every request goes to the server.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // Requests added to the queue are not dispatched until it is started.
        requestQueue.start();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Cancels the queued and running requests that carry this tag.
     */
    public void cancelRequests(String tag) {
        // Volley matches tags by identity, so the caller must pass the same String object it
        // tagged its requests with, as BookSetActivity's per-instance requestTag allows.
        requestQueue.cancelAll(tag);
    }

    public User getUserInfo() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        public final int id;

        public User(int id) {
            this.id = id;
        }
    }

    public static class AppInfo {
        /**
         * Defaults stay until setAppType or setAppIdentity overwrite them; the three identity
         * strings start empty, never null.
         */
        public int categoryType = 1;
        public String appVersion;
        public int appType = 3;
        public String appIs = "", appTs = "", appTstd = "";

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public void setAppIdentity(String appIs, String appTs, String appTstd) {
            this.appIs = appIs;
            this.appTs = appTs;
            this.appTstd = appTstd;
        }
    }
}
