/*
 * Swipe-to-reveal row: the interceptor takes over a gesture once horizontal movement passes the
 * touch slop, onTouchEvent moves the content's translationX within [-menu width, 0], and on
 * release the content snaps open or closed. The shared fields carry the touch-down point and the
 * starting offset from the interceptor to onTouchEvent. The nested item touch listener closes the
 * rows of a RecyclerView other than the one touched.
 */
package com.brivofen.core.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content (its last child) slides left on a swipe to show the menu behind it
 * (its first child, aligned right); a tap elsewhere in the list closes it.
 */
public class SwipeItemLayout extends FrameLayout {

    private float downX;
    private float startTranslation;
    private boolean dragging;
    private final int touchSlop;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        // With the content as the only child there is no menu, so the row cannot slide.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpen() {
        return getChildCount() > 0 && content().getTranslationX() != 0;
    }

    public void open() {
        content().setTranslationX(-menuWidth());
    }

    public void close() {
        if (getChildCount() > 0) {
            content().setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // The starting offset lets a drag continue from an open row instead of jumping back to
            // 0.
            startTranslation = content().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            // Stops the list from taking the gesture for scrolling once it is a horizontal swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped: with a 200 px menu, a drag of -150 from 0 gives -150, a
                // drag of -300 stops at -200, and moving right never passes 0.
                float t = Math.max(-menuWidth(), Math.min(0, startTranslation + ev.getX() - downX));
                content().setTranslationX(t);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row opens when more than half the menu shows: at -120 with a 200 px menu,
                // 120 > 100, so it opens.
                if (-content().getTranslationX() > menuWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                // Returning true keeps the rest of the gesture's events coming here.
                return true;
        }
    }

    /** Closes an open row of the list when a touch goes down on another row. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    if (child != touched) {
                        // Every other row is closed, including one nested inside a wrapper view.
                        closeIn(child);
                    }
                }
            }
            // Returning false leaves the event to the list and its rows.
            return false;
        }

        private static void closeIn(View view) {
            if (view instanceof SwipeItemLayout) {
                ((SwipeItemLayout) view).close();
            } else if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    closeIn(group.getChildAt(i));
                }
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
