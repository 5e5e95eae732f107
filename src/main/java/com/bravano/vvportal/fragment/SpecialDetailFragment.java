package com.bravano.vvportal.fragment;

/**
 * The detail of a special (topic) book: the book detail, never in trial mode.
 */
public class SpecialDetailFragment extends BookDetailFragment {
}
