/*
 * Wraps Volley for the app: post builds a StringRequest for baseUrl plus a path with form
 * parameters, tags it and adds it to the application's queue, and the caller's ResponseCallback
 * gets either the body with headers or the error. requestBookData is the book-data call on top of
 * post, params builds the form map, and isNetworkAvailable and userId answer from the system and
 * the application.
 */
package com.bravano.vvportal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bravano.vvportal.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests to the content server through the application's Volley queue. Each
 * request carries the caller's tag, so BaseApplication.cancelRequests(tag) cancels it.
 */
public final class ApiClient {
    /**
     * The one setting for the server's base address (a system property). Runs point it at the
     * server stand-in on 127.0.0.1.
     */
    public static final String SERVER_PROPERTY = "vvportal.server";

    public static String baseUrl() {
        // Read on every call, so a changed property affects the next URL built, including image
        // URLs from ImageLoader.
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8765");
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, which counts as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void requestBookData(int bookId, String tag, ResponseCallback callback) {
        post(tag, "/book/data", params("book_id", bookId), callback);
    }

    /**
     * Posts form parameters to path. The body and the response headers, or the error, reach the
     * callback on the main thread. Nothing is cached or retried.
     */
    public static void post(String tag, String path, Map<String, String> params, ResponseCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl() + path, null, callback::onError) {
            private Map<String, String> headers;

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // parseNetworkResponse runs on a Volley worker thread; the headers are kept on
                // this request so deliverResponse, on the main thread, can pass them along with
                // the body.
                headers = response.headers;
                return super.parseNetworkResponse(response);
            }

            @Override
            protected void deliverResponse(String response) {
                callback.onResponse(response, headers);
            }
        };
        request.setTag(tag);
        request.setShouldCache(false);
        // 5000 ms timeout, zero retries and a backoff multiplier of 1: one attempt only.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        BaseApplication.instance.getRequestQueue().add(request);
    }

    /**
     * Pairs of name and value, e.g. params("book_id", 7) gives {book_id=7}.
     */
    public static Map<String, String> params(Object... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        // Stepping in pairs drops an odd last name: params("a", 1, "b") gives {a=1}; a repeated
        // name keeps its last value, and null turns into the text null.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(String.valueOf(namesAndValues[i]), String.valueOf(namesAndValues[i + 1]));
        }
        return params;
    }

    /**
     * Id of the signed-in user, or 0 when nobody is signed in.
     */
    public static int userId() {
        BaseApplication.User user = BaseApplication.instance.getUserInfo();
        return user == null ? 0 : user.id;
    }
}
