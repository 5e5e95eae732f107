/*
 * Called by BookViewHolder once a pager scroll settles. pagerId is the row's PageInfo id.
 */
package com.bravano.vvportal.r0;

/**
 * A row's pager settled on a page.
 */
public interface PagerListener {
    void onPagerPositionChanged(int position, int pagerId);

    void onSelectedPage(int position, boolean toLeft);
}
