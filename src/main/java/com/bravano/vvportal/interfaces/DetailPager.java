/*
 * Declares only popBack for the host that stacks detail screens.
 */
package com.bravano.vvportal.interfaces;

/**
 * The host that stacks detail screens.
 */
public interface DetailPager {
    void popBack();
}
