/*
 * Turns gestures detected on a RecyclerView into item callbacks. On a long press or a single tap
 * it finds the child view under the touch point, looks up that child's ViewHolder and hands it to
 * the OnRecyclerItemClickListener, whose recyclerView field it reads for the hit test.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class RecyclerItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    final OnRecyclerItemClickListener listener;

    private RecyclerItemGestureListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    RecyclerItemGestureListener(OnRecyclerItemClickListener listener, byte marker) {
        this(listener);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        View childView = listener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A touch that lands on no child, such as in a gap between rows, produces no callback.
        if (childView != null) {
            RecyclerView.ViewHolder holder = listener.recyclerView.getChildViewHolder(childView);
            listener.onItemLongClick(holder);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        View childView = listener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            RecyclerView.ViewHolder holder = listener.recyclerView.getChildViewHolder(childView);
            listener.onItemClick(holder);
        }
        // The tap is reported as consumed even when it landed outside every child.
        return true;
    }

}
