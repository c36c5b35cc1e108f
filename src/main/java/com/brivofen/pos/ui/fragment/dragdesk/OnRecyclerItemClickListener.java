/*
 * Feeds the RecyclerView's touch events to a gesture detector and turns single taps and long
 * presses into onItemClick and onItemLongClick calls with the view holder under the finger. Both
 * hooks are empty here and are meant to be overridden, as DeskItemClickListener does.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView item click event handling
 */
public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    RecyclerView recyclerView;

    public OnRecyclerItemClickListener(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The gesture listener reads recyclerView to find the child under each touch.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),  new RecyclerItemGestureListener());
    }

    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
    }

    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false lets the RecyclerView and ItemTouchHelper handle every event as well;
        // the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class RecyclerItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // findChildViewUnder returns null for a tap in a gap or past the last item, and then
            // no callback fires.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                if (holder != null) {
                    onItemClick(holder);
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long presses find their child the same way as taps, from the event's coordinates.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                if (holder != null) {
                    onItemLongClick(holder);
                }
            }
        }
    }
}
