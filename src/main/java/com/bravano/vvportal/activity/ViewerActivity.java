/*
 * start is the way in used by the screens here: it packs the book id, page URL and preview flag
 * into extras, and onCreate reads only the URL of these. A single ImageView fills the screen.
 */
package com.bravano.vvportal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bravano.vvportal.event.QuitViewerEvent;
import com.bravano.vvportal.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * The reading screen: shows the opened page. Closing it posts QuitViewerEvent, so the screens
 * below reload what reading may have changed.
 */
public class ViewerActivity extends BaseActivity {
    public static final String EXTRA_BOOK_ID = "KEY_BOOK_ID";
    public static final String EXTRA_PAGE_URL = "KEY_PAGE_URL";
    public static final String EXTRA_PREVIEW = "KEY_PREVIEW";

    public static void start(Context context, int bookId, String pageUrl, boolean preview) {
        context.startActivity(new Intent(context, ViewerActivity.class)
                .putExtra(EXTRA_BOOK_ID, bookId).putExtra(EXTRA_PAGE_URL, pageUrl).putExtra(EXTRA_PREVIEW, preview));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView page = new ImageView(this);
        setContentView(page);
        String pageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);
        // A null URL, as BaseActivity.openBook and an empty book from BookSetActivity pass, leaves
        // the page blank.
        if (pageUrl != null) {
            ImageLoader.load(this, page, pageUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Only a real close posts the event; a destroy for a configuration change is followed by a
        // new instance and posts nothing.
        if (isFinishing()) {
            EventBus.getDefault().post(new QuitViewerEvent());
        }
        super.onDestroy();
    }
}
