package com.bravano.vvportal.course.ui;

import com.bravano.vvportal.fragment.BookDetailFragment;

/**
 * The detail of a course: the book detail, not reloaded when the reading screen closes.
 */
public class CourseDetailFragment extends BookDetailFragment {
}
