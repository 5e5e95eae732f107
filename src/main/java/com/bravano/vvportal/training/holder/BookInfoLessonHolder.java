/*
 * Wraps one BookInfoLesson passed to the constructor; with no setter, getLesson returns that same
 * reference for the holder's life.
 */
package com.bravano.vvportal.training.holder;

import com.bravano.vvportal.training.datasource.BookInfoLesson;

public class BookInfoLessonHolder {
    private BookInfoLesson lesson;

    public BookInfoLessonHolder(BookInfoLesson lesson) {
        this.lesson = lesson;
    }

    public BookInfoLesson getLesson() {
        return lesson;
    }
}
