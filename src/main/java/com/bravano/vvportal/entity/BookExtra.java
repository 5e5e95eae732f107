/*
 * Serializable, so the reader's known page indexes can travel as one Intent or Bundle extra.
 */
package com.bravano.vvportal.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the opener of a detail already knows of the reader's records (page indexes).
 */
public class BookExtra implements Serializable {
    public ArrayList<Integer> records = new ArrayList<>();
}
