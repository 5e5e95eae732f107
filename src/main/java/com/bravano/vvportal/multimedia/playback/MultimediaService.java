/*
 * A bound service that hands its own instance to clients through LocalBinder, so they can read
 * currentTrack directly.
 */
package com.bravano.vvportal.multimedia.playback;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bravano.vvportal.multimedia.model.MultimediaTrack;

/**
 * The bound service that holds the track being played. Playback itself is not part of this app,
 * so currentTrack stays null here.
 */
public class MultimediaService extends Service {
    /**
     * Static and volatile, so one flag is shared by every instance and a value set on one thread
     * is seen by others.
     */
    private static volatile boolean connecting;

    public MultimediaTrack currentTrack;

    public static boolean isConnecting() {
        return connecting;
    }

    public static void setConnecting(boolean connecting) {
        MultimediaService.connecting = connecting;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * An inner class, so getService returns the enclosing service instance.
     */
    public class LocalBinder extends Binder {
        public MultimediaService getService() {
            return MultimediaService.this;
        }
    }
}
