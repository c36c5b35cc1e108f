/*
 * Gives each grid item left and top spacing, while the first item gets no top or right spacing.
 */
package com.brivofen.core.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView Decoration 间隔线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;   //间距
    private int spanCount;  //网格列数

    public SpacesItemDecoration(int space, int spanCount){
        this.space = space;
        this.spanCount = spanCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        outRect.left = space;
        outRect.top = space;
        // Other positions divisible by spanCount also get right spacing; with spanCount 3,
        // positions 3 and 6 do, and the rest leave right untouched.
        if(position == 0 ){
            outRect.top = 0;
            outRect.right = 0;
        }else if( position%spanCount == 0 ){
            outRect.right = space;
        }
    }
}
