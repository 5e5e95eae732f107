/*
 * Predicates over the numeric book and period type codes.
 */
package com.bravano.vvportal.util;

/**
 * Book and period types: 1 e-book, 2 trial, 3 audio book (tracks on the book), 4 video (tracks
 * on the media set).
 */
public final class BookTypes {

    public static boolean isTrialType(int type) {
        return type == 2;
    }

    public static boolean isMediaType(int type) {
        // Audio and video both count as media. hasItemTracks tells them apart.
        return type == 3 || type == 4;
    }

    public static boolean hasItemTracks(int type) {
        return type == 3;
    }
}
