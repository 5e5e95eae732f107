package com.bravano.vvportal.event;

/**
 * Posted when the reading screen closes.
 */
public class QuitViewerEvent {
}
