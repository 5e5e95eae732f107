package com.bravano.vvportal.multimedia.event;

/**
 * Posted when MultimediaService goes away from an activity's binding.
 */
public class ServiceDisconnectedEvent {
}
