/*
 * Fetches app info for a screen tagged by the caller. A successful answer is parsed, stored with
 * its fetch time in seconds and then broadcast. Failures are only logged, so a screen waiting for
 * the broadcast hears nothing when the request fails.
 */
package com.bravano.vvportal.q0;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.broadcast.ReceiverHelper;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.network.ResponseCallback;
import com.bravano.vvportal.prefs.AppPrefs;
import com.google.gson.Gson;

import java.util.Map;

/**
 * App-info requests of a page. The saved answer is announced as "app_get_app_info_success" plus
 * the page's action suffix.
 */
public final class VolleyRequests {

    /**
     * Cancels what the tag still has in flight, then asks again.
     */
    public static void refreshRequests(String tag, String actionSuffix) {
        // The cancellation uses the same tag that reloadRequests then posts under.
        BaseApplication.instance.cancelRequests(tag);
        reloadRequests(tag, actionSuffix);
    }

    public static void reloadRequests(String tag, String actionSuffix) {
        // The request is posted under the caller's tag and sends only the stored app type.
        ApiClient.post(tag, "/app/info", ApiClient.params("app_type", AppPrefs.getAppType()), new ResponseCallback() {
            @Override
            public void onResponse(String result, Map<String, String> headers) {
                try {
                    // The info is saved before the broadcast goes out, so receivers reading
                    // AppPrefs find the new value.
                    AppPrefs.saveAppInfo(new Gson().fromJson(result, AppInfoRespBean.class));
                    // Seconds, not milliseconds. For example, 1700000000123 ms is stored as
                    // 1700000000.
                    AppPrefs.setGetAppInfoTime(System.currentTimeMillis() / 1000);
                    ReceiverHelper.send(new Intent("app_get_app_info_success" + actionSuffix));
                } catch (RuntimeException e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                // No failure broadcast exists, so listeners for the success action are simply not
                // called.
                ErrorLogger.log(error);
            }
        });
    }
}
