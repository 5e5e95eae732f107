/*
 * Holds one book's detail as Gson reads it from JSON under the serialized names. mediaSet starts
 * as an empty MediaSet whose track list is also empty, so a reply without media_set still gives
 * callers a list to walk rather than null.
 */
package com.bravano.vvportal.entity;

import com.bravano.vvportal.multimedia.model.MultimediaTrack;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail answer for one book. loadState 1 means fully loaded; collectState 1 collected.
 */
public class BookDetailData {
    public BookItem book;
    @SerializedName("load_state")
    public int loadState;
    @SerializedName("collect_state")
    public int collectState;
    @SerializedName("extra_info")
    public String extraInfo;
    @SerializedName("media_set")
    public MediaSet mediaSet = new MediaSet();

    public static class MediaSet {
        public List<MultimediaTrack> tracks = new ArrayList<>();
    }
}
