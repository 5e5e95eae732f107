/*
 * A read-only record that Gson fills from JSON, with cover_url mapped to coverUrl; Serializable,
 * so it can be passed as an Intent or Bundle extra.
 */
package com.bravano.vvportal.g0;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shop that sells the printed book: its cover image and the link that opens it.
 */
public class BuyChannel implements Serializable {
    private int id;
    @SerializedName("cover_url")
    private String coverUrl;
    private String link;

    public int getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLink() {
        return link;
    }
}
