/*
 * Loads one book's detail data for a detail screen and keeps it current as logins, purchases,
 * collections, downloads and media-service changes happen. A network request is parsed into a
 * BookDetailEvent. If its tag matches this fragment, an Rx chain marks the current media track as
 * downloaded, waits one second, and then binds the data on the main thread. Subclasses draw the
 * views and supply the content fragment through abstract hooks. Broadcasts and EventBus events are
 * registered in onCreateView and released in onDestroyView. Saved state keeps the request tag and
 * flags, while the detail data itself is parked in the host's ShelfPageFragment.
 */
package com.bravano.vvportal.fragment.detail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.ar.ARMainActivity;
import com.bravano.vvportal.broadcast.ReceiverHelper;
import com.bravano.vvportal.course.ui.CourseDetailFragment;
import com.bravano.vvportal.customview.StickyHeaderLayout;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;
import com.bravano.vvportal.customview.commontitlebar.TitleBarClickListener;
import com.bravano.vvportal.dict.DictActivity;
import com.bravano.vvportal.entity.BookDetailData;
import com.bravano.vvportal.entity.BookExtra;
import com.bravano.vvportal.entity.BookItem;
import com.bravano.vvportal.entity.PeriodGoods;
import com.bravano.vvportal.event.BookDetailEvent;
import com.bravano.vvportal.event.PayBookSuccessEvent;
import com.bravano.vvportal.event.QuitViewerEvent;
import com.bravano.vvportal.fragment.BookDetailFragment;
import com.bravano.vvportal.fragment.DetailContentFragment;
import com.bravano.vvportal.fragment.SpecialDetailFragment;
import com.bravano.vvportal.fragment.shelf.ShelfPageFragment;
import com.bravano.vvportal.interfaces.BookRepository;
import com.bravano.vvportal.interfaces.DetailDataSource;
import com.bravano.vvportal.interfaces.DetailHelper;
import com.bravano.vvportal.interfaces.DetailPager;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.multimedia.MultimediaManager;
import com.bravano.vvportal.multimedia.event.ServiceConnectedEvent;
import com.bravano.vvportal.multimedia.event.ServiceDisconnectedEvent;
import com.bravano.vvportal.multimedia.model.MultimediaTrack;
import com.bravano.vvportal.multimedia.playback.MultimediaService;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.network.BookParser;
import com.bravano.vvportal.network.ResponseCallback;
import com.bravano.vvportal.statistic.StatisticsLogger;
import com.bravano.vvportal.util.BookExtraUtil;
import com.bravano.vvportal.util.BookPageUtil;
import com.bravano.vvportal.util.BookTypes;
import com.bravano.vvportal.vip.event.VipPaySuccessEvent;
import com.bravano.vvportal.worker.request.BookshelfManager;
import com.bravano.vvportal.worker.request.DetailRequests;
import com.bravano.vvportal.worker.request.PurchaseDialogs;

import com.blankj.utilcode.util.CollectionUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for the detail screens. Subclasses supply the content fragment, view refreshes,
 * failure and service-loss handling, and access checks. The host must call setDataSources before
 * anything uses pager, such as onBack.
 */
public abstract class BaseDetailFragment extends BaseFragment {
    /**
     * Set in onAttachContext by casting the context, so the host must be a BaseActivity; cleared
     * again in onDetach.
     */
    protected BaseActivity activity;
    protected DetailDataSource dataSource;
    protected BookRepository bookRepository;
    protected DetailHelper helper;
    protected DetailPager pager;

    protected Handler mainHandler;
    private DetailReceiver actionReceiver;
    /**
     * data
     */
    protected int bookId, itemType;
    protected String itemTitle, itemSubtitle;
    /**
     * Class simple name plus the timestamp argument. It suffixes the two detail broadcast actions,
     * tags and cancels network requests, and filters BookDetailEvent, so each instance only reacts
     * to its own results. It is restored from saved state so a recreated fragment still matches
     * requests made before.
     */
    private String volleyTag;

    /**
     * flag
     */
    private boolean reloadFlag;
    /**
     * Null until bindDetail runs or onCreateView restores it from ShelfPageFragment; most actions
     * check it and its book before doing anything.
     */
    protected BookDetailData detailData;

    /**
     * Both page values are recomputed by refreshPageInfo from detailData.
     */
    protected int currentPage;
    protected int pageTotal;
    protected boolean isLocked, isFree, isEncrypted;
    /**
     * rx
     */
    public CompositeDisposable disposables;

    /**
     * 试读模式
     */
    protected int viewMode;
    /**
     * Read from argument "11", which only putDetailArgsWithType writes; otherwise getInt yields 0.
     * It decides viewMode on first creation only.
     */
    private int periodType;
    /**
     * BaseActivity[DICT]的时候不潜入到BookStoreActivity中
     */
    private boolean isDictHost, isArHost;
    // 多媒体服务连接后再处理详情
    private boolean pendingMultimedia;
    /**
     * Detail held back while the multimedia service is still connecting; onServiceConnected
     * schedules it.
     */
    private BookDetailData pendingDetailData;
    protected BookExtra bookExtra;
    /**
     * Makes the open-book statistic fire once per fragment, including after recreation, because it
     * is saved under "10".
     */
    private boolean statisticsSent = false;

    /**
     * -1 until markDownloadComplete copies the book's lastRecordIndex; saved and restored with the
     * other state.
     */
    protected int lastRecordIndex = -1;
    /**
     * Re-requests using the argument values; it goes through requestDetail, so openTab is true.
     */
    private void reloadDetail() {
        requestDetail(bookId, itemTitle, itemType, itemSubtitle);
    }

    /**
     * Reloads only when the event's book has this fragment's id and the purchase came from a
     * banner; any other event does nothing.
     */
    private void reloadIfSameBook(BookDetailData data, boolean isFromBanner) {
        if (data != null && data.book.id == bookId) {
            if (isFromBanner) {
                reloadDetail();
            }
        }
    }
    /**
     * Series ids are compared as strings, so a current book id of 42 reloads only if the list
     * holds "42".
     */
    private void reloadIfInSeries(Intent intent) {
        ArrayList<CharSequence> idList = (ArrayList) intent.getSerializableExtra("KEY_SERIES_BOOK_ID_LIST");

        if (!idList.isEmpty()) {

            if (detailData != null && detailData.book != null) {
                //如果当前书籍属于该系列
                if (idList.contains(String.valueOf(detailData.book.id))) {
                    reloadDetail();
                }
            }
        }
    }


    //********************************************************************************* 默认加载 *********************************************************************************

    private void initArguments(Bundle savedInstanceState) {
        // Without arguments, bookId becomes -1, which restoreDetail treats as nothing to load, and
        // the tag timestamp falls back to the current time.
        Bundle arguments = getArguments();

        long timeStamp;
        if (arguments != null) {
            bookId = arguments.getInt("1");
            itemTitle = arguments.getString("2");
            itemType = arguments.getInt("3");
            itemSubtitle = arguments.getString("4");
            periodType = arguments.getInt("11");
            timeStamp = arguments.getLong("5");

            // data
            bookExtra = (BookExtra) arguments.getSerializable("12");

        } else {
            bookId = -1;
            itemType = -1;
            itemSubtitle = "";
            itemTitle = "";

            timeStamp = System.currentTimeMillis();
        }

        // First creation resets state. For example, a BookDetailFragment with a trial periodType
        // gets viewMode 1, while a SpecialDetailFragment always gets 0.
        if (savedInstanceState == null) {
            volleyTag = getClass().getSimpleName() + timeStamp;
            reloadFlag = false;
            detailData = null;
            lastRecordIndex = -1;
            boolean isSpecial = this instanceof SpecialDetailFragment;
            boolean isBook = this instanceof BookDetailFragment;
            viewMode = !isSpecial && isBook && BookTypes.isTrialType(periodType) ? 1 : 0;
        } else {
            // Recreation restores from the keys that onSaveInstanceState wrote instead of
            // recomputing, so viewMode and the tag survive even if arguments would give other
            // values.
            volleyTag = savedInstanceState.getString("KEY_FRAG_VOLLEY_TAG");
            reloadFlag = savedInstanceState.getBoolean("7");
            lastRecordIndex = savedInstanceState.getInt("KEY_LAST_RECORD_INDEX");
            viewMode = savedInstanceState.getInt("6");
            statisticsSent = savedInstanceState.getBoolean("10");
        }

        // Created here so onDestroy and refreshPageInfo always have a handler once initArguments has run.
        mainHandler = new Handler();
    }

    /**
     * Only the two detail actions carry volleyTag, so detail and collection results stay per
     * instance, while login, collection, purchase and download actions are received by every
     * detail fragment. It needs volleyTag, which onCreate has set before onCreateView calls this.
     */
    private void registerActionReceiver() {
        actionReceiver = new DetailReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("detail_success" + volleyTag);
        filter.addAction("detail_fail" + volleyTag);

        filter.addAction("global_login_notify");
        filter.addAction("logout_success");
        filter.addAction("book_detail_add_coll_success");
        filter.addAction("book_detail_del_coll_success");
        filter.addAction("book_pay_success");
        filter.addAction("series_buy_success_for_book");
        filter.addAction("has_got_purchase");

        filter.addAction("download_wait");
        filter.addAction("download_stop");
        filter.addAction("download_start");
        filter.addAction("download_update_progress");
        filter.addAction("download_ok");
        filter.addAction("download_error");

        ReceiverHelper.register(actionReceiver, filter);
    }


    //********************************************************************************* Fragment生命周期 *********************************************************************************

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys mirror the restore branch of initArguments. detailData is not put in the Bundle; it
        // goes to ShelfPageFragment, and onCreateView reads it back.
        super.onSaveInstanceState(outState);
        // 保存试读模式
        outState.putInt("6", viewMode);
        outState.putBoolean("7", reloadFlag);
        outState.putInt("KEY_LAST_RECORD_INDEX", lastRecordIndex);

        outState.putString("KEY_FRAG_VOLLEY_TAG", volleyTag);
        outState.putBoolean("10", statisticsSent);

        ShelfPageFragment shelfPageFragment = activity.getShelfPageFragment();
        if (shelfPageFragment != null) {
            shelfPageFragment.saveDetailData(detailData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restoring detailData before the view exists lets restoreDetail, on the saved-state path,
        // refresh from it without a request.
        ShelfPageFragment shelfPageFragment = activity.getShelfPageFragment();
        if (shelfPageFragment != null) {
            detailData = shelfPageFragment.getSavedDetailData();
        }

        // The receiver and EventBus are registered per view and undone in onDestroyView, so they
        // stay paired. disposables is rebuilt each time because a disposed CompositeDisposable
        // cannot take new work.
        registerActionReceiver();
        EventBus.getDefault().register(this);

        disposables = new CompositeDisposable();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests tagged with volleyTag and drops a showRecommendTab post
        // that has not run yet.
        BaseApplication.instance.cancelRequests(volleyTag);
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a pending delayed bind from reaching views that are being torn
        // down.
        disposables.dispose();
        ReceiverHelper.unregister(actionReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //********************************************************************************* 通知系统更新 *********************************************************************************


    protected void notifyActivityRefresh() {
        activity.refreshActivity();
    }

    //********************************************************************************* 初始化和获取数据 *********************************************************************************

    @Override
    protected void onAttachContext(Context context) {
        // Flags are only ever set here, never cleared. showRecommendTab reads them to avoid
        // casting a dictionary or AR host to BookStoreActivity.
        activity = (BaseActivity) context;
        // 是否不在 BookStoreActivity 中
        if (activity instanceof DictActivity) {
            isDictHost = true;
        } else if (activity instanceof ARMainActivity) {
            isArHost = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate so volleyTag and the handler exist before onCreateView registers
        // receivers.
        initArguments(savedInstanceState);
    }

    //********************************************************************************* 加载详情 *********************************************************************************

    protected void restoreDetail(Bundle savedInstanceState) {
        // Called by subclasses. A fresh fragment requests detail from the network; a recreated one
        // redraws from the detailData restored in onCreateView.
        if (bookId != -1) {
            if (savedInstanceState == null) {
                retryDetailRequest();
            } else {
                refreshPageInfo();
                refreshViews(true);
            }
        }
    }

    protected void retryDetailRequest() {
        requestDetail(bookId, itemTitle, itemType, itemSubtitle);
    }

    protected void fetchDetailIfNetwork() {
        // Runs on the application executor and does nothing offline; its callback ignores errors.
        if (ApiClient.isNetworkAvailable()) {
            BaseApplication.instance.executor.execute(this::requestDetailData);
        }
    }

    private void requestDetailData() {
        try {
            ApiClient.requestBookData(bookId, null, new ResponseCallback() {

                @Override
                public void onResponse(String result, Map<String, String> headers) {
                    // Adding the parse result to disposables ties it to the view, so onDestroyView
                    // disposes it.
                    disposables.add(BookParser.parseBookData(result, true));
                }

                @Override
                public void onError(Throwable error) {

                }

            });

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDetailSuccess(BookDetailEvent event) {
        // Events carrying another fragment's tag are ignored.
        if (event.getTag().equals(volleyTag)) {
            onBookDetailReady(event.getData());
        }
    }

    @SuppressLint("CheckResult")
    private void onBookDetailReady(BookDetailData data) {
        if (data != null && data.book != null) {
            // Only a loadState of 1 goes on to binding; other states are dropped silently.
            if (data.loadState != 1) return;

            MultimediaTrack track = activity.getCurrentTrack();
            // For media books with no current track while the service is still connecting, binding
            // waits for ServiceConnectedEvent, which binds pendingDetailData and consumes pendingMultimedia.
            if (track == null && MultimediaService.isConnecting() && BookTypes.isMediaType(data.book.type)) {
                pendingDetailData = data;
                pendingMultimedia = true;
                return;
            }
            // Otherwise binds now; track may be null, in which case no record is marked.
            scheduleMultimedia(data, track);
        }
    }

    /**
     * The completion is delayed one second, so bindDetail runs about a second after the data
     * arrives, on the main thread.
     */
    private void scheduleMultimedia(BookDetailData data, MultimediaTrack track) {
        // markDownloadComplete runs inside the emitter, and bindDetailFromRx runs on completion.
        // Errors go to ErrorLogger. The subscription is kept in disposables, which onDestroyView disposes.
        disposables.add(Completable.create(emitter -> markDownloadComplete(track, data, emitter))
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> bindDetailFromRx(data), ErrorLogger::log));
    }

    /**
     * Runs on an io thread. The track list is book.tracks when the type has item tracks, otherwise
     * mediaSet.tracks. Only a record matching the playing track in both id and version is marked.
     */
    private void markDownloadComplete(MultimediaTrack track, BookDetailData data, CompletableEmitter emitter) {
        // 更新单张多媒体文件下载完成
        if (track != null) {
            List<MultimediaTrack> trackList = BookTypes.hasItemTracks(data.book.type) ? data.book.tracks : data.mediaSet.tracks;
            MultimediaTrack mmRecord = MultimediaManager.findTrack(trackList, track.id);
            // For example, a current track with id 5 and version 2 against a stored record of
            // version 1 leaves the record unchanged.
            if (mmRecord != null && track.version == mmRecord.version && track.id == mmRecord.id) {
                mmRecord.downloadState = 1;
            }
        }

        // Written from the io thread before completion, so the value is in place when bindDetail
        // runs.
        lastRecordIndex = data.book.lastRecordIndex;

        emitter.onComplete();
    }

    private void bindDetailFromRx(BookDetailData data) {
        bindDetail(data);
    }

    protected abstract void onDetailFailed();

    /**
     * The null check matters because this runs from a post and may fire after onDetach. The cast
     * is skipped for dictionary and AR hosts.
     */
    private void showRecommendTab() {
        if (activity != null) {
            if (!isDictHost && !isArHost)
                ((BookStoreActivity) activity).switchTab(R.id.btn_recommend);
        }
    }


    /**
     * Order matters: refreshPageInfo computes page values, and updateRecordIfNeeded applies the
     * extra to the book, before refreshViews draws.
     */
    private void bindDetail(BookDetailData data) {
        detailData = data;

        //记录detail打开统计
        if (!statisticsSent) {
            // Guarded by statisticsSent, so rebinding after reloads does not log a second open.
            int statType = detailData.book.getStatType();
            StatisticsLogger.logOpenBook(detailData.book.id, detailData.book.companyId, 1, detailData.book.type, statType);
            statisticsSent = true;
        }

        DetailContentFragment detailFragment = getDetailFragment();
        if (detailFragment != null) detailFragment.bindDetailData(detailData);

        ReceiverHelper.notifyDetailLoaded();

        refreshPageInfo();

        updateRecordIfNeeded();

        refreshViews(false);
    }

    /**
     * The extra is applied only when the server returned no records for the book, so server
     * records take precedence.
     */
    private void updateRecordIfNeeded() {

        if (bookExtra != null && detailData != null && detailData.book != null) {
            if (CollectionUtils.isEmpty(detailData.book.records)) {
                BookExtraUtil.applyExtra(detailData.book, bookExtra);
            }
        }
    }

    protected void bindTitleButtons(View btnLeft, View btnRight) {
        btnLeft.setOnClickListener(this::onLeftClick);
        btnRight.setOnClickListener(this::onRightClick);
    }

    private void onLeftClick(View view) {
        onBack();
    }

    private void onRightClick(View view) {
        showPurchaseDialog();
    }

    /**
     * A null varargs array skips the title bars. The scroll listener passes the scroll value
     * straight to viewTop's alpha, and fold changes are forwarded to the activity.
     */
    protected void bindTitleBars(StickyHeaderLayout sticky, View viewTop, SuperTitleBar... titleBars) {
        if (titleBars != null) {
            for (SuperTitleBar titleBar : titleBars) {
                titleBar.setTitleClickListener(new TitleBarClickListener() {
                    @Override
                    public void onTitleLeftClick() {
                        onBack();
                    }

                    @Override
                    public void onTitleRightClick() {
                        showPurchaseDialog();
                    }
                });
            }
        }

        if (sticky != null && viewTop != null) {
            sticky.setContentScrollListener(viewTop::setAlpha);
            sticky.setCallback(new StickyHeaderLayout.Callback() {
                @Override
                public void onHeaderFold() {
                    activity.onDetailHeaderFold();
                }

                @Override
                public void onHeaderUnfold() {
                    activity.onDetailHeaderUnfold();
                }
            });
        }
    }

    /**
     * Pops only when hasAccess returns false; uses the pager given to setDataSources.
     */
    protected void onBack() {
        if (!hasAccess()) {
            pager.popBack();
        }
    }

    protected void showPurchaseDialog() {
        if (detailData != null && detailData.book != null) {
            // requireNonNull throws if the fragment is not attached to an activity.
            PurchaseDialogs.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), detailData.book);
        }
    }


    //********************************************************************************* 处理点击事件 *********************************************************************************

    protected abstract DetailContentFragment getDetailFragment();

    /**
     * The last argument is false for normal opening; openBookPreviewPage passes true for preview.
     */
    protected void openBookPage() {
        if (detailData != null && detailData.book != null) {
            activity.openBook(detailData.book, detailData.extraInfo, false);
        }
    }

    protected void openBookPreviewPage() {
        if (detailData != null && detailData.book != null) {
            activity.openBook(detailData.book, detailData.extraInfo, true);
        }
    }

    protected void openBookInfo() {
        if (detailData != null && detailData.book != null) {
            activity.openBookInfo(detailData.book, detailData.extraInfo);
        }
    }

    //********************************************************************************* 显示数据基础 *********************************************************************************

    protected abstract void refreshViews(boolean restored);

    /**
     * currentPage is assigned inside the call and the same value is passed to getPageTotal, so
     * both come from one computation. isEncrypted follows the book's trial type.
     */
    protected void refreshPageInfo() {
        if (detailData != null) {
            BookItem book = detailData.book;
            pageTotal = BookPageUtil.getPageTotal(currentPage = BookPageUtil.getCurrentPage(book, book.lastReadPage, book.getPageCount()), detailData.book);
            isEncrypted = BookTypes.isTrialType(detailData.book.type);
        } else {
            // No detail yet: switching to the recommend tab is posted rather than done at once. onDestroy
            // removes the post if the view goes away first.
            mainHandler.post(() -> showRecommendTab());
        }
    }

    protected abstract void refreshBookState();

    //********************************************************************************* 添加到书单 *********************************************************************************

    protected void addToBookshelf() {
        if (detailData != null && detailData.book != null)
            BookshelfManager.getInstance().addToBookshelf(activity, detailData.book);
    }

    protected void addToBookshelfWithType(int type) {
        if (detailData != null && detailData.book != null)
            BookshelfManager.getInstance().addToBookshelfWithType(activity, detailData.book, type, false);
    }

    //********************************************************************************* 播放和下载 *********************************************************************************

    protected abstract void onServiceLost();

    protected abstract void refreshPlayButtons();

    protected abstract void refreshDownloadButtons();

    //********************************************************************************* 属性 *********************************************************************************

    public abstract boolean hasAccess();

    /**
     * Supplies the collaborators this base and its subclasses use; pager must be set before
     * onBack.
     */
    public void setDataSources(DetailDataSource dataSource, BookRepository bookRepository
            , DetailHelper helper, DetailPager pager) {
        this.dataSource = dataSource;
        this.bookRepository = bookRepository;
        this.helper = helper;
        this.pager = pager;
    }

    // 收藏请求，22 为收藏操作
    protected void addToCollection() {
        if (BaseApplication.instance.getUserInfo() == null) return;
        if (detailData == null || detailData.book == null) return;
        DetailRequests.requestCollection(
                volleyTag,
                22,
                BaseApplication.instance.getUserInfo().id,
                bookId,
                1,
                detailData.book.companyId,
                detailData.book.companyIdentifier,
                detailData.book.identifier, true);
    }

    /**
     * Same request as addToCollection, but with false, so it removes.
     */
    protected void removeFromCollection() {
        if (BaseApplication.instance.getUserInfo() == null) return;
        if (detailData == null || detailData.book == null) return;
        DetailRequests.requestCollection(
                volleyTag,
                22,
                BaseApplication.instance.getUserInfo().id,
                bookId,
                1,
                detailData.book.companyId,
                detailData.book.companyIdentifier,
                detailData.book.identifier, false);
    }
    //********************************************************************************* event *********************************************************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuitViewer(QuitViewerEvent viewerEvent) {
        // 如果是课程，就不刷新
        if (!(this instanceof CourseDetailFragment)) {
            reloadDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayGetBookSuccessEvent(PayBookSuccessEvent event) {
        // Delegates the book-id and banner checks to reloadIfSameBook.
        reloadIfSameBook(event.getDetailData(), event.isFromBanner());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(VipPaySuccessEvent event) {
        // Redraws from the detail already held; no request is sent.
        refreshPageInfo();
        refreshViews(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceConnected(ServiceConnectedEvent event) {
        // The flag is cleared after scheduling, so a later reconnection does not bind again. The
        // track is read now that the service is up.
        if (pendingMultimedia) {
            MultimediaTrack track = activity.getCurrentTrack();
            scheduleMultimedia(pendingDetailData, track);
            pendingMultimedia = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceDisconnected(ServiceDisconnectedEvent event) {
        // Delegated to the subclass.
        onServiceLost();
    }

    //********************************************************************************* Receiver *********************************************************************************

    class DetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action == null) return;

            // 20: 详情请求, 22: 收藏操作
            int workerFlag = intent.getIntExtra("KEY_WORKER_FLAG", -1);

            String success = "detail_success" + volleyTag;
            String error = "detail_fail" + volleyTag;

            if (action.equals(success)) {

                // A flag-20 success takes no action in this receiver.
                if (workerFlag == 20) {
                    return;
                } else if (workerFlag == 22) {
                    // 成功后操作
                    boolean isAdd = intent.getBooleanExtra("IS_ADD", true); // 默认是添加
                    // IS_ADD defaults to true, so a missing extra shows the add-success text.
                    activity.showToast(isAdd ? R.string.sts_11018 : R.string.s0025);
                }

            } else if (action.equals(error)) {

                if (workerFlag == 20) {
                    // error
                    onDetailFailed();
                } else if (workerFlag == 22) {
                    // error
                    boolean isAdd = intent.getBooleanExtra("IS_ADD", true);
                    activity.showToast(isAdd ? R.string.sts_11019 : R.string.s0026);
                }

            } else if (action.equals("global_login_notify") || action.equals("logout_success")) {
                // Login and logout both reload, since the detail is requested per user.
                reloadDetail();
            } else if (action.equals("book_detail_add_coll_success")) {
                // Applies only when the broadcast's item id equals the current book id; -1 never
                // matches a loaded book with a real id.
                int itemId = intent.getIntExtra("KEY_DETAIL_ITEM_ID", -1);
                if (detailData != null && detailData.book != null) {
                    if (itemId == detailData.book.id) {
                        setCollectionState(1);
                    }
                }
            } else if (action.equals("book_detail_del_coll_success")) {
                int itemId = intent.getIntExtra("KEY_DETAIL_ITEM_ID", -1);
                if (detailData != null && detailData.book != null) {
                    if (itemId == detailData.book.id) {
                        setCollectionState(0);
                    }
                }
            } else if (action.equals("series_buy_success_for_book")) {
                // 系列里的书一购买成功刷新
                reloadIfInSeries(intent);

            } else if (action.equals("book_pay_success")) {
                handlePayIntent(intent);
            } else if (action.equals("has_got_purchase")) {

                // Same request as reloadDetail, but with openTab false.
                requestDetailNetwork(bookId, itemTitle, itemType, itemSubtitle, false);

            } else if (action.equals("download_start") || action.equals("download_wait") || action.equals("download_update_progress")) {

                // Start, wait and progress all map to the same state; download_error below shares
                // the stop handler.
                onDownloadStarted(intent);

            } else if (action.equals("download_stop")) {

                onDownloadStopped(intent);

            } else if (action.equals("download_ok")) {

                onDownloadSucceeded(intent);

            } else if (action.equals("download_error")) {

                onDownloadStopped(intent);
            }
        }
    }

    /**
     * Only the item id and the period goods are used, and only for the current book.
     */
    private void handlePayIntent(Intent intent) {
        int itemId = intent.getIntExtra("KEY_DETAIL_ITEM_ID", -1);
        intent.getIntExtra("KEY_DETAIL_ITEM_TYPE", -1);
        PeriodGoods goods = (PeriodGoods) intent.getSerializableExtra("KEY_DETAIL_PERIOD_GOODS");
        if (detailData != null && detailData.book != null && itemId == detailData.book.id) {
            onPeriodGoodsPurchased(goods);
        }
    }


    /**
     * Sets downloadState to 1, and changes downloadType to 3 only when it was 0; unrelated ids and
     * -1 are ignored.
     */
    private void onDownloadStarted(Intent intent) {
        int downId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
        if (downId == -1) return;
        if (detailData == null || detailData.book == null || downId != detailData.book.id) return;
        if (detailData.book.downloadType == 0)
            detailData.book.downloadType = 3;
        detailData.book.downloadState = 1;
        refreshBookState();
    }

    /**
     * Sets downloadState to 2 for the current book only.
     */
    private void onDownloadStopped(Intent intent) {
        int downId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
        if (downId == -1) return;
        if (detailData == null || detailData.book == null || downId != detailData.book.id) return;
        detailData.book.downloadState = 2;
        refreshBookState();
    }

    /**
     * Sets downloadState to 3 for the current book only.
     */
    private void onDownloadSucceeded(Intent intent) {
        int downId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
        if (downId == -1) return;
        if (detailData == null || detailData.book == null || downId != detailData.book.id) return;
        detailData.book.downloadState = 3;
        refreshBookState();
    }

    /**
     * Sets collectState to 1 and refreshes page info, download buttons and play buttons.
     */
    private void onPeriodGoodsPurchased(PeriodGoods goods) {
        if (detailData == null || detailData.book == null) return;
        detailData.collectState = 1;
        refreshPageInfo();
        refreshDownloadButtons();
        refreshPlayButtons();
    }

    /**
     * Unlike a purchase, this leaves the play buttons untouched.
     */
    private void setCollectionState(int status) {
        if (detailData != null) {
            detailData.collectState = status;
            refreshPageInfo();
            refreshDownloadButtons();
        }
    }

    /**
     * openTab is true for every path that goes through here.
     */
    private void requestDetail(int itemId, String title, int itemType, String itemSubTitle) {
        requestDetailNetwork(itemId, title, itemType, itemSubTitle, true);
    }

    /**
     * When logged out, it returns without calling onDetailFailed. When offline, it calls
     * onDetailFailed at once. The uid is captured at request time and passed with flag 20 to the
     * parser.
     */
    private void requestDetailNetwork(int itemId, String title, int itemType, String itemSubTitle, boolean openTab) {
        if (BaseApplication.instance.getUserInfo() == null) return;
        int uid = BaseApplication.instance.getUserInfo().id;
        if (ApiClient.isNetworkAvailable()) {
            DetailRequests.requestDetail(false, itemType, itemSubTitle, title, itemId, volleyTag, new ResponseCallback() {
                @Override
                public void onResponse(String result, Map<String, String> headers) {
                    DetailRequests.parseDetail(volleyTag, 20, result, uid, openTab);
                }

                @Override
                public void onError(Throwable error) {
                    onDetailFailed();
                }
            });
        } else {
            onDetailFailed();
        }
    }

    /**
     * Keys match those read in initArguments; "11" is not written, so periodType reads 0.
     * stuffHashCode becomes the tag timestamp, so BookDetailFragment with 123 gets the tag
     * "BookDetailFragment123".
     */
    public static void putDetailArgs(int itemId, int itemType, String itemSubTitle, String itemTitle, long stuffHashCode, Fragment fragment, BookExtra bookExtra) {
        Bundle args = new Bundle();
        args.putInt("1", itemId);
        args.putString("2", itemTitle);
        args.putInt("3", itemType);
        args.putString("4", itemSubTitle);
        args.putLong("5", stuffHashCode);
        args.putSerializable("12", bookExtra);
        fragment.setArguments(args);
    }

    /**
     * Same as putDetailArgs, but also writes periodType under "11", which can turn on trial
     * viewMode for a book fragment.
     */
    public static void putDetailArgsWithType(int itemId, int itemType, String itemSubTitle, String itemTitle, long stuffHashCode, Fragment fragment, int periodType, BookExtra bookExtra) {
        Bundle args = new Bundle();
        args.putInt("1", itemId);
        args.putString("2", itemTitle);
        args.putInt("3", itemType);
        args.putString("4", itemSubTitle);
        args.putLong("5", stuffHashCode);
        args.putInt("11", periodType);
        args.putSerializable("12", bookExtra);
        fragment.setArguments(args);
    }

}
