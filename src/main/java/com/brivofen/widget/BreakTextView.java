package com.brivofen.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that breaks long text at any character rather than only between words.
 */
public class BreakTextView extends AppCompatTextView {

    public BreakTextView(Context context) {
        this(context, null);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            setBreakStrategy(android.text.Layout.BREAK_STRATEGY_SIMPLE);
        }
    }
}
