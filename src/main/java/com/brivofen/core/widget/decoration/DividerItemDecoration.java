/*
 * Separates list items with the theme's list divider. getItemOffsets lazily loads the drawable and
 * reserves a gap the size of its intrinsic height after every item. onDraw paints the drawable
 * into that gap after each visible child except the last. The orientation value chooses between a
 * gap below items and a gap to their right.
 */
package com.brivofen.core.widget.decoration;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * 1 puts the gap below each item and draws horizontal lines; any other value puts it to the
     * right and draws vertical lines.
     */
    private int orientation;
    private Drawable divider;
    /**
     * The divider's intrinsic height, cached on first load and used as the gap in both
     * orientations.
     */
    private int dividerSize;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The theme's list divider, loaded when the first item is laid out, before any draw; its
        // intrinsic height is the gap reserved and the line drawn.
        if (this.divider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            this.dividerSize = this.divider.getIntrinsicHeight();
            a.recycle();
        }
        if (this.orientation == 1) {
            outRect.set(0, 0, 0, this.dividerSize);
        } else {
            outRect.set(0, 0, this.dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (this.orientation == 1) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            // Stops at childCount - 1, so the last visible child gets no line even though its gap
            // is still reserved; with 4 children, lines go under children 0 to 2.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                // Here too the line's width is the drawable's intrinsic height, the dividerSize
                // reserved.
                int right = left + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        }

    }
}
