/*
 * Wraps a single PageInfo; getItem returns the reference given to the constructor.
 */
package com.bravano.vvportal.training.holder;

import com.bravano.vvportal.model.PageInfo;

public class PageInfoHolder {

    private PageInfo item;

    public PageInfoHolder(PageInfo item) {
        this.item = item;
    }

    public PageInfo getItem() {
        return this.item;
    }

}
