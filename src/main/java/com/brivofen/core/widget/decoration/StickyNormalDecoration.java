package com.brivofen.core.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.View;

/**
 * Group headers for a RecyclerView: a band with the group's name above the first item of each
 * group (items with the same getHeaderName next to each other), the current group's band kept at
 * the top.
 */
public abstract class StickyNormalDecoration extends RecyclerView.ItemDecoration {

    /** Header position to the y of its band's bottom edge, as last drawn. */
    final SparseIntArray stickyHeaderPosArray = new SparseIntArray();
    int headerHeight = 60;
    HeaderClickListener headerClickEvent;
    GestureDetector gestureDetector;

    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textPaddingLeft = 24;

    protected StickyNormalDecoration() {
        bandPaint.setColor(Color.parseColor("#FFEEEEEE"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(32);
    }

    /** The name of the group of the item at {@code pos}. */
    public abstract String getHeaderName(int pos);

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    /** The band's colour. */
    public void setHeaderContentColor(int color) {
        bandPaint.setColor(color);
    }

    public void setOnHeaderClickListener(HeaderClickListener listener) {
        headerClickEvent = listener;
    }

    private boolean isFirstInGroup(int pos) {
        return pos == 0 || !String.valueOf(getHeaderName(pos)).equals(String.valueOf(getHeaderName(pos - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.top = pos != RecyclerView.NO_POSITION && isFirstInGroup(pos) ? headerHeight : 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(parent.getContext(), new StickyGestureListener(this));
            parent.setOnTouchListener(new StickyTouchListener(this));
        }
        stickyHeaderPosArray.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // the first visible item's group stays at the top, pushed up by the next group
                bottom = headerHeight;
                View next = i + 1 < parent.getChildCount() ? parent.getChildAt(i + 1) : null;
                int nextPos = next == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(next);
                if (next != null && nextPos != RecyclerView.NO_POSITION && isFirstInGroup(nextPos)) {
                    bottom = Math.min(headerHeight, next.getTop() - headerHeight);
                }
            } else if (isFirstInGroup(pos)) {
                bottom = child.getTop();
            } else {
                continue;
            }
            drawBand(c, left, right, bottom, getHeaderName(pos));
            stickyHeaderPosArray.put(pos, bottom);
        }
    }

    private void drawBand(Canvas c, int left, int right, int bottom, String name) {
        c.drawRect(left, bottom - headerHeight, right, bottom, bandPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2;
        c.drawText(name == null ? "" : name, left + textPaddingLeft, baseline, textPaint);
    }
}
