package com.brivofen.core.widget.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

/**
 * Holder of a sticky-header list row: finds the row's views by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /** The header row's title (its tv_title view). */
    public void setTitle(CharSequence title) {
        ((TextView) getView(R.id.tv_title)).setText(title);
    }
}
