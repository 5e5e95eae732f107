/*
 * A DefaultItemAnimator for book set rows with change animations turned off. Adds and removes
 * still animate.
 */
package com.bravano.vvportal.v0;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Row changes (a page turned, a purchase) redraw in place instead of cross-fading.
 */
public class BookSetItemAnimator extends DefaultItemAnimator {
    public BookSetItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
