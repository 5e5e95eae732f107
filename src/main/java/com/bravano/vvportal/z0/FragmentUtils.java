/*
 * Opens a fragment transaction on the given manager; the caller adds operations and commits it.
 */
package com.bravano.vvportal.z0;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentUtils {

    public static FragmentTransaction beginTransaction(FragmentManager fm) {
        return fm.beginTransaction();
    }
}
