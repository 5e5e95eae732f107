/*
 * Searches a track list linearly by id; with duplicate ids the first match wins, and a null or
 * empty list gives null.
 */
package com.bravano.vvportal.multimedia;

import com.bravano.vvportal.multimedia.model.MultimediaTrack;

import java.util.List;

public final class MultimediaManager {

    /**
     * The track with this id, or null when the list is null or has none.
     */
    public static MultimediaTrack findTrack(List<MultimediaTrack> tracks, int id) {
        if (tracks != null) {
            for (MultimediaTrack track : tracks) {
                if (track.id == id) {
                    return track;
                }
            }
        }
        return null;
    }
}
