package com.brivofen.core.widget.stickyheader;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the header row of the group at the top of a RecyclerView drawn over the list while the
 * group's rows scroll under it.
 */
public final class StickyHeaderHelper {

    private StickyHeaderHelper() {
    }

    /** Marks a shown holder of the adapter as header or row. */
    public static void attachHolder(RecyclerViewHolder holder, RecyclerViewAdapter adapter) {
        int position = holder.getAdapterPosition();
        holder.itemView.setTag(com.brivofen.pos.R.id.tag_sticky_header, position != RecyclerView.NO_POSITION && adapter.isHeader(position));
    }

    /** Draws the current group's header over the top of the list. */
    public static void attachRecyclerView(RecyclerView recyclerView, RecyclerViewAdapter adapter) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildCount() == 0) {
                    return;
                }
                int first = parent.getChildAdapterPosition(parent.getChildAt(0));
                int header = first;
                while (header > 0 && !adapter.isHeader(header)) {
                    header--;
                }
                if (header < 0 || header >= adapter.getItemCount() || !adapter.isHeader(header)) {
                    return;
                }
                RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(header));
                adapter.bindViewHolder(holder, header);
                View view = holder.itemView;
                view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                c.save();
                c.translate(0, Math.min(0, nextHeaderTop(parent, adapter) - view.getMeasuredHeight()));
                view.draw(c);
                c.restore();
            }
        });
    }

    /** The top of the next header shown below the first row, which pushes the sticky one up. */
    private static int nextHeaderTop(RecyclerView parent, RecyclerViewAdapter adapter) {
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && adapter.isHeader(pos)) {
                return child.getTop();
            }
        }
        return Integer.MAX_VALUE;
    }
}
