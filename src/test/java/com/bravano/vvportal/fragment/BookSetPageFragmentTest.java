/*
 * Tests BookSetPageFragment inside BookSetActivity for book set 1. open() registers a local
 * receiver that counts get_book_set_data broadcasts in dbLoads before it launches, so every load
 * from creation on is counted. Helpers read a row's title, wait until both rows are bound and take
 * the bitmap out of the blurred background. Tests cover server, offline and signed-out loading,
 * the blur source per device class, which broadcasts reload, pager state over recreation and how
 * taps route.
 */
package com.bravano.vvportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.AppTestBase;
import com.bravano.vvportal.activity.BookDetailActivity;
import com.bravano.vvportal.activity.BookSetActivity;
import com.bravano.vvportal.activity.ViewerActivity;
import com.bravano.vvportal.m0.Book;
import com.bravano.vvportal.m0.BookPage;
import com.bravano.vvportal.recyclerview.viewholder.BookViewHolder;
import com.bravano.vvportal.worker.request.PurchaseDialogs;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

public class BookSetPageFragmentTest extends AppTestBase {
    /**
     * Counts get_book_set_data broadcasts for the whole test; tests compare it with a baseline
     * rather than with zero.
     */
    private final AtomicInteger dbLoads = new AtomicInteger();

    private ActivityController<BookSetActivity> open() {
        // Registering before launch keeps a broadcast sent during creation from being missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dbLoads.incrementAndGet();
            }
        }, new IntentFilter("get_book_set_data"));
        return launch(BookSetActivity.class, new Intent(app, BookSetActivity.class).putExtra(BookSetActivity.EXTRA_BOOK_SET_ID, 1));
    }

    private static BookSetPageFragment page(BookSetActivity activity) {
        return (BookSetPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.book_set_container);
    }

    private static String rowText(BookSetActivity activity, int row) {
        RecyclerView rows = activity.findViewById(R.id.rv_book_set_primary);
        // findViewHolderForAdapterPosition is null until the row is laid out, so callers run
        // waitForRows first.
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_book_titles)).getText().toString();
    }

    private static void waitForRows(BookSetActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.rv_book_set_primary);
        // Both the count and a bound holder for row 1 are needed, since the adapter can report 2
        // items before layout has created their holders.
        waitFor("two rows", () -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
    }

    private static Bitmap blur(BookSetActivity activity) {
        ImageView view = activity.findViewById(R.id.iv_book_set_blur_bg);
        // Null means the blur view holds no drawable yet or one that is not a bitmap.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void listsServerRowsThenLocalRowsOffline() throws Exception {
        BookSetActivity activity = open().get();
        waitForRows(activity);
        // Row 0 joins two titles with " / ", and row 1 holds a single title.
        assertEquals("小王子 / 夏洛的网", rowText(activity, 0));
        assertEquals("绿野仙踪", rowText(activity, 1));
        // The buy list is expected to be requested exactly once for the first screen.
        assertEquals(1, requests("/book_set/buy_list"));
        // Two sleep-and-idle rounds compare request totals: if one response started another
        // request, the total would grow between them.
        Thread.sleep(300);
        waitFor("idle", () -> true);
        int sent = server.requests().size();
        Thread.sleep(300);
        waitFor("idle", () -> true);
        assertEquals("no request loop", sent, server.requests().size());

        activity.finish();
        // With the network gone, the second activity must bind the same second row without a
        // single new request.
        goOffline();
        BookSetActivity offline = open().get();
        waitForRows(offline);
        assertEquals("绿野仙踪", rowText(offline, 1));
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void signedOutShowsLocalDataOnly() throws Exception {
        // Signed out before launch, the fragment should load only local data and call neither book
        // set endpoint.
        app.setUser(null);
        BookSetActivity activity = open().get();
        waitFor("the local load", () -> dbLoads.get() > 0);
        Thread.sleep(300);
        waitFor("idle", () -> true);
        assertEquals(0, requests("/book_set/page_data") + requests("/book_set/buy_list"));
        // The count minus one being zero means the adapter holds exactly one item.
        assertEquals(0, page(activity).getView().<RecyclerView>findViewById(R.id.rv_book_set_primary).getAdapter().getItemCount() - 1);
    }

    @Test
    public void blurFollowsFirstBookPageOnPhone() {
        BookSetActivity activity = open().get();
        // Per the labels, the blur is a quarter of the source width: a 32px page gives 8, 40px
        // gives 10 and a 56px cover gives 14.
        waitFor("blur of page 71 (32px red)", () -> blur(activity) != null && blur(activity).getWidth() == 8);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_book_set_blur_mask).getVisibility());
        // After this pager change the blur is expected to come from page 72, which has width 10.
        page(activity).onPagerPositionChanged(1, 1);
        waitFor("blur of page 72 (40px green)", () -> blur(activity).getWidth() == 10);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void blurShowsFirstCoverOnTablet() {
        BookSetActivity activity = open().get();
        // On a sw600dp screen the blur should come from book 7's cover instead of a page.
        waitFor("blur of cover 7 (56px orange)", () -> blur(activity) != null && blur(activity).getWidth() == 14);
    }

    @Test
    @Config(qualifiers = "television")
    public void maskHiddenOnOtherDevices() {
        BookSetActivity activity = open().get();
        waitForRows(activity);
        // Under the television qualifier the mask is GONE and, once rows are bound, no blur bitmap
        // has been set.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_book_set_blur_mask).getVisibility());
        assertNull(blur(activity));
    }

    private void send(String action) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action));
    }

    @Test
    public void broadcastsAndQuitViewerReloadAsWritten() throws Exception {
        BookSetActivity activity = open().get();
        waitForRows(activity);
        BookSetPageFragment page = page(activity);
        // Baseline; each expected reload adds exactly one get_book_set_data broadcast.
        int loads = dbLoads.get();
        send("get_page_data_success");
        // get_page_data_success should fetch page data once and reload locally once.
        waitFor("page data and its reload", () -> requests("/book_set/page_data") == 1 && dbLoads.get() == loads + 1);
        Thread.sleep(200);
        waitFor("idle", () -> true);
        // Settling for 200 ms must not add a second load, so the count stays at loads + 1.
        assertEquals("has_got_purchase after page data is skipped once", loads + 1, dbLoads.get());
        send("has_got_purchase");
        waitFor("reload", () -> dbLoads.get() == loads + 2);
        // A full ViewerActivity lifecycle, from launch to destroy, should cause the third reload.
        ActivityController<ViewerActivity> reading = launch(ViewerActivity.class, new Intent(app, ViewerActivity.class));
        reading.get().finish();
        reading.pause().stop().destroy();
        waitFor("reload after reading", () -> dbLoads.get() == loads + 3);

        page.onPagerPositionChanged(1, 1);
        RecyclerView rows = activity.findViewById(R.id.rv_book_set_primary);
        // notifyItemChanged forces row 0 to rebind, so its holder reports the new pager position.
        rows.getAdapter().notifyItemChanged(0);
        waitFor("row 0 on page 2", () -> ((BookViewHolder) rows.findViewHolderForAdapterPosition(0)).getPagerPosition() == 1);
        // logout_success is expected to reset the pager, so row 0 returns to position 0.
        send("logout_success");
        waitFor("row 0 back on page 1", () -> ((BookViewHolder) rows.findViewHolderForAdapterPosition(0)).getPagerPosition() == 0);

        page.onReloadRequested();
        TextView title = activity.findViewById(R.id.tv_book_set_title);
        // The title colour changes once the app info is applied, after exactly one /app/info
        // request.
        waitFor("app info applied", () -> title.getCurrentTextColor() == 0xFF0000FF);
        assertEquals(1, requests("/app/info"));
    }

    @Test
    public void recreationKeepsPagerPositions() {
        ActivityController<BookSetActivity> controller = open();
        waitForRows(controller.get());
        page(controller.get()).onPagerPositionChanged(1, 1);
        // recreate() destroys and rebuilds the activity through saved state, so the pager position
        // must survive that round trip.
        controller.recreate();
        BookSetActivity activity = controller.get();
        // Width 10 means the blur again comes from page 72 after the rebuild.
        waitFor("blur of page 72 after recreation", () -> blur(activity) != null && blur(activity).getWidth() == 10);
        RecyclerView rows = activity.findViewById(R.id.rv_book_set_primary);
        waitFor("row 0 on page 2", () -> rows.findViewHolderForAdapterPosition(0) != null
                && ((BookViewHolder) rows.findViewHolderForAdapterPosition(0)).getPagerPosition() == 1);
    }

    @Test
    public void itemAndPurchaseTapsRouteByType() {
        BookSetActivity activity = open().get();
        waitForRows(activity);
        BookSetPageFragment page = page(activity);
        // A locked page should open the purchase dialog; unlocked, type 1 goes to book detail and
        // type 2 to the viewer.
        BookPage item = new BookPage();
        item.locked = true;
        page.onItemClick(item);
        // The dialog is committed asynchronously, so pending transactions are flushed before the
        // lookup by tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PurchaseDialogs.TAG));
        item.locked = false;
        item.type = 1;
        page.onItemClick(item);
        assertEquals(BookDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        item.type = 2;
        page.onItemClick(item);
        assertEquals(ViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Book book = new Book();
        // A default Book with a last argument of 0 opens the viewer directly.
        page.onPurchaseItem(null, book, false, 0);
        assertEquals(ViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        book.purchaseType = 1;
        book.owned = true;
        book.priceType = 1;
        // Neither this call nor the next may start an activity.
        page.onPurchaseItem(null, book, false, 1);
        book.owned = false;
        book.priceType = 0;
        page.onPurchaseItem(null, book, false, 1);
        // onDestroy is called by hand on a PurchaseDialogs fragment still in the manager; it must
        // not start an activity either.
        activity.getSupportFragmentManager().findFragmentByTag(PurchaseDialogs.TAG).onDestroy();
        assertNull(shadowOf(activity).getNextStartedActivity());
        book.priceType = 1;
        page.onPurchaseItem(null, book, false, 1);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Exactly two fragments are expected under the PurchaseDialogs tag after the last call.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().stream().filter(f -> PurchaseDialogs.TAG.equals(f.getTag())).count());
    }
}
