/*
 * Drives drag and drop in the desk grid for ItemTouchHelper. While a drag runs, each onMove
 * records the first source and the latest target and asks the adapter only to animate. On release,
 * clearView restores the item's look and passes the net move, then the drag end, to the
 * DragListener, which reorders the data list once. onSelectedChanged paints a selected item red
 * and keeps its earlier background, or a transparent marker, in fields that clearView reads back.
 * Long-press drag is off, so drags start only through ItemTouchHelper.startDrag.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

/**
 * 处理桌台列表的拖拽和侧滑。
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Background saved when an item is selected and put back when that item is released.
     */
    private Drawable background = null;
    /**
     * -1 means no colour is saved; onSelectedChanged stores Color.TRANSPARENT here when the item
     * had no background.
     */
    private int originalColor = -1;
    private AdapterActionListener adapterListener;
    private DragListener dragListener;
    /**
     * The first source and latest target of the current drag, -1 until a move happens; both are
     * reset in clearView.
     */
    private int dragFromPosition = -1;
    private int dragToPosition = -1;

    public MyItemTouchCallback(AdapterActionListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * 是否处理滑动事件 以及拖拽和滑动的方向 如果是列表类型的RecyclerView的只存在UP和DOWN，如果是网格类RecyclerView则还应该多有LEFT和RIGHT
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // UP | DOWN | LEFT | RIGHT
            dragFlags = 15;
        } else {
            // UP | DOWN
            dragFlags = 3;
        }
        // The swipe flags are 0, so ItemTouchHelper enables no swipe direction.
        return makeMovementFlags(dragFlags, 0);
    }

    public MyItemTouchCallback setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
        return this;
    }

    /**
     * 当用户拖拽或者滑动Item的时候需要请求父类的方法返回给用户交互的样式 比如颜色变化或者位置偏移已经缩放大小
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        //左右滑动时改变Item的透明度
        if (actionState == 1) {
            // Action state 1 is ACTION_STATE_SWIPE; alpha falls linearly with distance, e.g. dX 50
            // on a 200-pixel item gives 1 - 50/200 = 0.75.
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drag and idle drawing keep ItemTouchHelper's default translation of the item.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * 当Item被拖拽或者侧滑完成之后
     */
    @Override
    public void clearView(final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1);
        // onSelectedChanged saves at most one of these two, so at most one restore applies.
        if (background != null) {
            viewHolder.itemView.setBackgroundDrawable(background);
        }
        if (originalColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalColor);
        }

        // With nothing saved to restore, a released item ends up transparent.
        if (background == null && originalColor == -1) {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Cleared, so the next drag saves its own item's background.
        background = null;
        originalColor = -1;

        if (dragListener != null) {
            // Both positions are set only if onMove ran during this drag. A drag taken away and
            // back, e.g. 1→2 then 2→1, still reports onItemMoved(1, 1).
            if (dragFromPosition != -1 && dragToPosition != -1) {
                dragListener.onItemMoved(dragFromPosition, dragToPosition);
            }

            // onDragEnd comes after onItemMoved, so the fragment has its sorting flag and its
            // reordered list before deciding to save.
            dragListener.onDragEnd();

            // Reset here so the next drag records its own first source.
            dragFromPosition = -1;
            dragToPosition = -1;
        }
    }

    /**
     * 当Item被拖动的时候，我们需要维护一个数据集合List
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Only the first onMove of a drag sets the source; later calls move the same item on from
        // its current place. E.g. 1→2 then 2→3 leaves from 1 and to 3.
        if (dragFromPosition == -1) {
            dragFromPosition = fromPosition;
        }
        dragToPosition = toPosition;
        // The adapter only animates here; the data list changes once, in clearView, through the
        // drag listener.
        adapterListener.onItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * 当Item的滑动到达设定参数的已经消失的时候
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        Log.e("MyItemTouchCallback", "onSwiped " + position);
        // Removes the item from the adapter's list and from the grid at once.
        adapterListener.onItemRemoved(position);
    }

    /**
     * 当选中状态发生改变的时候回调 actionState有三种 ACTION_STATE_DRAG 拖拽 ACTION_STATE_SWIPE 滑
     * 动 ACTION_STATE_IDLE 闲置状态
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A non-zero action state means a drag or swipe is starting; idle (0) goes straight to the
        // superclass.
        if (actionState != 0) {
            // Saves only when nothing is stored yet, so the background kept is the first one seen
            // before clearView clears it.
            if (background == null && originalColor == -1) {
                Drawable drawable = viewHolder.itemView.getBackground();
                if (drawable == null) {
                    originalColor = Color.TRANSPARENT;
                } else {
                    background = drawable;
                }
            }
            // The item stays red until clearView puts the saved background back.
            viewHolder.itemView.setBackgroundColor(Color.RED);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 设置是否可以通过长按触发拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With this off, ItemTouchHelper starts no drag from a long press.
        return false;
    }

    /**
     * 设置是否支持横向拖动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
