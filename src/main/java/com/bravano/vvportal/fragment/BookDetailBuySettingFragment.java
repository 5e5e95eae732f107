/*
 * Shows up to six purchase channels as image buttons in a dialog whose content panel slides up
 * from below. show() creates the fragment through newInstance only when no fragment with TAG is
 * already in the FragmentManager, and passes the channels in the arguments Bundle, which onCreate
 * reads back. onCreateView binds the views, fills the buttons from those channels and posts the
 * slide-in. Each filled button carries its BuyChannel as its view tag, and a click passes that
 * channel's id to BookDetailActivity; tapping the root outside the panel removes the fragment by
 * TAG.
 */
package com.bravano.vvportal.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.touchv.aLEbpr2.R;

import com.blankj.utilcode.util.CollectionUtils;
import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.activity.BookDetailActivity;
import com.bravano.vvportal.g0.BuyChannel;
import com.bravano.vvportal.image.ImageLoader;
import com.bravano.vvportal.z0.FragmentUtils;
import com.bravano.vvportal.z0.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BookDetailBuySettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag under which the dialog is added; both show() and removeFragment() look it up, so show()
     * adds no second instance while one is present.
     */
    public static final String TAG = "FRAG_BUY_SETTING";

    private static final String KEY_BUY_LIST_SHORT = "1";

    @BindView(R.id.container_content)
    View containerContent;

    @BindView(R.id.buy_channel_1)
    ImageView btn1;
    @BindView(R.id.buy_channel_2)
    ImageView btn2;
    @BindView(R.id.buy_channel_3)
    ImageView btn3;
    @BindView(R.id.buy_channel_4)
    ImageView btn4;
    @BindView(R.id.buy_channel_5)
    ImageView btn5;
    @BindView(R.id.buy_channel_6)
    ImageView btn6;

    /**
     * Channels read from the arguments in onCreate; null when no arguments were set, in which case
     * no button is filled.
     */
    private List<BuyChannel> buyChannels;
    private Unbinder unbinder;

    public BookDetailBuySettingFragment() {

    }

    public static void show(FragmentManager fm, ArrayList<BuyChannel> buyList) {
        if (fm.findFragmentByTag(TAG) == null) {
            BookDetailBuySettingFragment.newInstance(buyList).show(fm, TAG);
        }
    }

    /**
     * Runs through post() from onCreateView, so the panel has been laid out and getHeight() is its
     * real height; the panel then moves from one full height below its place back to 0 over 500
     * ms.
     */
    private void animateContainerIn() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(containerContent, "translationY", containerContent.getHeight(), 0);
        animator.setDuration(500).start();
    }

    public static BookDetailBuySettingFragment newInstance(ArrayList<BuyChannel> buyList) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_BUY_LIST_SHORT, buyList);
        BookDetailBuySettingFragment fragment = new BookDetailBuySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fragment_theme_no_full_screen);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast; the Bundle entry under this key holds the ArrayList that was given
            // to newInstance.
            buyChannels = (List<BuyChannel>) arguments.getSerializable(KEY_BUY_LIST_SHORT);
        }
    }

    private void bindChannelViews() {
        ImageView[] btnAry = new ImageView[]{btn1, btn2, btn3, btn4, btn5, btn6};
        if (CollectionUtils.isNotEmpty(buyChannels)) {
            // Only the first six channels fit the six buttons; for example, eight channels fill
            // btn1–btn6 and the last two are not shown.
            final int channelCount = Math.min(6, buyChannels.size());
            containerContent.setVisibility(View.VISIBLE);
            // With an odd count, the slot right after the last filled one is set INVISIBLE, which
            // keeps its space in the layout instead of collapsing it; for example, three channels
            // fill slots 0–2 and slot 3 stays blank. Counts of 2, 4 and 6 change no extra slot.
            if (channelCount == 1) {
                btnAry[1].setVisibility(View.INVISIBLE);
            } else if (channelCount == 3) {
                btnAry[3].setVisibility(View.INVISIBLE);
            } else if (channelCount == 5) {
                btnAry[5].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < channelCount; i++) {
                BuyChannel channel = buyChannels.get(i);
                ImageView btn = btnAry[i];
                ImageLoader.load(this, btn, channel.getCoverUrl());
                // onClick reads this tag back to find which channel was tapped.
                btn.setTag(channel);
                btn.setOnClickListener(this);
                btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_book_detail_real_book, container, false);
        unbinder = ButterKnife.bind(this, v);
        // bindChannelViews makes the same check, so an empty or null list leaves the panel and
        // buttons as inflated.
        if (CollectionUtils.isNotEmpty(buyChannels)) {
            bindChannelViews();
        }
        containerContent.post(this::animateContainerIn);
        // Taps on the root outside the content panel dismiss the fragment.
        v.setOnClickListener(this::onBackgroundClick);
        return v;
    }

    @OnClick(R.id.container_content)
    public void onContainerClick() {

    }

    private void onBackgroundClick(View v) {
        try {
            // requireNonNull throws once the fragment has no activity; the catch turns that, or
            // any failure in removal, into a printed stack trace.
            removeFragment(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes whatever fragment holds TAG in the given manager, which need not be this instance;
     * does nothing when none is found.
     */
    public static void removeFragment(FragmentManager fm) {
        Fragment f = fm.findFragmentByTag(TAG);
        if (f != null) {
            FragmentTransaction transaction = FragmentUtils.beginTransaction(fm);
            transaction.remove(f);
            transaction.commit();
        }
    }

    @Override
    protected void onAttachContext(Context context) {

    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife bindings before the view goes away; unbinder is set only in
        // onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, after super.onStart, applying WindowUtils' style to this fragment's
        // dialog.
        WindowUtils.applyWindowStyle(getDialog());
    }

    @Override
    public void onClick(View v) {
        BuyChannel channel = (BuyChannel) v.getTag();
        if (channel != null) {
            FragmentActivity activity = getActivity();
            // Only a BookDetailActivity host handles the choice; under any other activity, or for
            // a view with no BuyChannel tag, the click does nothing.
            if (activity instanceof BookDetailActivity) {
                ((BookDetailActivity) activity).openBuyChannel(channel.getId());
            }
        }
    }
}
