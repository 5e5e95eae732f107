/*
 * Lets request code implement onSuccess and onError in place of ResponseCallback's onResponse.
 */
package com.bravano.vvportal.s0;

import com.bravano.vvportal.network.ResponseCallback;

import java.util.Map;

/**
 * A ResponseCallback whose answer arrives as onSuccess.
 */
public interface ApiCallback extends ResponseCallback {
    void onSuccess(String data, Map<String, String> headers);

    /**
     * Implementers only write onSuccess. Any response body is forwarded unchanged.
     */
    @Override
    default void onResponse(String result, Map<String, String> headers) {
        onSuccess(result, headers);
    }
}
