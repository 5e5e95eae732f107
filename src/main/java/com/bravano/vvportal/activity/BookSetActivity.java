/*
 * Hosts one book set's page. A get_book_set_data local broadcast is answered by optionally
 * rereading the page rows from the book_set_page table, hiding the spinner and echoing the same
 * intent back as return_book_set_data. BookSetData is the state this activity shares with its
 * fragments: the rows, which openMoreMenu reads, and the pager positions, which arrive through
 * savePagerPositions and travel through the saved-state bundle as two parallel int arrays.
 * PagerCallback and ItemCallback, once registered, are told on resume and after the app info is
 * reapplied.
 */
package com.bravano.vvportal.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.broadcast.ReceiverHelper;
import com.bravano.vvportal.database.g.e.DatabaseManager;
import com.bravano.vvportal.database.g.e.DbConnection;
import com.bravano.vvportal.fragment.BookSetPageFragment;
import com.bravano.vvportal.image.ImageLoader;
import com.bravano.vvportal.m0.Book;
import com.bravano.vvportal.m0.BookItem;
import com.bravano.vvportal.model.PageInfo;
import com.bravano.vvportal.prefs.AppPrefs;
import com.bravano.vvportal.worker.request.PurchaseDialogs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the page of one book set. It answers get_book_set_data from the local database with
 * return_book_set_data, and keeps the page's data across recreation.
 */
public class BookSetActivity extends BaseActivity {
    public static final String EXTRA_BOOK_SET_ID = "KEY_BOOK_SET_ID";

    public interface PagerCallback {
        void onItemChanged();
    }

    public interface ItemCallback {
        void onDataChanged();
    }

    /**
     * Made unique per instance by the nanosecond time, so onDestroy cancels only this screen's
     * requests; it is built once, at construction.
     */
    public final String requestTag = getClass().getSimpleName() + System.nanoTime();

    private final BookSetData bookSetData = new BookSetData();
    private PagerCallback pagerCallback;
    private ItemCallback itemCallback;
    private TextView title;
    private View loading;

    private final BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The rows are reread from the database only when the sender sets WHETHER_GET_DB_DATA;
            // otherwise the earlier rows stay and only the answer is sent.
            if (intent.getBooleanExtra("WHETHER_GET_DB_DATA", false)) {
                bookSetData.pageInfos = loadPageInfos();
            }
            loading.setVisibility(View.GONE);
            // The copy keeps every extra of the request, and the changed action keeps this
            // receiver, which listens only for get_book_set_data, from receiving its own answer.
            ReceiverHelper.send(new Intent(intent).setAction("return_book_set_data"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set);
        title = findViewById(R.id.tv_book_set_title);
        // The title doubles as headerBar, so a folding detail header hides it.
        headerBar = title;
        loading = findViewById(R.id.pb_book_set_loading);
        ReceiverHelper.register(dataReceiver, new IntentFilter("get_book_set_data"));
        // On a restore the fragment manager brings the page back itself, so only the pager
        // positions are rebuilt here; adding it again would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.book_set_container, BookSetPageFragment.newInstance()).commit();
        } else {
            int[] keys = savedInstanceState.getIntArray("KEY_PAGER_IDS");
            int[] values = savedInstanceState.getIntArray("KEY_PAGER_POSITIONS");
            bookSetData.pagerPositions = new SparseIntArray();
            // Example: keys {7, 9} with values {2, 0} become the map 7→2, 9→0; a bundle without
            // the keys leaves the map empty. onSaveInstanceState always writes both arrays
            // together and with the same length.
            for (int i = 0; keys != null && i < keys.length; i++) {
                bookSetData.pagerPositions.put(keys[i], values[i]);
            }
        }
        applyAppInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the page registers itself, in which case resuming notifies no one.
        if (pagerCallback != null) {
            pagerCallback.onItemChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The fragments save first, and the page puts its pager positions into bookSetData.
        super.onSaveInstanceState(outState);
        SparseIntArray positions = bookSetData.pagerPositions;
        // Null until the page hands in positions; then no arrays are written and a restore starts
        // with an empty map.
        if (positions != null) {
            int[] keys = new int[positions.size()];
            int[] values = new int[positions.size()];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = positions.keyAt(i);
                values[i] = positions.valueAt(i);
            }
            outState.putIntArray("KEY_PAGER_IDS", keys);
            outState.putIntArray("KEY_PAGER_POSITIONS", values);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; requests tagged with requestTag are cancelled so
        // their answers don't reach a destroyed screen.
        ReceiverHelper.unregister(dataReceiver);
        BaseApplication.instance.cancelRequests(requestTag);
        super.onDestroy();
    }

    private ArrayList<PageInfo> loadPageInfos() {
        ArrayList<PageInfo> pageInfos = new ArrayList<>();
        Gson gson = new Gson();
        // The finally block pairs every openDatabase with closeDatabase, even if the query or a
        // JSON parse throws, so the shared connection's count stays balanced. Rows come back in
        // sort_order, and each data column holds one PageInfo as JSON, as BookSetResponseHandler
        // stores it.
        DbConnection connection = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = connection.db.rawQuery("SELECT data FROM book_set_page ORDER BY sort_order", null)) {
            while (cursor.moveToNext()) {
                pageInfos.add(gson.fromJson(cursor.getString(0), PageInfo.class));
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return pageInfos;
    }

    public BookSetData getBookSetData() {
        return bookSetData;
    }

    public void setPagerCallback(PagerCallback pagerCallback) {
        this.pagerCallback = pagerCallback;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the saved app info: the page name and the title colour, then redraws the page.
     */
    public void reloadAppInfo() {
        applyAppInfo();
        // The title is updated either way; the redraw is skipped while no item callback is
        // registered.
        if (itemCallback != null) {
            itemCallback.onDataChanged();
        }
    }

    private void applyAppInfo() {
        title.setText(AppPrefs.getPageBsName());
        title.setTextColor(AppPrefs.getSettingFour());
    }

    public void showBuyDialog(BookItem item, String loadingPageId) {
        PurchaseDialogs.show(getSupportFragmentManager(), item.title);
    }

    public void openBook(PageInfo pageInfo, Book book, boolean preview) {
        // A book with no pages opens the viewer with a null URL; otherwise the URL of its first
        // page's image is passed.
        ViewerActivity.start(this, book.bookId, book.pages.isEmpty() ? null : ImageLoader.getPageUrl(book.pages.get(0)), preview);
    }

    public void openBookSetDetail() {
        startActivity(new Intent(this, BookDetailActivity.class)
                .putExtra(BookDetailActivity.EXTRA_BOOK_ID, getIntent().getIntExtra(EXTRA_BOOK_SET_ID, -1)));
    }

    /**
     * Lists every book of the set; choosing one opens it.
     */
    public void openMoreMenu() {
        List<PageInfo> owners = new ArrayList<>();
        List<Book> books = new ArrayList<>();
        // Books are flattened in row order next to a parallel owners list, so a dialog position
        // maps back to both. Example: row A with books a1 and a2, and row B with b1, give the
        // titles a1, a2, b1, and choosing index 2 opens b1 with owner B.
        for (PageInfo pageInfo : bookSetData.pageInfos) {
            for (Book book : pageInfo.books) {
                owners.add(pageInfo);
                books.add(book);
            }
        }
        CharSequence[] titles = new CharSequence[books.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = books.get(i).title;
        }
        new AlertDialog.Builder(this).setItems(titles, (dialog, which) -> openBook(owners.get(which), books.get(which), false)).show();
    }

    /**
     * The page's rows and where each row's pager stands.
     */
    public static class BookSetData {
        /**
         * Starts empty, not null, so openMoreMenu works before any data arrives.
         */
        private ArrayList<PageInfo> pageInfos = new ArrayList<>();
        private SparseIntArray pagerPositions;

        public ArrayList<PageInfo> getPageInfos() {
            return pageInfos;
        }

        public SparseIntArray getPagerPositions() {
            return pagerPositions;
        }

        /**
         * Keeps the caller's map itself, not a copy, so later changes to it show up in the next
         * save.
         */
        public void savePagerPositions(SparseIntArray pagerPositions) {
            this.pagerPositions = pagerPositions;
        }
    }
}
