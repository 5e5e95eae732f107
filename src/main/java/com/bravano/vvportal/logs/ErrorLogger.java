/*
 * Logs at error level under one tag with the stack trace; a null message is logged as the text
 * null.
 */
package com.bravano.vvportal.logs;

import android.util.Log;

/**
 * Writes caught errors to the log, so a failed step leaves a trace instead of passing silently.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
