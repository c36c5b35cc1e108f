/*
 * Callbacks through which MyItemTouchCallback tells the adapter that an item was swiped away or
 * dragged to a new place.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

public interface AdapterActionListener {
    void onItemRemoved(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
