/*
 * Launches through AppTestBase.launch and waitFor, and asserts only the Application type and the
 * arrival of the title text. The rest is diagnostic output from a recursive walk that gives one
 * line per view and indents each nesting level by two more spaces.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.activity.BookStoreActivity;

import org.junit.Test;

/**
 * The start: the launcher, created by Android through BaseApplication, opens book 7 from the
 * server stand-in; the screen it shows is printed as a view tree.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsBookDetailFromServer() {
        BookStoreActivity activity = launch(BookStoreActivity.class,
                new Intent(app, BookStoreActivity.class).putExtra(BookStoreActivity.EXTRA_BOOK_ID, 7)).get();
        assertTrue(activity.getApplication() instanceof BaseApplication);
        TextView title = activity.findViewById(R.id.tv_detail_title);
        // The title is read through waitFor, which keeps pumping the main looper until the text
        // matches, not just once after launch.
        waitFor("book 7's detail", () -> "小王子".contentEquals(title.getText()));
        System.out.println(describe(activity.getWindow().getDecorView(), ""));
    }

    private static String describe(View view, String indent) {
        // Each line starts with the simple class name, e.g. TextView, after the indent for its
        // depth.
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName gives the bare name, e.g. tv_detail_title, without package or
            // type, and views without an id are skipped.
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // Empty text is left out, so only text views that show something add a quoted value.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Only non-visible states are tagged, so visible views print with no marker.
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            // Children are visited in index order with two more spaces, so the output follows the
            // layout's drawing order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }
}
