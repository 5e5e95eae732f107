/*
 * Receives the book and page that a row's pager settled on, together with that row's PageInfo.
 */
package com.bravano.vvportal.r0;

import com.bravano.vvportal.m0.SelectedItem;
import com.bravano.vvportal.model.PageInfo;

public interface DataListener {
    void onItemSelected(PageInfo pageInfo, SelectedItem selectedItem);
}
