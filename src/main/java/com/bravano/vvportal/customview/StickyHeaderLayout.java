/*
 * On each scroll it measures the header, which is the first child of the single content child. It
 * reports a continuous header alpha to the ContentScrollListener and a fold or unfold transition
 * to the Callback. The folded field remembers the last state, so each transition fires once.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scrolling detail whose first inner view is its header. While it scrolls the header fades
 * (alpha 1 at the top, 0 once scrolled past it); scrolling past the header folds it and back
 * above unfolds it.
 */
public class StickyHeaderLayout extends ScrollView {

    public interface Callback {
        void onHeaderFold();

        void onHeaderUnfold();
    }

    public interface ContentScrollListener {
        void onContentScroll(float headerAlpha);
    }

    private Callback callback;
    private ContentScrollListener scrollListener;
    private boolean folded;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setContentScrollListener(ContentScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Precondition: the content child is a ViewGroup whose first child is the header.
        View header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        // At least 1 so that a header not yet measured, with height 0, doesn't divide by zero; any
        // scroll of 1 pixel or more then counts as past it.
        int height = Math.max(1, header.getHeight());
        if (scrollListener != null) {
            // Example: a 200-pixel header at t = 50 gives 1 - 0.25 = 0.75; at t = 300 the ratio is
            // capped at 1, giving 0.
            scrollListener.onContentScroll(1f - Math.min(1f, (float) t / height));
        }
        boolean fold = t >= height;
        // Callbacks fire only on a change. folded is updated even without a callback, so a
        // callback set later hears only later transitions.
        if (fold != folded && callback != null) {
            if (fold) {
                callback.onHeaderFold();
            } else {
                callback.onHeaderUnfold();
            }
        }
        folded = fold;
    }
}
