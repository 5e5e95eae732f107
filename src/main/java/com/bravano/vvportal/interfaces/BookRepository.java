package com.bravano.vvportal.interfaces;

/**
 * Handed to a detail screen by its host through setDataSources.
 */
public interface BookRepository {
}
