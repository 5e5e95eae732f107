/*
 * Shows the book sets as a vertical RecyclerView of pages inside a SmartRefreshLayout, with a
 * blurred background image on phones and tablets. The fragment never reads the database itself: it
 * sends a local "get_book_set_data" broadcast, and when "return_book_set_data" arrives it takes
 * the page list from BookSetActivity's book set data and refreshes the adapter. Network calls for
 * the buy list and page data run on the application executor and pass their results to
 * BookSetResponseHandler. ActionReceiver reacts to broadcasts about these results, payments,
 * downloads and login changes by asking for local data again or repeating a request. The receiver
 * lives from onCreate to onDestroy, the EventBus subscription from onCreateView to onDestroyView,
 * and the activity reference from attach to detach.
 */
package com.bravano.vvportal.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.aLEbpr2.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.activity.BookSetActivity;
import com.bravano.vvportal.broadcast.ReceiverHelper;
import com.bravano.vvportal.c1.a.BookOpener;
import com.bravano.vvportal.c1.a.BookSetResponseHandler;
import com.bravano.vvportal.database.g.e.DatabaseManager;
import com.bravano.vvportal.database.g.e.DbConnection;
import com.bravano.vvportal.event.QuitViewerEvent;
import com.bravano.vvportal.image.ImageLoader;
import com.bravano.vvportal.image.ImageUtils;
import com.bravano.vvportal.l0.PageDownloader;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.m0.Book;
import com.bravano.vvportal.m0.BookItem;
import com.bravano.vvportal.m0.BookPage;
import com.bravano.vvportal.m0.SelectedItem;
import com.bravano.vvportal.model.PageInfo;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.q0.BookStatusUtils;
import com.bravano.vvportal.q0.DeviceUtils;
import com.bravano.vvportal.q0.ItemTypeUtils;
import com.bravano.vvportal.q0.VolleyRequests;
import com.bravano.vvportal.r0.DataListener;
import com.bravano.vvportal.r0.ItemActionListener;
import com.bravano.vvportal.r0.PagerListener;
import com.bravano.vvportal.recyclerview.adapter.BookSetAdapter;
import com.bravano.vvportal.recyclerview.viewholder.BookViewHolder;
import com.bravano.vvportal.s0.ApiCallback;
import com.bravano.vvportal.s0.NetRequests;
import com.bravano.vvportal.v0.BookSetItemAnimator;
import com.bravano.vvportal.z0.CacheKeyUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookSetPageFragment extends BaseFragment implements PagerListener, DataListener, BookSetActivity.PagerCallback,
        BookSetActivity.ItemCallback, BookViewHolder.ClickListener, ItemActionListener {

    /**
     * Set in onAttachContext and cleared in onDetach; most methods call into it without a null
     * check, so they rely on the fragment being attached.
     */
    private BookSetActivity bookSetActivity;
    /**
     * Replaced on each "return_book_set_data" with the activity's current page list; null until
     * the first one arrives.
     */
    private ArrayList<PageInfo> bookList;
    private BookSetAdapter adapter;

    /**
     * Index of the page shown in the first book's pager; it picks the phone background and is
     * clamped by getCurrentPage.
     */
    private int pagerPosition;
    /**
     * Pager position per pager id; the same object is held by the activity's book set data and by
     * the adapter, so updates made here are seen by both.
     */
    private SparseIntArray pagerPositions;

    /**
     * Unique per fragment instance and kept across recreation; it tags volley requests and
     * suffixes the app info action that the receiver listens for.
     */
    private String volleyTag;

    private boolean isPhone;
    private boolean isTablet;
    /**
     * Set when page data arrives from the network, so that the next "has_got_purchase" is skipped
     * once.
     */
    private boolean hasFetchedBookSet;

    // 模糊背景图区域
    private ImageView blurBackground;

    /**
     * Shown over the blur only on phones and tablets.
     */
    private View blurMask;

    private LinearLayoutManager layoutManager;

    // 控件对象
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ActionReceiver actionReceiver;

    // The last row seen whole, and whether a restored one still waits for rows to scroll to.
    private int scrollPosition;
    private boolean isScrollPending;

    /**
     * Marks a global refresh in progress; finishRefresh clears the flag when the local data comes
     * back.
     */
    private void refreshData(final RefreshLayout refreshLayout) {
        BaseApplication.instance.refreshing = true;
        requestBookSetData(false);
        VolleyRequests.refreshRequests(volleyTag, volleyTag);
    }

    /**
     * Reading the position ends any restored pending scroll, so a saved position is applied at
     * most once.
     */
    private int getScrollPosition() {
        isScrollPending = false;
        return scrollPosition;
    }

    private void onVisiblePositionChanged(int position) {
        // findLastCompletelyVisibleItemPosition gives -1 when no row is fully visible; that value
        // is ignored, so the last real position is kept.
        if (position >= 0) {
            scrollPosition = position;
        }
    }

    private void openBookSetActivity() {
        bookSetActivity.openBookSetDetail();
    }

    @NonNull
    public static BookSetPageFragment newInstance() {
        return new BookSetPageFragment();
    }

    private void refreshAdapter(final boolean clearPos, final boolean isScroll) {
        boolean scroll = isScroll;
        // Checked before setData, so a requested scroll is dropped when the adapter held no rows
        // before this update; a pending restored scroll still runs.
        if (adapter.getRealCount() == 0) {
            scroll = false;
        }
        if (clearPos) {
            pagerPosition = 0;
        }
        adapter.setData(bookList, clearPos);
        if (bookList.isEmpty()) {
            blurBackground.setVisibility(View.GONE);
        } else {
            blurBackground.setVisibility(View.VISIBLE);
        }
        // Puts the saved row at the top. For example, after recreation with KEY_SCROLL_POSITION 4,
        // the first refresh puts row 4 at offset 0 and clears the pending flag.
        if (scroll || isScrollPending) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getScrollPosition(), 0);
        }
    }

    private void initArguments(Bundle savedInstanceState) {
        // A fresh start resets the pager position and the global pageDataLoaded flag, so
        // preloadPages may run again; a restore takes the position saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            pagerPosition = 0;
            if (BaseApplication.instance != null) {
                BaseApplication.instance.pageDataLoaded = false;
            }
        }
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("SINGLE_PAGER_POSITION", 0);
        }
        // Needs bookSetActivity, so this must run after attach and before setupRecyclerView hands
        // the map to the adapter.
        pagerPositions = bookSetActivity.getBookSetData().getPagerPositions();
        if (pagerPositions == null) {
            pagerPositions = new SparseIntArray();
        }
    }

    private void loadBlurBackground() {
        // Phones blur the current page of the first book, and tablets blur the cover of the first
        // book in the first page group. Other devices get no background, and nothing loads when no
        // URL was found.
        if (isPhone || isTablet) {
            String loadBackgroundUrl = null;
            if (isPhone) {
                final BookPage bookPage = getCurrentPage();
                if (bookPage != null) {
                    loadBackgroundUrl = ImageLoader.getPageUrl(bookPage);
                }
            } else {
                if (bookList != null && !bookList.isEmpty()) {
                    final PageInfo pageInfo = bookList.get(0);
                    if (!pageInfo.books.isEmpty()) {
                        final Book book = pageInfo.books.get(0);
                        loadBackgroundUrl = ImageLoader.getBookCoverUrl(pageInfo.id, pageInfo.sortOrder, book.bookId, book.coverPath);
                    }
                }
            }
            if (!TextUtils.isEmpty(loadBackgroundUrl)) {
                loadBlurImage(loadBackgroundUrl);
            }
        }
    }

    private void loadBlurImage(final String loadBackgroundUrl) {
        String cacheKey = CacheKeyUtils.generateKey(loadBackgroundUrl);
        // Only a successful load changes the image; start, error and completion callbacks are
        // ignored.
        ImageUtils.loadBlur(loadBackgroundUrl, cacheKey, true, null, 40, 4, null, new ImageUtils.LoadCallback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError() {

            }

            @Override
            public void onLoadSuccess(Bitmap blurBitmap) {
                setBlurBitmap(blurBitmap);
            }

            @Override
            public void onLoadComplete(Bitmap originBitmap) {

            }
        });
    }

    private void setBlurBitmap(Bitmap blurBitmap) {
        if (blurBackground != null) {
            blurBackground.setImageBitmap(blurBitmap);
        }
    }

    private void initRecyclerView() {
        // Pull-to-refresh starts disabled; when it does fire, refreshData reloads the buy list
        // without the cache check.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this::refreshData);
        // Tracks the last fully visible row as the user scrolls; onSaveInstanceState stores it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView rv, final int dx, final int dy) {
                super.onScrolled(rv, dx, dy);
                if (layoutManager != null) {
                    final int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    onVisiblePositionChanged(lastVisibleItem);
                }
            }
        });
    }

    private void finishRefresh() {
        // Clears the flag set by refreshData and stops the refresh indicator; called on every data
        // return, whether or not a refresh was running.
        BaseApplication.instance.refreshing = false;
        refreshLayout.finishRefresh();
    }

    private void setupRecyclerView() {
        if (!isTablet && !isPhone) {
            blurMask.setVisibility(View.GONE);
        } else {
            blurMask.setVisibility(View.VISIBLE);
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(bookSetActivity);
        recyclerView.setLayoutManager(layoutManager);

        // The fragment serves as several of the adapter's listeners and the activity as others;
        // pagerPositions must already be set by initArguments.
        adapter = new BookSetAdapter(
                bookSetActivity.getLifecycle(), bookSetActivity, pagerPositions,
                this, this, bookSetActivity, this, this
        );
        recyclerView.setItemAnimator(new BookSetItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void preloadPages() {
        // Runs only on phones, and only while pageDataLoaded is false; it starts downloads for the
        // first book's pages unless that book is already ready.
        if (isPhone) {
            if (BaseApplication.instance == null) {
                return;
            }
            if (BaseApplication.instance.pageDataLoaded) {
                return;
            }
            final Book firstPageData = getFirstPageData();
            if (firstPageData == null) {
                return;
            }

            if (BookStatusUtils.isBookReady(firstPageData)) {
                return;
            }

            for (BookPage page : firstPageData.pages) {
                if (page == null) {
                    continue;
                }
                // Pages of type 3 and pages that cannot be cached are not downloaded, and neither
                // are null entries.
                if (page.type == 3) {
                    continue;
                }

                if (!page.isCacheable()) {
                    continue;
                }

                PageDownloader.download(page);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_book_set_page, container, false);
        // Order matters: the arguments supply pagerPositions, the views must be bound before the
        // RecyclerView is set up, and the receiver registered in onCreate is already listening
        // when the first broadcast goes out.
        initArguments(savedInstanceState);
        bindViews(rootView);
        setupRecyclerView();
        initRecyclerView();
        // Asks for local data first, then requests the buy list with the cache check applied.
        sendGetBookSetBroadcast(true, false, false);
        requestBookSetData(true);
        // Consumes every touch on the root so it does not pass through to views behind this
        // fragment.
        rootView.setOnTouchListener((v, event) -> true);
        EventBus.getDefault().register(this);
        return rootView;
    }

    private BookPage getCurrentPage() {
        final Book book = getFirstPageData();
        BookPage bookPage = null;
        if (book != null) {
            if (!book.pages.isEmpty()) {
                int lastIndex = book.pages.size() - 1;
                // Clamps and stores the position; for example, with 5 pages and pagerPosition 7 it
                // becomes 4 and page 4 is returned. Returns null when there is no first book or it
                // has no pages.
                if (pagerPosition > lastIndex) {
                    pagerPosition = lastIndex;
                }
                bookPage = book.pages.get(pagerPosition);
            }
        }
        return bookPage;
    }

    private void fetchBookSetData() {
        // Falls back to local data when offline or when no user is logged in; otherwise the user
        // id is read on this thread and page data is fetched on the executor.
        if (!ApiClient.isNetworkAvailable() || BaseApplication.instance.getUserInfo() == null) {
            loadBookSetLocal();
            return;
        }
        final int userId = BaseApplication.instance.getUserInfo().id;
        BaseApplication.instance.executor.execute(() -> fetchPageData(userId));
    }

    private void loadBookSetLocal() {
        bookSetActivity.showLoading();
        sendGetBookSetBroadcast(true, false, false);
    }

    /**
     * The three flags travel on the request; onBookSetDataReturned reads the clear and scroll
     * flags from the returned intent.
     */
    private void sendGetBookSetBroadcast(final boolean whetherGetDbData, boolean whetherClearPagerPos, boolean whetherScrollRv) {
        final Intent intent = new Intent("get_book_set_data");
        intent.putExtra("WHETHER_GET_DB_DATA", whetherGetDbData);
        intent.putExtra("WHETHER_CLEAR_PAGER_POSITION", whetherClearPagerPos);
        intent.putExtra("WHETHER_SCROLL_RV", whetherScrollRv);
        LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent);
    }

    private void requestBookSetData(boolean useCache) {
        // Offline goes through fetchBookSetData, which also sees no network and loads the local
        // data.
        if (!ApiClient.isNetworkAvailable()) {
            fetchBookSetData();
            return;
        }

        BaseApplication.instance.executor.execute(() -> fetchBuyList(useCache));
    }

    private Book getFirstPageData() {
        // Returns the first book of the first page group, or null when bookList has not arrived or
        // either list is empty.
        if (bookList == null) {
            return null;
        }
        if (bookList.isEmpty()) {
            return null;
        }
        final PageInfo pageInfo = bookList.get(0);
        if (pageInfo.books.isEmpty()) {
            return null;
        }
        return pageInfo.books.get(0);
    }

    private void bindViews(@NonNull final View rootView) {
        blurBackground = rootView.findViewById(R.id.iv_book_set_blur_bg);
        refreshLayout = rootView.findViewById(R.id.srl_book_set_primary);
        recyclerView = rootView.findViewById(R.id.rv_book_set_primary);
        blurMask = rootView.findViewById(R.id.iv_book_set_blur_mask);
    }

    private void onBookSetDataReturned(Intent intent) {
        // refreshAdapter runs before loadBlurBackground, so the phone background is taken from the
        // pager position after any reset.
        bookList = bookSetActivity.getBookSetData().getPageInfos();
        finishRefresh();
        refreshAdapter(intent.getBooleanExtra("WHETHER_CLEAR_PAGER_POSITION", false),
                intent.getBooleanExtra("WHETHER_SCROLL_RV", false));
        preloadPages();
        loadBlurBackground();
    }

    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            // This action carries volleyTag, so only the app info request tied to this instance
            // triggers a reload.
            if (action.equals("app_get_app_info_success" + volleyTag)) {
                bookSetActivity.reloadAppInfo();
                return;
            }

            switch (action) {
                case "return_book_set_data": // 获取DB数据成功
                    onBookSetDataReturned(intent);
                    break;
                case "get_page_data_success":
                case "get_page_data_fail":
                    fetchBookSetData();
                    break;
                case "series_pay_success": // 套书支付成功
                case "book_pay_success": // 单本书支付成功
                case "update_item_success":
                case "download_ok": // 下载书籍完成
                // A failed buy list reloads local data with positions kept, while a successful one
                // also resets the pager position.
                case "get_buy_list_fail":
                    sendGetBookSetBroadcast(true, false, false);
                    break;
                case "global_login_notify": // 全局登陆，刷新数据
                    requestBookSetData(false);
                    break;
                case "logout_success": // 注销
                    // Logout reloads local data with the pager position reset and a scroll
                    // requested.
                    sendGetBookSetBroadcast(true, true, true);
                    break;
                case "get_buy_list_success":
                    sendGetBookSetBroadcast(true, true, false);
                    break;
                // For example, page data succeeds and sets hasFetchedBookSet; the next notice here
                // is skipped and clears the flag, and any later notice reloads local data.
                case "has_got_purchase":
                    // 页面数据请求成功后的首次通知不重复刷新
                    if (!hasFetchedBookSet) {
                        sendGetBookSetBroadcast(true, false, false);
                        return;
                    }
                    hasFetchedBookSet = false;
                    break;
            }
        }
    }

    private void registerReceiver() {
        actionReceiver = new ActionReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_page_data_success");
        intentFilter.addAction("get_page_data_fail");
        intentFilter.addAction("get_buy_list_success");
        intentFilter.addAction("get_buy_list_fail");
        intentFilter.addAction("return_book_set_data");
        intentFilter.addAction("update_item_success");
        intentFilter.addAction("download_ok");
        intentFilter.addAction("logout_success");
        intentFilter.addAction("global_login_notify");
        intentFilter.addAction("series_pay_success");
        intentFilter.addAction("book_pay_success");
        intentFilter.addAction("has_got_purchase");
        // Must match the actions handled in onReceive; the app info action needs volleyTag, so
        // registration waits until onCreate has set it.
        intentFilter.addAction("app_get_app_info_success" + volleyTag);
        ReceiverHelper.register(actionReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = DeviceUtils.isTablet();
        isPhone = DeviceUtils.isPhone();
        // On a fresh start the tag is the class name plus the current time in milliseconds; on
        // recreation the saved tag is reused, so the receiver and requests keep matching it.
        volleyTag = savedInstanceState == null ? getClass().getSimpleName() + System.currentTimeMillis() : savedInstanceState.getString("KEY_FRAG_VOLLEY_TAG");
        if (savedInstanceState != null) {
            // A restored position is marked pending, so the next refreshAdapter scrolls to it even
            // when no scroll was asked for.
            scrollPosition = savedInstanceState.getInt("KEY_SCROLL_POSITION");
            isScrollPending = true;
        }
        registerReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitViewer(QuitViewerEvent event) {
        sendGetBookSetBroadcast(true, false, false);
        requestBookSetData(true);
    }

    private void fetchPageData(final int userId) {
        try {
            NetRequests.requestPageData(bookSetActivity.requestTag, new ApiCallback() {
                @Override
                public void onSuccess(final String data, final Map<String, String> headers) {
                    // Set before the response is handled, for the "has_got_purchase" check in
                    // ActionReceiver.
                    hasFetchedBookSet = true;
                    BookSetResponseHandler.handlePageData(data, userId);
                }

                @Override
                public void onError(final Throwable t) {
                    // A network error, or an exception while sending, falls back to local data.
                    loadBookSetLocal();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
            loadBookSetLocal();
        }
    }

    private void fetchBuyList(final boolean useCache) {
        // The connection is closed in finally, so it is released on the early return and on
        // failure as well.
        DbConnection dbConnection = DatabaseManager.getInstance().openDatabase();
        try {
            if (useCache) { // 使用缓存
                // With useCache, the request goes out only when NetRequests.hasValidPurchase
                // reports true for this connection; otherwise nothing more happens.
                if (!NetRequests.hasValidPurchase(dbConnection, 8)) {
                    return;
                }
            }
            NetRequests.requestBuyList(bookSetActivity.requestTag, String.valueOf(5), new ApiCallback() {
                @Override
                public void onSuccess(final String data, final Map<String, String> headers) {
                    BookSetResponseHandler.handleBuyList(data);
                }

                @Override
                public void onError(final Throwable t) {
                    // A failed buy list request falls back to the page data path, which itself
                    // goes local when offline or logged out.
                    fetchBookSetData();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
            fetchBookSetData();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    @Override
    public void onDestroy() {
        // adapter exists only if onCreateView ran.
        if (adapter != null) {
            adapter.onDestroy();
        }
        // Pairs with the registration in onCreate.
        ReceiverHelper.unregister(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onAttachContext(Context context) {
        // The cast assumes the host is a BookSetActivity; the fragment then registers itself for
        // the activity's pager and item callbacks.
        bookSetActivity = (BookSetActivity) getActivity();
        bookSetActivity.setPagerCallback(this);
        bookSetActivity.setItemCallback(this);
    }

    @Override
    public void onDetach() {
        // Clears the callbacks so the activity stops calling into the detached fragment.
        bookSetActivity.setPagerCallback(null);
        bookSetActivity.setItemCallback(null);
        bookSetActivity = null;
        super.onDetach();
    }

    @Override
    public void onPagerPositionChanged(int position, int pagerId) {
        // Stored per pager id in the shared map; only on phones and tablets does it also move
        // pagerPosition and redraw the blurred background.
        pagerPositions.put(pagerId, position);
        if (isPhone || isTablet) {
            pagerPosition = position;
            loadBlurBackground();
        }
    }

    @Override
    public void onSelectedPage(int position, boolean toLeft) {

    }

    @Override
    public void onItemSelected(PageInfo pageInfo, SelectedItem selectedItem) {

    }

    @Override
    public void onItemChanged() {
        // Both kinds of change redraw only the first row.
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onDataChanged() {
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onBuyClick() {
        openBookSetActivity();
    }

    @Override
    public void onItemClick(BookPage item) {
        int type = ItemTypeUtils.getType(item);
        // Type 0 opens the buy dialog, type 1 opens the book set detail, and any other type opens
        // the item itself.
        if (type == 0) {
            bookSetActivity.showBuyDialog(item, "");
        } else if (type == 1) {
            bookSetActivity.openBookSetDetail();
        } else {
            BookOpener.getInstance().openItem(bookSetActivity, item);
        }
    }

    @Override
    public void onReloadRequested() {
        sendGetBookSetBroadcast(true, false, false);
        // Reloads local data and asks VolleyRequests to re-run the requests under this instance's
        // tag.
        VolleyRequests.reloadRequests(volleyTag, volleyTag);
    }

    @Override
    public void showBuyDialog(final BookItem item, final String loadingPageId) {
        bookSetActivity.showBuyDialog(item, loadingPageId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SINGLE_PAGER_POSITION", pagerPosition);
        // Pager positions go into the activity's data rather than the Bundle; initArguments reads
        // them back from there.
        bookSetActivity.getBookSetData().savePagerPositions(pagerPositions);
        outState.putSerializable("KEY_FRAG_VOLLEY_TAG", volleyTag);
        outState.putInt("KEY_SCROLL_POSITION", scrollPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            // The adapter resumes with onStart and pauses with onStop; it is null if the view was
            // never created.
            adapter.onResume();
        }
    }

    @Override
    public void onPurchaseItem(PageInfo pageInfo, Book book, boolean isAudio, int purchaseType) {
        // Accessible books open directly; otherwise the buy dialog appears only for a purchasable,
        // buyable and unowned book, and any other book is ignored.
        if (BookStatusUtils.isAccessible(book.purchaseType)) {
            bookSetActivity.openBook(pageInfo, book, false);
        } else if (BookStatusUtils.isPurchaseType(book.purchaseType) && BookStatusUtils.isBuyable(book.priceType) && !book.isOwned()) {
            bookSetActivity.showBuyDialog(book, "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onMoreClick() {
        bookSetActivity.openMoreMenu();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
