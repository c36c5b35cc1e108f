/*
 * getView caches each looked-up view by id so later binds skip findViewById, and setText and
 * setImageResource cast through it and return the holder for chaining. The click binders wrap each
 * listener so that the position is worked out at click time from getAdapterPosition, shifted by
 * the haveHeader flag the adapter sets when it creates the holder.
 */
package com.lorvatia.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of a SimpleRecyclerAdapter row: finds the row's views by id and reports clicks on the
 * row with its position in the data (the header, if any, not counted).
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private boolean haveHeader;

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id is cached as null, and the lookup runs again on the next call because
            // null counts as not cached.
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the result is used.
        return (V) view;
    }

    public SimpleViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public SimpleViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public void setHaveHeader(boolean haveHeader) {
        this.haveHeader = haveHeader;
    }

    /** The row's position in the adapter's data. */
    public int getDataPosition() {
        // With a header, adapter position 3 gives data position 2.
        return haveHeader ? getAdapterPosition() - 1 : getAdapterPosition();
    }

    public void bindItemClickListener(SimpleRecyclerAdapter.OnItemClickListener listener) {
        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onItemClick(v, getDataPosition()));
        }
    }

    public void bindItemLongClickListener(SimpleRecyclerAdapter.OnItemLongClickListener listener) {
        if (listener != null) {
            itemView.setOnLongClickListener(v -> listener.onItemLongClick(v, getDataPosition()));
        }
    }

    /** Clicks on the row's child views that are clickable. */
    public void bindSubViewClickListener(SimpleRecyclerAdapter.OnSubViewClickListener listener) {
        if (listener != null) {
            forClickableChildren(child -> child.setOnClickListener(v -> listener.onSubViewClick(v, getDataPosition())));
        }
    }

    public void bindSubViewLongClickListener(SimpleRecyclerAdapter.OnSubViewLongClickListener listener) {
        if (listener != null) {
            forClickableChildren(child -> child.setOnLongClickListener(v -> listener.onSubViewLongClick(v, getDataPosition())));
        }
    }

    /**
     * Only direct children of the row are checked, not deeper descendants, and only those that are
     * clickable when the listener is bound.
     */
    private void forClickableChildren(java.util.function.Consumer<View> action) {
        if (itemView instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) itemView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).isClickable()) {
                    action.accept(group.getChildAt(i));
                }
            }
        }
    }
}
