package com.brivofen.core.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 自定义分隔线
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private float dividerHeight;

    /**
     * dividerHeight stays 0 until getItemOffsets sets it.
     */
    public ColorDividerItemDecoration(int color) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(color);
    }

    /**
     * The given height is used for the offset and the drawn line; a height of 0 becomes 1 once
     * getItemOffsets handles a view whose adapter position is not 0.
     */
    public ColorDividerItemDecoration(int color, int height) {
        this.dividerHeight = height;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) != 0) {
            // A top offset of dividerHeight (1px when unset) reserves the gap that onDraw fills.
            if (dividerHeight == 0) {
                dividerHeight = 1;
            }
            outRect.top = (int) dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0) {
                // The line fills the gap above the child, from top minus dividerHeight down to
                // top.
                float top = child.getTop() - this.dividerHeight;
                float left = parent.getPaddingLeft();
                float bottom = child.getTop();
                float right = parent.getWidth() - parent.getPaddingRight();
                canvas.drawRect(left, top, right, bottom, this.paint);
            }
        }
    }
}
