/*
 * A Gson-filled book for the detail screen, read under the serialized names; records and tracks
 * start empty, so absent keys give empty lists, not null.
 */
package com.bravano.vvportal.entity;

import com.bravano.vvportal.multimedia.model.MultimediaTrack;
import com.bravano.vvportal.util.BookTypes;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A book as its detail screen shows it. downloadState: 0 none, 1 downloading, 2 stopped, 3 done.
 */
public class BookItem {
    public int id;
    public String name;
    public int type;
    @SerializedName("company_id")
    public int companyId;
    @SerializedName("company_identifier")
    public String companyIdentifier;
    public String identifier;
    @SerializedName("page_count")
    public int pageCount;
    @SerializedName("last_read_page")
    public int lastReadPage;
    /**
     * Starts at -1, so a reply without last_record_index keeps -1 instead of 0, which would be a
     * valid list index.
     */
    @SerializedName("last_record_index")
    public int lastRecordIndex = -1;
    public List<Integer> records = new ArrayList<>();
    public List<MultimediaTrack> tracks = new ArrayList<>();
    @SerializedName("download_type")
    public int downloadType;
    @SerializedName("download_state")
    public int downloadState;
    /**
     * Read by the detail screen's hasAccess to decide whether the book is open to the user.
     */
    public boolean owned;

    public int getPageCount() {
        return pageCount;
    }

    /**
     * 2 for media books, 1 for the others.
     */
    public int getStatType() {
        return BookTypes.isMediaType(type) ? 2 : 1;
    }
}
