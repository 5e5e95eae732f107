/*
 * An immutable pair of the paid book's detail and the banner flag, fixed at construction; handlers
 * read them through getDetailData and isFromBanner, and nothing here changes either.
 */
package com.bravano.vvportal.event;

import com.bravano.vvportal.entity.BookDetailData;

/**
 * A book was paid for; fromBanner when the payment started from a banner.
 */
public class PayBookSuccessEvent {
    private final BookDetailData detailData;
    private final boolean fromBanner;

    public PayBookSuccessEvent(BookDetailData detailData, boolean fromBanner) {
        this.detailData = detailData;
        this.fromBanner = fromBanner;
    }

    public BookDetailData getDetailData() {
        return detailData;
    }

    public boolean isFromBanner() {
        return fromBanner;
    }
}
