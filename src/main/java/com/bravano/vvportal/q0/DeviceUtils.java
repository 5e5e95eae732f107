/*
 * Classifies the running device from its current Configuration. The uiMode type must be normal or
 * undefined before smallestScreenWidthDp decides between tablet and phone, so any other uiMode
 * type makes both methods return false.
 */
package com.bravano.vvportal.q0;

import android.content.res.Configuration;

import com.bravano.vvportal.BaseApplication;

/**
 * Handheld devices by their smallest width: tablets from 600dp, phones below. Televisions, cars
 * and watches are neither.
 */
public final class DeviceUtils {

    public static boolean isTablet() {
        Configuration config = BaseApplication.instance.getResources().getConfiguration();
        // smallestScreenWidthDp does not change with rotation. A device whose smallest width is
        // 600dp is a tablet, and one at 599dp is a phone.
        return isHandheld(config) && config.smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        Configuration config = BaseApplication.instance.getResources().getConfiguration();
        return isHandheld(config) && config.smallestScreenWidthDp < 600;
    }

    private static boolean isHandheld(Configuration config) {
        // The mask keeps only the device-type bits of uiMode and drops the night-mode bits stored
        // in the same field.
        int type = config.uiMode & Configuration.UI_MODE_TYPE_MASK;
        return type == Configuration.UI_MODE_TYPE_NORMAL || type == Configuration.UI_MODE_TYPE_UNDEFINED;
    }
}
