/*
 * Draws one-colour gaps between grid cells. Every item gets an offset of dividerSize on its right
 * and bottom, and onDraw paints the divider drawable into those gaps, one strip below and one to
 * the right of each visible child. The drawable is either a fixed grey ColorDrawable or the
 * theme's listDivider. The size is 1, or 3 when the byte constructor is used.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Configurable divider decoration for GridLayoutManager.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute that both Context constructors read the divider drawable from.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    /**
     * Thickness in pixels, used both as the item offset and as the drawn strip width, so paint and
     * space line up.
     */
    private int dividerSize = 1;

    public DividerGridItemDecoration() {
        this(Color.parseColor("#cccccc"));
    }

    private DividerGridItemDecoration(int color) {
        divider = new ColorDrawable(color);
    }

    public DividerGridItemDecoration(Context context) {
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }

    /**
     * Same theme drawable as the one-argument Context constructor, but 3 pixels thick.
     */
    public DividerGridItemDecoration(Context context, byte shorter) {
        dividerSize = 3;
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();
        parent.getLayoutManager();
        parent.getAdapter().getItemCount();

        // gap on the right and bottom of every item
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the children are drawn, so the strips sit under the
        // items and show only in the offset gaps.
        drawHorizontal(c, parent, state);
        drawVertical(c, parent, state);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - layoutParams.leftMargin;
            // Extending right by dividerSize makes this strip also cover the corner square where a
            // row gap meets a column gap.
            int right = child.getRight() + layoutParams.rightMargin + dividerSize;
            int top = child.getBottom() + layoutParams.bottomMargin;
            // For a child with left 0, right 100, bottom 50, no margins and size 3, the bounds are
            // (0, 50, 103, 53).
            int bottom = top + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - layoutParams.topMargin;
            int bottom = child.getBottom() + layoutParams.bottomMargin;
            int left = child.getRight() + layoutParams.rightMargin;
            // For the same child the bounds are (100, 0, 103, 50), stopping where the row strip's
            // corner square starts.
            int right = left + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
