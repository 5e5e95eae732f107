/*
 * Wraps LocalBroadcastManager for the application, so these broadcasts stay inside this process.
 * Every call goes through BaseApplication.instance, so none may run before the Application's
 * onCreate. Each register must be matched by an unregister with the same receiver object, as
 * BookSetActivity does in onDestroy.
 */
package com.bravano.vvportal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravano.vvportal.BaseApplication;

/**
 * The app's local broadcasts: receivers register here and results are sent here.
 */
public final class ReceiverHelper {

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }

    public static void send(Intent intent) {
        manager().sendBroadcast(intent);
    }

    /**
     * Tells listeners that a detail screen has bound its data.
     */
    public static void notifyDetailLoaded() {
        send(new Intent("detail_loaded"));
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(BaseApplication.instance);
    }
}
