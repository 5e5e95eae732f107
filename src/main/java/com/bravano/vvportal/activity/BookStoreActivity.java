/*
 * The start screen holds a shelf fragment kept under ShelfPageFragment.TAG, two tab buttons, and a
 * container where BookDetailFragment screens are pushed onto the back stack. Every
 * BaseDetailFragment that attaches, new or restored, gets this activity as all four of its
 * sources; that is why the class implements DetailPager, DetailDataSource, BookRepository and
 * DetailHelper. popBack is how a detail leaves. The start intent is acted on only at first
 * creation, so a recreation does not open the detail a second time.
 */
package com.bravano.vvportal.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.entity.BookExtra;
import com.bravano.vvportal.fragment.BookDetailFragment;
import com.bravano.vvportal.fragment.detail.BaseDetailFragment;
import com.bravano.vvportal.fragment.shelf.ShelfPageFragment;
import com.bravano.vvportal.interfaces.BookRepository;
import com.bravano.vvportal.interfaces.DetailDataSource;
import com.bravano.vvportal.interfaces.DetailHelper;
import com.bravano.vvportal.interfaces.DetailPager;

/**
 * The launcher: the store's tabs, and the detail screens stacked above them. Started with
 * EXTRA_BOOK_ID it opens that book's detail (in trial mode with a trial EXTRA_PERIOD_TYPE).
 */
public class BookStoreActivity extends BaseActivity implements DetailPager, DetailDataSource, BookRepository, DetailHelper {
    public static final String EXTRA_BOOK_ID = "KEY_BOOK_ID";
    public static final String EXTRA_PERIOD_TYPE = "KEY_PERIOD_TYPE";
    public static final String EXTRA_BOOK_EXTRA = "KEY_BOOK_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the restore, so restored detail screens get their sources too.
        getSupportFragmentManager().addFragmentOnAttachListener((fm, fragment) -> {
            // Fragments of other types attach untouched.
            if (fragment instanceof BaseDetailFragment) {
                ((BaseDetailFragment) fragment).setDataSources(this, this, this, this);
            }
        });
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_store);
        // The tab strip is the header bar that hides when a detail's header folds.
        headerBar = findViewById(R.id.book_store_tabs);
        findViewById(R.id.btn_recommend).setOnClickListener(v -> switchTab(v.getId()));
        findViewById(R.id.btn_bookshelf).setOnClickListener(v -> switchTab(v.getId()));
        if (savedInstanceState == null) {
            // commitNow rather than commit, so the shelf can be found by tag as soon as this line
            // returns and is in place before openDetail's transaction.
            getSupportFragmentManager().beginTransaction().add(new ShelfPageFragment(), ShelfPageFragment.TAG).commitNow();
            Intent intent = getIntent();
            if (intent.hasExtra(EXTRA_BOOK_ID)) {
                openDetail(intent.getIntExtra(EXTRA_BOOK_ID, -1), intent);
            }
        }
    }

    private void openDetail(int bookId, Intent intent) {
        BookDetailFragment fragment = new BookDetailFragment();
        // Null when the intent carries no such extra.
        BookExtra extra = (BookExtra) intent.getSerializableExtra(EXTRA_BOOK_EXTRA);
        // The presence of EXTRA_PERIOD_TYPE, not its value, chooses the typed arguments; a key
        // present without an int value passes 0.
        if (intent.hasExtra(EXTRA_PERIOD_TYPE)) {
            BaseDetailFragment.putDetailArgsWithType(bookId, 1, "", "", System.currentTimeMillis(), fragment,
                    intent.getIntExtra(EXTRA_PERIOD_TYPE, 0), extra);
        } else {
            BaseDetailFragment.putDetailArgs(bookId, 1, "", "", System.currentTimeMillis(), fragment, extra);
        }
        // Added to the back stack so popBack or the back key returns to the tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.book_store_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Marks the tab with this button id as the selected one.
     */
    public void switchTab(int tabId) {
        // Example: switchTab(R.id.btn_bookshelf) selects that button and deselects btn_recommend;
        // an id that is neither deselects both.
        for (int id : new int[]{R.id.btn_recommend, R.id.btn_bookshelf}) {
            findViewById(id).setSelected(id == tabId);
        }
    }

    @Override
    public void popBack() {
        getSupportFragmentManager().popBackStack();
    }
}
