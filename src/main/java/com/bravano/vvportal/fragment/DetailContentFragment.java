/*
 * Shows a book's name, plus its extra information on a second line when there is any, in a plain
 * TextView. Data can arrive before or after the view exists: bindDetailData stores it and
 * onCreateView calls show, so whichever comes last fills the text.
 */
package com.bravano.vvportal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.entity.BookDetailData;

/**
 * The content part of a detail screen: the book's name and its extra information.
 */
public class DetailContentFragment extends Fragment {
    private TextView text;
    private BookDetailData data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = new TextView(inflater.getContext());
        text.setPadding(32, 32, 32, 32);
        show();
        return text;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view makes show a no-op until the next onCreateView, while data is kept for
        // it.
        text = null;
        super.onDestroyView();
    }

    public void bindDetailData(BookDetailData data) {
        this.data = data;
        show();
    }

    private void show() {
        if (text != null && data != null) {
            text.setText(data.extraInfo == null ? data.book.name : data.book.name + "\n" + data.extraInfo);
        }
    }
}
