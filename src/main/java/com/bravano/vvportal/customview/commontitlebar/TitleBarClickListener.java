/*
 * Receives the left and right button taps of SuperTitleBar.
 */
package com.bravano.vvportal.customview.commontitlebar;

public interface TitleBarClickListener {
    void onTitleLeftClick();

    void onTitleRightClick();
}
