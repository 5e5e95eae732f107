/*
 * Keeps one detail reference in a fragment that setRetainInstance lets survive activity
 * recreation; saveDetailData overwrites it and getSavedDetailData returns it, or null if nothing
 * was saved.
 */
package com.bravano.vvportal.fragment.shelf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.entity.BookDetailData;

/**
 * The bookshelf page of BookStoreActivity. It is retained across recreation, so a detail screen
 * parks its detail here while the activity is rebuilt.
 */
public class ShelfPageFragment extends Fragment {
    public static final String TAG = "SHELF_PAGE";

    private BookDetailData savedDetailData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without retention the fragment, and savedDetailData with it, would be rebuilt empty.
        setRetainInstance(true);
    }

    public void saveDetailData(BookDetailData data) {
        savedDetailData = data;
    }

    public BookDetailData getSavedDetailData() {
        return savedDetailData;
    }
}
