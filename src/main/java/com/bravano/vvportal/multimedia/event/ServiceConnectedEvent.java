package com.bravano.vvportal.multimedia.event;

/**
 * Posted when an activity's binding to MultimediaService connects.
 */
public class ServiceConnectedEvent {
}
