/*
 * Callback pair for one server request: onResponse receives the body and headers, and onError
 * receives the failure.
 */
package com.bravano.vvportal.network;

import java.util.Map;

/**
 * Answer of one server request, delivered on the main thread.
 */
public interface ResponseCallback {
    void onResponse(String result, Map<String, String> headers);

    void onError(Throwable error);
}
