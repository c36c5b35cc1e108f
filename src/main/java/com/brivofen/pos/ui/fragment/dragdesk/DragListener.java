/*
 * Tells the fragment about a finished drag: first the net move from the first source to the last
 * target, then that the drag ended.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

public interface DragListener {
    void onDragEnd();

    void onItemMoved(int oldPos, int newPos);
}
