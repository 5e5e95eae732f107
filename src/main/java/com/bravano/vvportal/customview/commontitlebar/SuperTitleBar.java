/*
 * Builds two buttons of equal width in code; one is routed to onTitleLeftClick and the other to
 * onTitleRightClick of a single listener.
 */
package com.bravano.vvportal.customview.commontitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A title bar with a back button on the left and a buy button on the right.
 */
public class SuperTitleBar extends LinearLayout {
    private TitleBarClickListener listener;

    public SuperTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addButton("返回", true);
        addButton("购买", false);
    }

    private void addButton(String text, boolean left) {
        Button button = new Button(getContext());
        button.setText(text);
        // The listener is read at click time, so it can be set or replaced after construction;
        // clicks before one is set do nothing.
        button.setOnClickListener(v -> {
            if (listener != null) {
                if (left) {
                    listener.onTitleLeftClick();
                } else {
                    listener.onTitleRightClick();
                }
            }
        });
        // Width 0 with weight 1 splits the bar's width evenly between the buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitleClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }
}
