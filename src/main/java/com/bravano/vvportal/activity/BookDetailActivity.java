/*
 * Shows an empty frame and posts the book id from EXTRA_BOOK_ID, or -1 when the extra is absent,
 * to /book/channels. It parses the JSON array answer into channels and shows that list in
 * BookDetailBuySettingFragment. A tap comes back as a channel id to openBuyChannel, which searches
 * the same list, so nothing can open before the answer has filled it.
 */
package com.bravano.vvportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bravano.vvportal.fragment.BookDetailBuySettingFragment;
import com.bravano.vvportal.g0.BuyChannel;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.network.ResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The detail of a printed book: asks the server for the shops that sell it, shows them in the
 * buy-channel sheet, and opens the link of the one tapped.
 */
public class BookDetailActivity extends BaseActivity {
    public static final String EXTRA_BOOK_ID = "KEY_BOOK_ID";

    private final ArrayList<BuyChannel> channels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        ApiClient.post("BookDetailActivity", "/book/channels", ApiClient.params("book_id", getIntent().getIntExtra(EXTRA_BOOK_ID, -1)),
                new ResponseCallback() {
                    @Override
                    public void onResponse(String result, Map<String, String> headers) {
                        // Cleared first so a repeated answer replaces the list instead of
                        // appending duplicates.
                        channels.clear();
                        channels.addAll(Arrays.asList(new Gson().fromJson(result, BuyChannel[].class)));
                        // The answer can arrive after the screen began finishing or saved its
                        // state; the sheet is shown only while the fragment manager still accepts
                        // transactions.
                        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                            BookDetailBuySettingFragment.show(getSupportFragmentManager(), channels);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorLogger.log(error);
                    }
                });
    }

    /**
     * Opens the link of the channel with this id, if the book has one.
     */
    public void openBuyChannel(int id) {
        // Every channel whose id matches starts a view intent for its link; with no match nothing
        // happens.
        for (BuyChannel channel : channels) {
            if (channel.getId() == id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getLink())));
            }
        }
    }
}
