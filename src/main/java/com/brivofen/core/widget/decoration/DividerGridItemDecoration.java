/*
 * Draws a table-like grid of lines around RecyclerView cells with the theme's list divider, which
 * is loaded once. getItemOffsets reserves the drawable's intrinsic width to the right of each cell
 * and its intrinsic height below it. For some StaggeredGridLayoutManager cells it reserves only
 * one of those sides. onDraw paints horizontal lines below every visible child and above the first
 * row, and vertical lines to the right of every child and to the left of each row's first child.
 */
package com.brivofen.core.widget.decoration;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView 网格-带表格分隔线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One attribute, so index 0 of the styled TypedArray is the theme's listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int spanCount;

    /**
     * Loads the drawable only while it is null, so both callbacks can call this first; the
     * TypedArray is recycled after index 0 is read.
     */
    private void ensureDivider(RecyclerView parent) {
        if (this.divider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        }
    }

    private int resolveSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        ensureDivider(parent);
        int count = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if ((layoutManager instanceof GridLayoutManager)) {
            count = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if ((layoutManager instanceof StaggeredGridLayoutManager)) {
            count = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        int itemCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();
        // True only under a StaggeredGridLayoutManager. When vertical, it matches cells in the
        // last, partial row: with 10 items and 3 spans, 10 - 10 % 3 = 9, so only position 9. When
        // horizontal, it matches every count-th position (2, 5, 8). The instanceof checks come
        // first, so the -1 span count of other managers never reaches the modulo.
        boolean rightOnly = (!(layoutManager2 instanceof GridLayoutManager)) && ((layoutManager2 instanceof StaggeredGridLayoutManager)) && (((StaggeredGridLayoutManager) layoutManager2).getOrientation() == StaggeredGridLayoutManager.VERTICAL ? (position >= itemCount - itemCount % count) : ((position + 1) % count == 0));
        if (rightOnly) {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            return;
        }
        RecyclerView.LayoutManager layoutManager3 = parent.getLayoutManager();
        // The mirror rule: vertical staggered grids give a bottom-only offset to every count-th
        // position, and horizontal ones to the last partial row. A GridLayoutManager matches
        // neither rule, so each of its cells gets both offsets.
        boolean bottomOnly = (!(layoutManager3 instanceof GridLayoutManager)) && ((layoutManager3 instanceof StaggeredGridLayoutManager)) && (((StaggeredGridLayoutManager) layoutManager3).getOrientation() == StaggeredGridLayoutManager.VERTICAL ? ((position + 1) % count == 0) : (position >= itemCount - itemCount % count));
        if (bottomOnly) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        ensureDivider(parent);
        this.spanCount = resolveSpanCount(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Each line extends across the margins and one divider width to the right, so it also
            // covers the crossing with the vertical line drawn right of this child.
            int right = child.getRight() + params.rightMargin + this.divider.getIntrinsicWidth();
            // Uses child indices, not adapter positions: the first spanCount children on screen
            // also get a line along their top edge; with spanCount 1, only child 0 does.
            if (i / this.spanCount == 0) {
                int top = child.getTop();
                int bottom = top + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Each row's first visible child also gets a line at its left edge; with spanCount 1,
            // every child matches.
            if (i % this.spanCount == 0) {
                int left = child.getLeft();
                int right = left + this.divider.getIntrinsicWidth();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
            int left = child.getRight() + params.rightMargin;
            int right = left + this.divider.getIntrinsicWidth();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

    }
}
