/*
 * Builds the book detail screen on top of BaseDetailFragment. onCreateView inflates the layout,
 * finds the texts and the read and collect buttons, and wires every button to an action of the
 * base class. onViewCreated adds the content part once and then lets the base restore its detail.
 * The overridden refresh hooks rewrite the texts from detailData and the base's currentPage,
 * pageTotal and viewMode; refreshBookState, refreshPlayButtons and refreshDownloadButtons read
 * detailData without a null check, so it must be set before they run.
 */
package com.bravano.vvportal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.fragment.detail.BaseDetailFragment;
import com.bravano.vvportal.util.BookTypes;

/**
 * The detail screen of a book: title, reading position and state, the content part, and the
 * buttons for reading, preview, info, bookshelf, collection, buying and back.
 */
public class BookDetailFragment extends BaseDetailFragment {
    private TextView title, pages, state;
    private Button read, collect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base's view is discarded and this screen returns its own inflated layout, but the
        // base still gets its onCreateView call.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_book_detail, container, false);
        title = view.findViewById(R.id.tv_detail_title);
        pages = view.findViewById(R.id.tv_detail_pages);
        state = view.findViewById(R.id.tv_detail_state);
        read = view.findViewById(R.id.btn_read);
        collect = view.findViewById(R.id.btn_collect);
        read.setOnClickListener(v -> openBookPage());
        view.findViewById(R.id.btn_preview).setOnClickListener(v -> openBookPreviewPage());
        view.findViewById(R.id.btn_info).setOnClickListener(v -> openBookInfo());
        view.findViewById(R.id.btn_shelf).setOnClickListener(v -> addToBookshelf());
        // Toggles on collectState: 1 removes the book from the collection, anything else,
        // including no detail yet, adds it.
        collect.setOnClickListener(v -> {
            if (detailData != null && detailData.collectState == 1) {
                removeFromCollection();
            } else {
                addToCollection();
            }
        });
        bindTitleButtons(view.findViewById(R.id.btn_back), view.findViewById(R.id.btn_buy));
        bindTitleBars(view.findViewById(R.id.sticky_header), view.findViewById(R.id.view_top), view.findViewById(R.id.title_bar));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation: after recreation the child fragment manager restores the content
        // part itself, and adding it again would stack a second one. commitNow makes it findable
        // by getDetailFragment before restoreDetail runs.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.detail_content, new DetailContentFragment()).commitNow();
        }
        restoreDetail(savedInstanceState);
    }

    @Override
    protected void onDetailFailed() {
        state.setText("加载失败");
    }

    @Override
    protected DetailContentFragment getDetailFragment() {
        return (DetailContentFragment) getChildFragmentManager().findFragmentById(R.id.detail_content);
    }

    /**
     * A restored screen also hands the detail to its content part again.
     */
    @Override
    protected void refreshViews(boolean restored) {
        if (detailData == null) {
            return;
        }
        title.setText(detailData.book.name);
        // One-based page over total, e.g. currentPage 4 and pageTotal 20 give 5/20; viewMode 1
        // appends the trial suffix.
        pages.setText((currentPage + 1) + "/" + pageTotal + (viewMode == 1 ? " 试读" : ""));
        refreshBookState();
        refreshDownloadButtons();
        refreshPlayButtons();
        DetailContentFragment content = getDetailFragment();
        // Only a restored refresh pushes the detail into the content part here; a missing content
        // part is skipped.
        if (restored && content != null) {
            content.bindDetailData(detailData);
        }
    }

    @Override
    protected void refreshBookState() {
        String[] states = {"未下载", "下载中", "已暂停", "已下载"};
        // Indexes the four labels by downloadState, so it relies on the 0 to 3 range that BookItem
        // documents.
        state.setText(states[detailData.book.downloadState]);
    }

    @Override
    protected void onServiceLost() {
        // Guarded because refreshPlayButtons reads detailData without a check.
        if (detailData != null) {
            refreshPlayButtons();
        }
    }

    @Override
    protected void refreshPlayButtons() {
        read.setText(BookTypes.isMediaType(detailData.book.type) ? "播放" : "阅读");
    }

    @Override
    protected void refreshDownloadButtons() {
        // This sets the collect button's label from collectState, matching the toggle in
        // onCreateView.
        collect.setText(detailData.collectState == 1 ? "取消收藏" : "收藏");
    }

    @Override
    public boolean hasAccess() {
        return detailData != null && detailData.book.owned;
    }
}
