/*
 * Puts the theme's list divider after every item. getItemOffsets loads the drawable once and
 * reserves its intrinsic width to the right of items, or its intrinsic height below them. onDraw
 * paints the drawable into that gap for each visible child, including the last one.
 */
package com.brivofen.core.widget.decoration;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 通用线性-带表格分隔线
 */

public class MyDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    /**
     * 当前显示的方向
     */
    private int orientation;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The theme's list divider, loaded at the first item's offsets, before any line is drawn.
        if (this.divider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        }
        // 0 reserves the intrinsic width to the right of each item; any other value reserves the
        // intrinsic height below it.
        if (this.orientation == 0) {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == 0) {
            // Vertical lines span the parent's height inside its top and bottom padding and start
            // at the child's right margin.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + this.divider.getIntrinsicWidth();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
            return;
        }
        // Horizontal lines span the width inside the left and right padding and start below the
        // child's bottom margin, one per visible child.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

    }
}
