package com.brivofen.pos.ui.fragment.dragdesk;

import android.support.v4.view.t;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eh;
import android.support.v7.widget.ev;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView item click event handling
 */
public class OnRecyclerItemClickListener implements eh {
    /**
     * Receives every touch event and reports taps and long presses on items through the two hooks
     * below.
     */
    private t gestureDetector;
    RecyclerView recyclerView;

    public OnRecyclerItemClickListener(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new t(recyclerView.getContext(),  new RecyclerItemGestureListener());
    }

    /**
     * Empty hooks for subclasses; a plain instance does nothing on a tap or a long press.
     */
    public void onItemClick(ev viewHolder) {
    }

    public void onItemLongClick(ev viewHolder) {
    }

    @Override
    public boolean a(RecyclerView rv, MotionEvent e) {
        gestureDetector.a(e);
        return false;
    }

    @Override
    public void a(MotionEvent e) {
        gestureDetector.a(e);
    }

    @Override
    public void a(boolean disallowIntercept) {

    }

    private class RecyclerItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.g(e.getX(), e.getY());
            // A null child or holder is skipped silently.
            if (childView != null) {
                ev holder = recyclerView.b(childView);
                if (holder != null) {
                    onItemClick(holder);
                }
            }
            // Returning false leaves the tap unconsumed.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.g(e.getX(), e.getY());
            if (childView != null) {
                ev holder = recyclerView.b(childView);
                if (holder != null) {
                    onItemLongClick(holder);
                }
            }
        }
    }
}
