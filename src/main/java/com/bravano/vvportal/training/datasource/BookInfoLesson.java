package com.bravano.vvportal.training.datasource;

/**
 * A lesson of a book's information page, as BookInfoLessonHolder wraps it.
 */
public class BookInfoLesson {
}
