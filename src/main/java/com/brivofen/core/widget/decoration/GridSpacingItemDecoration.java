/*
 * Splits a fixed spacing between grid columns so that every column ends up the same width,
 * optionally adding the spacing around the outer edges as well.
 */
package com.brivofen.core.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 网格格试 是否包含边缘间隙
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;      //列间距
    private int spanCount;   //网格列数
    private boolean includeEdge;  //是否包含边缘

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        this.spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With spacing 10 and 3 columns, integer division gives left/right pairs of 10/3, 7/6
            // and 4/10, so each inner gap sums to 10 and both outer edges get 10.
            outRect.left = (this.spacing - column * this.spacing / this.spanCount);
            outRect.right = ((column + 1) * this.spacing / this.spanCount);
            if (position < this.spanCount)
                outRect.top = this.spacing;
            outRect.bottom = this.spacing;
        } else {
            // Without edges, the same example gives 0/7, 3/4 and 6/0: inner gaps still sum to 10,
            // outer edges get 0, and rows after the first get spacing on top.
            outRect.left = (column * this.spacing / this.spanCount);
            outRect.right = (this.spacing - (column + 1) * this.spacing / this.spanCount);
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }
}
