/*
 * Hosts the book detail fragment in BookStoreActivity's container and tests it: server load,
 * deferral until the media service connects, failure and signed-out paths, collection, download
 * broadcasts, which broadcasts and EventBus events reload, the action buttons and state over
 * recreation. open() launches and may wait for detailData; detail() looks the fragment up again
 * every time. send() posts a local broadcast and pumps the looper once, so receivers have run when
 * it returns.
 */
package com.bravano.vvportal.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.AppTestBase;
import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.activity.ViewerActivity;
import com.bravano.vvportal.event.BookDetailEvent;
import com.bravano.vvportal.event.PayBookSuccessEvent;
import com.bravano.vvportal.event.QuitViewerEvent;
import com.bravano.vvportal.fragment.BookDetailFragment;
import com.bravano.vvportal.multimedia.event.ServiceConnectedEvent;
import com.bravano.vvportal.multimedia.playback.MultimediaService;
import com.bravano.vvportal.vip.event.VipPaySuccessEvent;
import com.bravano.vvportal.worker.request.PurchaseDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseDetailFragmentTest extends AppTestBase {
    private ActivityController<BookStoreActivity> controller;
    /**
     * Set by onDetailDelivered, but only while this test object is registered on EventBus.
     */
    private BookDetailEvent delivered;

    private BookDetailFragment open(int bookId, boolean loaded) {
        controller = launch(BookStoreActivity.class, new Intent(app, BookStoreActivity.class).putExtra(BookStoreActivity.EXTRA_BOOK_ID, bookId));
        if (loaded) {
            // Callers testing failure or deferral pass false, since detailData may never be filled
            // in those cases.
            waitFor("the detail", () -> detail().detailData != null);
        }
        return detail();
    }

    private BookDetailFragment detail() {
        // Looked up on every call because recreate() replaces the fragment and a kept reference
        // would be stale.
        return (BookDetailFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.book_store_container);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        waitFor("delivery", () -> true);
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
    }

    private static void waitForFailure(BookDetailFragment fragment) {
        // Failure is detected through the state text, which changes to the failure message.
        waitFor("onDetailFailed", () -> "加载失败".contentEquals(((TextView) fragment.getView().findViewById(R.id.tv_detail_state)).getText()));
    }

    @Test
    public void storeShowsBookDetailFromServer() {
        BookDetailFragment fragment = open(7, true);
        assertEquals(7, fragment.detailData.book.id);
        // Book 7 is expected to open on page 4 of 20.
        assertEquals(4, fragment.currentPage);
        assertEquals(20, fragment.pageTotal);
        assertEquals("小王子\n一本关于星星的书", ((TextView) fragment.getChildFragmentManager().findFragmentById(R.id.detail_content).getView()).getText().toString());
        // A login broadcast should cause a second /book/detail request.
        send(new Intent("global_login_notify"));
        waitFor("second detail", () -> requests("/book/detail") == 2);
        // VipPaySuccessEvent should send one /stat/open_book request and no further detail
        // request, so the detail count stays 2.
        EventBus.getDefault().post(new VipPaySuccessEvent());
        waitFor("statistics", () -> requests("/stat/open_book") == 1);
        assertEquals(2, requests("/book/detail"));
    }

    @Subscribe
    public void onDetailDelivered(BookDetailEvent event) {
        delivered = event;
    }

    @Test
    public void mediaDetailWaitsForTheServiceToConnect() {
        // With MultimediaService unbindable the service cannot connect on its own, so only the
        // posted ServiceConnectedEvent can release the held detail.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MultimediaService.class));
        // Registering this test lets onDetailDelivered catch the BookDetailEvent, which proves the
        // response arrived while detailData is still null.
        EventBus.getDefault().register(this);
        BookDetailFragment fragment = open(9, false);
        waitFor("the detail response", () -> delivered != null);
        EventBus.getDefault().unregister(this);
        assertNull(fragment.detailData);
        // The connecting flag is cleared before the event is posted, so the fragment can apply the
        // held detail.
        MultimediaService.setConnecting(false);
        EventBus.getDefault().post(new ServiceConnectedEvent());
        waitFor("the deferred detail", () -> fragment.detailData != null);
        // Media book 9 should show the play label on the read button.
        assertEquals("播放", ((TextView) controller.get().findViewById(R.id.btn_read)).getText().toString());
    }

    @Test
    public void failuresCallOnDetailFailedAndSignedOutRequestsNothing() {
        // A failing server and then an offline device must each reach onDetailFailed.
        server.setFailing(true);
        waitForFailure(open(7, false));
        server.setFailing(false);
        goOffline();
        waitForFailure(open(7, false));
        // Signed out, nothing is requested: the single /book/detail count comes from the
        // failing-server run, and the offline run sends none.
        app.setUser(null);
        BookDetailFragment signedOut = open(7, false);
        // A VIP payment event while signed out should select the recommend tab instead of loading
        // detail.
        EventBus.getDefault().post(new VipPaySuccessEvent());
        waitFor("recommend tab", () -> controller.get().findViewById(R.id.btn_recommend).isSelected());
        assertNull(signedOut.detailData);
        assertEquals(1, requests("/book/detail"));
    }

    @Test
    public void collectionTogglesWithToasts() {
        BookDetailFragment fragment = open(7, true);
        // Adding shows the sts_11018 toast and stores the book for the user on the server;
        // removing shows s0025.
        click(R.id.btn_collect);
        waitFor("collected", () -> fragment.detailData.collectState == 1);
        assertEquals(app.getString(R.string.sts_11018), ShadowToast.getTextOfLatestToast());
        assertTrue(server.isCollected(USER, 7));
        click(R.id.btn_collect);
        waitFor("removed", () -> fragment.detailData.collectState == 0);
        assertEquals(app.getString(R.string.s0025), ShadowToast.getTextOfLatestToast());
        // The broadcast names book 8, so book 7's collectState must stay 0.
        send(new Intent("book_detail_add_coll_success").putExtra("KEY_DETAIL_ITEM_ID", 8));
        assertEquals(0, fragment.detailData.collectState);

        // With the server failing, add and remove show their failure toasts and collectState keeps
        // its value; it is set to 1 by hand to reach the remove path.
        server.setFailing(true);
        click(R.id.btn_collect);
        waitFor("add failure toast", () -> app.getString(R.string.sts_11019).equals(ShadowToast.getTextOfLatestToast()));
        fragment.detailData.collectState = 1;
        click(R.id.btn_collect);
        waitFor("remove failure toast", () -> app.getString(R.string.s0026).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, fragment.detailData.collectState);
    }

    @Test
    public void downloadBroadcastsSetTheBookState() {
        BookDetailFragment fragment = open(7, true);
        String[] actions = {"download_wait", "download_stop", "download_start", "download_error", "download_update_progress", "download_ok"};
        // States pair with actions by index: wait, start and progress give 1, stop and error give
        // 2, and ok gives 3.
        int[] states = {1, 2, 1, 2, 1, 3};
        for (int i = 0; i < actions.length; i++) {
            send(new Intent(actions[i]).putExtra("KEY_DOWNLOAD_ID", 7));
            assertEquals(actions[i], states[i], fragment.detailData.book.downloadState);
        }
        // After the whole sequence downloadType is expected to be 3.
        assertEquals(3, fragment.detailData.book.downloadType);
        // A broadcast for book 8 leaves book 7's state at 3.
        send(new Intent("download_stop").putExtra("KEY_DOWNLOAD_ID", 8));
        assertEquals(3, fragment.detailData.book.downloadState);
    }

    @Test
    public void broadcastsAndEventsReloadAsWritten() {
        BookDetailFragment fragment = open(7, true);
        Intent[] reloads = {new Intent("global_login_notify"), new Intent("logout_success"), new Intent("has_got_purchase"),
                new Intent("series_buy_success_for_book").putExtra("KEY_SERIES_BOOK_ID_LIST", new ArrayList<>(Arrays.asList("3", "7")))};
        // Each reload adds one /book/detail request, so after the i-th broadcast the total is i +
        // 2, counting the first load; the series broadcast reloads because its list contains 7.
        for (int i = 0; i < reloads.length; i++) {
            send(reloads[i]);
            // Copied into a local so the lambda captures a value that does not change.
            int expected = i + 2;
            waitFor(reloads[i].getAction(), () -> requests("/book/detail") == expected);
        }
        // Two of these four are expected to reload, taking the total from 5 to 7.
        send(new Intent("series_buy_success_for_book").putExtra("KEY_SERIES_BOOK_ID_LIST", new ArrayList<>(Arrays.asList("8"))));
        EventBus.getDefault().post(new PayBookSuccessEvent(fragment.detailData, false));
        EventBus.getDefault().post(new QuitViewerEvent());
        EventBus.getDefault().post(new PayBookSuccessEvent(fragment.detailData, true));
        waitFor("two more reloads", () -> requests("/book/detail") == 7);

        // book_pay_success for another book leaves collectState 0; for book 7 it sets it to 1.
        send(new Intent("book_pay_success").putExtra("KEY_DETAIL_ITEM_ID", 8));
        assertEquals(0, fragment.detailData.collectState);
        send(new Intent("book_pay_success").putExtra("KEY_DETAIL_ITEM_ID", 7));
        assertEquals(1, fragment.detailData.collectState);
    }

    @Test
    public void actionsOpenShelveBuyAndBackOnlyWithoutAccess() {
        BookDetailFragment fragment = open(7, true);
        // Each check passes getBooleanExtra the opposite default, so a missing EXTRA_PREVIEW
        // fails: read expects false and preview expects true.
        click(R.id.btn_read);
        Intent read = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), read.getComponent().getClassName());
        assertFalse(read.getBooleanExtra(ViewerActivity.EXTRA_PREVIEW, true));
        click(R.id.btn_preview);
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getBooleanExtra(ViewerActivity.EXTRA_PREVIEW, false));
        click(R.id.btn_info);
        // Info should show an alert dialog titled with the book's name.
        assertEquals("小王子", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(R.id.btn_shelf);
        waitFor("shelf", () -> server.isOnShelf(USER, 7));
        // Buy should add a PurchaseDialogs fragment, found after pending transactions are flushed.
        click(R.id.btn_buy);
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(PurchaseDialogs.TAG));

        // Back is ignored while the book is owned and removes the detail once it is not.
        fragment.detailData.book.owned = true;
        click(R.id.btn_back);
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertNotNull(detail());
        fragment.detailData.book.owned = false;
        click(R.id.btn_back);
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertNull(detail());
    }

    @Test
    public void trialModeAndDetailSurviveRecreation() {
        // Period type 2 is expected to put the fragment in viewMode 1.
        controller = launch(BookStoreActivity.class, new Intent(app, BookStoreActivity.class)
                .putExtra(BookStoreActivity.EXTRA_BOOK_ID, 7).putExtra(BookStoreActivity.EXTRA_PERIOD_TYPE, 2));
        waitFor("the detail", () -> detail().detailData != null);
        assertEquals(1, detail().viewMode);
        // Recreation must keep viewMode and the detail with no second request: /book/detail stays
        // at 1 and the pages label shows page 5 of 20 in trial form.
        controller.recreate();
        waitFor("restored", () -> detail() != null && detail().getView() != null);
        assertEquals(1, detail().viewMode);
        assertEquals(7, detail().detailData.book.id);
        assertEquals("5/20 试读", ((TextView) controller.get().findViewById(R.id.tv_detail_pages)).getText().toString());
        assertEquals(1, requests("/book/detail"));
    }
}
