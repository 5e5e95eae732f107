/*
 * Turns a dialog's window into a bottom sheet by setting its size and gravity in place.
 */
package com.bravano.vvportal.z0;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public final class WindowUtils {

    /**
     * A sheet window: full width, its own height, at the bottom of the screen. Does nothing
     * without a dialog or window.
     */
    public static void applyWindowStyle(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // BOTTOM gravity pins the WRAP_CONTENT-high window to the lower edge instead of
            // centring it.
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
