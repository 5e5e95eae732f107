/*
 * Checks the static AppPrefs store inside the test app: its defaults and setters, the app info the
 * server sends through VolleyRequests, and book background ids parsed from one stored string. Some
 * setters also update app.appInfo, while identity flows the other way, from prefs into app.appInfo
 * on refresh, so the tests read both places.
 */
package com.bravano.vvportal.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.AppTestBase;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.q0.VolleyRequests;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppPrefsTest extends AppTestBase {

    @Test
    public void settingsRoundTripThroughTheApp() {
        assertEquals(1, AppPrefs.getCategoryType());
        assertEquals("1.0", AppPrefs.getOldVersion());
        assertEquals(app.getString(R.string.sts_15023), AppPrefs.getPagePerName());
        assertEquals(app.getString(R.string.sts_19007), AppPrefs.getPageBsName());
        assertEquals(app.getString(R.string.sts_19012), AppPrefs.getPageRecName());
        assertEquals(app.getString(R.string.sts_19023), AppPrefs.getPageDisName());
        AppPrefs.setOldVersion("0.9");
        AppPrefs.setPageBsName("套装");
        AppPrefs.setMsgTime(3, 42);
        AppPrefs.setViewerMenuPage(2);
        assertEquals("0.9", AppPrefs.getOldVersion());
        assertEquals("套装", AppPrefs.getPageBsName());
        assertEquals(42, AppPrefs.getMsgTime(3));
        // Slot 4 was never set, so its read falls back to 0.
        assertEquals(0, AppPrefs.getMsgTime(4));
        // The stored page 2 wins over the 7 passed to the getter.
        assertEquals(2, AppPrefs.getViewerMenuPage(7));

        // Resetting with 5 leaves category type 2 in both prefs and app.appInfo, so the argument
        // is not stored as given.
        AppPrefs.resetCategoryType(5);
        assertEquals(2, AppPrefs.getCategoryType());
        assertEquals(2, app.appInfo.categoryType);
        AppPrefs.setAppTypeSynced(7);
        assertEquals(7, AppPrefs.getAppType());
        assertEquals(7, app.appInfo.appType);
        AppPrefs.saveAppIdentity("is", "ts", "tstd");
        // Clearing the in-memory identity first proves that refreshAppIdentity reloads the saved
        // values from prefs instead of keeping app.appInfo's own.
        app.appInfo.setAppIdentity("", "", "");
        AppPrefs.refreshAppIdentity();
        assertEquals(Arrays.asList("is", "ts", "tstd"), Arrays.asList(app.appInfo.appIs, app.appInfo.appTs, app.appInfo.appTstd));
    }

    @Test
    public void appInfoFromServerIsSavedWhole() {
        AtomicBoolean announced = new AtomicBoolean();
        // The receiver is registered before the request starts, so the success broadcast cannot be
        // missed; its action is the fixed prefix plus the page tag.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.set(true);
            }
        }, new IntentFilter("app_get_app_info_success" + "Page1"));
        VolleyRequests.reloadRequests("tag", "Page1");
        waitFor("app info", announced::get);
        assertEquals("https://h5.vvportal.test", AppPrefs.getH5Domain());
        assertEquals(2, AppPrefs.getLoginType());
        assertEquals(2, AppPrefs.getCategoryType());
        assertEquals(Arrays.asList(1, 2, 3, -16776961, 12, -65536, 14, 2, -7829368, 1), Arrays.asList(AppPrefs.getSettingOne(),
                AppPrefs.getSettingTwo(), AppPrefs.getSettingThree(), AppPrefs.getSettingFour(), AppPrefs.getSettingFive(),
                AppPrefs.getSettingSix(), AppPrefs.getSettingSeven(), AppPrefs.getSettingEight(), AppPrefs.getSettingNine(), AppPrefs.getSettingTen()));
        assertEquals(Arrays.asList("#ffcc00", 1.25f, "备用", "V币"),
                Arrays.asList(AppPrefs.getHighlightColor(), AppPrefs.getFontScale(), AppPrefs.getSpareText(), AppPrefs.getCoinName()));

        // Saving an empty bean overwrites every field rather than merging: the domain turns null,
        // the coin name empty and the forced update version "-1".
        AppPrefs.saveAppInfo(new AppInfoRespBean());
        assertNull(AppPrefs.getH5Domain());
        assertEquals("", AppPrefs.getCoinName());
        assertEquals("-1", AppPrefs.getForceUpdateVersion());
    }

    @Test
    public void bookBackgroundIdsParse() {
        assertEquals(Collections.emptyList(), AppPrefs.getBookBackgroundIds());
        AppPrefs.saveBookBackground(12, 3, 7, 5, 9);
        assertEquals(Arrays.asList(12, 3, 7, 5, 9), AppPrefs.getBookBackgroundIds());
        // The raw string is committed under its key to test parsing alone: a bad part in a
        // three-part string keeps only the ids before it.
        AppPrefs.prefs.edit().putString("book_background_str", "12_x_7").commit();
        assertEquals(Collections.singletonList(12), AppPrefs.getBookBackgroundIds());
        // A two-part string yields no ids rather than its two numbers.
        AppPrefs.prefs.edit().putString("book_background_str", "12_3").commit();
        assertEquals(Collections.emptyList(), AppPrefs.getBookBackgroundIds());
    }
}
