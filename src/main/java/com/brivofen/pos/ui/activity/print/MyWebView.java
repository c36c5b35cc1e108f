/*
 * WebView subclass that makes the protected scroll-range measurements public, so the print
 * activities can size a bitmap to the whole rendered page instead of only the visible viewport.
 */
package com.brivofen.pos.ui.activity.print;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Full content height in pixels, used as the height of the capture bitmap.
     */
    public final int verticalScrollRange() {
        return computeVerticalScrollRange();
    }

    /**
     * Full content width in pixels, used as the width of the capture bitmap.
     */
    public final int horizontalScrollRange() {
        return computeHorizontalScrollRange();
    }
}
