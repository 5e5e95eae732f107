/*
 * Opens BookDetailActivity and tests the buy-channel sheet it shows under
 * BookDetailBuySettingFragment.TAG. Helpers find the sheet and one of its six fixed ImageView
 * slots, build channel lists of any length from JSON, and remove then show the sheet with
 * transactions flushed so the new views exist at once. Tests cover slot visibility and tags for
 * each count, the VIEW intent of a tapped channel, no stacking, the bottom window style and
 * dismissal.
 */
package com.bravano.vvportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.AppTestBase;
import com.bravano.vvportal.activity.BookDetailActivity;
import com.bravano.vvportal.g0.BuyChannel;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class BookDetailBuySettingFragmentTest extends AppTestBase {
    /**
     * Index i is the slot for the (i+1)th channel; the sheet has six slots in total.
     */
    private static final int[] BUTTONS = {R.id.buy_channel_1, R.id.buy_channel_2, R.id.buy_channel_3,
            R.id.buy_channel_4, R.id.buy_channel_5, R.id.buy_channel_6};

    private BookDetailActivity open(int bookId) {
        BookDetailActivity activity = launch(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra(BookDetailActivity.EXTRA_BOOK_ID, bookId)).get();
        // Both checks are needed because button() calls getView() on the sheet, which must be
        // attached and have built its view.
        waitFor("the sheet", () -> sheet(activity) != null && sheet(activity).getView() != null);
        return activity;
    }

    private static BookDetailBuySettingFragment sheet(BookDetailActivity activity) {
        return (BookDetailBuySettingFragment) activity.getSupportFragmentManager().findFragmentByTag(BookDetailBuySettingFragment.TAG);
    }

    private static ImageView button(BookDetailActivity activity, int index) {
        return sheet(activity).getView().findViewById(BUTTONS[index]);
    }

    private static ArrayList<BuyChannel> channels(int count) {
        BuyChannel[] channels = new BuyChannel[count];
        for (int i = 0; i < count; i++) {
            // Ids run from 1 to count with the same cover URL and link, so after reshow the tag on
            // slot i should be the channel with id i+1.
            channels[i] = new Gson().fromJson("{\"id\":" + (i + 1) + ",\"cover_url\":\"http://127.0.0.1:1/none\",\"link\":\"x\"}", BuyChannel.class);
        }
        return new ArrayList<>(Arrays.asList(channels));
    }

    private static void reshow(BookDetailActivity activity, int count) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Removal is flushed before show, so sheet() then finds only the new sheet by its tag.
        BookDetailBuySettingFragment.removeFragment(fm);
        fm.executePendingTransactions();
        BookDetailBuySettingFragment.show(fm, channels(count));
        fm.executePendingTransactions();
    }

    @Test
    public void sheetShowsBookChannelsAndOpensTappedOne() {
        BookDetailActivity activity = open(7);
        for (int i = 0; i < 3; i++) {
            ImageView button = button(activity, i);
            // Covers load asynchronously; a BitmapDrawable on the slot marks the load as done.
            waitFor("cover " + i, () -> button.getDrawable() instanceof BitmapDrawable);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        // Book 7 fills three slots, so the fourth is expected INVISIBLE, not GONE, which keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, button(activity, 3).getVisibility());
        // performClick runs the listener synchronously, so the started intent is already recorded
        // by the shadow activity.
        button(activity, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.vvportal.test/12", opened.getDataString());
    }

    @Test
    public void countsCapStackingAndDismiss() {
        // Book 99 should fill all six slots while storing no channel in the slot tags.
        BookDetailActivity activity = open(99);
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, button(activity, i).getVisibility());
            assertNull(button(activity, i).getTag());
        }
        // Seven channels are capped at six: slots 0 to 5 carry ids 1 to 6 and channel 7 is not
        // shown.
        reshow(activity, 7);
        for (int i = 0; i < 6; i++) {
            assertEquals(i + 1, ((BuyChannel) button(activity, i).getTag()).getId());
        }
        // Five channels leave slot 5 hidden, and one channel leaves every slot after the first
        // hidden, checked on slot 1.
        reshow(activity, 5);
        assertEquals(View.INVISIBLE, button(activity, 5).getVisibility());
        reshow(activity, 1);
        assertEquals(View.INVISIBLE, button(activity, 1).getVisibility());

        FragmentManager fm = activity.getSupportFragmentManager();
        // Showing again while a sheet is present must not stack a second one: exactly one instance
        // stays in the manager.
        BookDetailBuySettingFragment.show(fm, channels(2));
        fm.executePendingTransactions();
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof BookDetailBuySettingFragment).count());

        // The sheet window is expected to be full width and aligned to the bottom.
        WindowManager.LayoutParams window = sheet(activity).getDialog().getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.width);
        assertEquals(Gravity.BOTTOM, window.gravity);

        // A tap on the content container must not dismiss, while a tap on the root view outside it
        // must.
        sheet(activity).getView().findViewById(R.id.container_content).performClick();
        fm.executePendingTransactions();
        assertNotNull(sheet(activity));
        sheet(activity).getView().performClick();
        fm.executePendingTransactions();
        assertNull(sheet(activity));
        // removeFragment with no sheet present is expected to do nothing and leave the manager
        // empty.
        BookDetailBuySettingFragment.removeFragment(fm);
        assertTrue(fm.getFragments().isEmpty());
    }
}
