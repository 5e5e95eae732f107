/*
 * Serializable, so a track can ride in an Intent or Bundle extra.
 */
package com.bravano.vvportal.multimedia.model;

import java.io.Serializable;

/**
 * One audio or video file of a book; downloadState 1 once the file is on the device.
 */
public class MultimediaTrack implements Serializable {
    public int id;
    public int version;
    public int downloadState;
}
