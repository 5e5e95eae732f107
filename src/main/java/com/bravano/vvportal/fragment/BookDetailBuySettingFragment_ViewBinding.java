/*
 * Connects BookDetailBuySettingFragment's annotated fields to views found by id in the inflated
 * layout, and routes clicks on the content panel to onContainerClick; unbind() undoes all of it.
 * The constructor must run before the fragment touches any bound field, and unbind() may run only
 * once.
 */
package com.bravano.vvportal.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.touchv.aLEbpr2.R;

public class BookDetailBuySettingFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind() and null afterwards, which is how a second unbind() is detected.
     */
    private BookDetailBuySettingFragment target;

    /**
     * Kept separately so unbind() can remove the click listener after the fragment's field has
     * been cleared.
     */
    private View containerContentView;

    @UiThread
    public BookDetailBuySettingFragment_ViewBinding(final BookDetailBuySettingFragment target, View source) {
        this.target = target;

        View view;
        // Throws, with a message naming the field and method, if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.container_content, "field 'containerContent' and method 'onContainerClick'");
        target.containerContent = view;
        containerContentView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContainerClick();
            }
        });
        // Each lookup also checks that the view is an ImageView and throws otherwise.
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.buy_channel_1, "field 'btn1'", ImageView.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.buy_channel_2, "field 'btn2'", ImageView.class);
        target.btn3 = Utils.findRequiredViewAsType(source, R.id.buy_channel_3, "field 'btn3'", ImageView.class);
        target.btn4 = Utils.findRequiredViewAsType(source, R.id.buy_channel_4, "field 'btn4'", ImageView.class);
        target.btn5 = Utils.findRequiredViewAsType(source, R.id.buy_channel_5, "field 'btn5'", ImageView.class);
        target.btn6 = Utils.findRequiredViewAsType(source, R.id.buy_channel_6, "field 'btn6'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookDetailBuySettingFragment target = this.target;
        // Calling unbind() a second time is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerContent = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
        target.btn5 = null;
        target.btn6 = null;

        containerContentView.setOnClickListener(null);
        containerContentView = null;
    }
}
