/*
 * Carries DeskLoader's output from the background thread to DeskInfoLoadSubscriber on the main
 * thread.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import com.brivofen.pos.dao.desk.Desk;

import java.util.List;
import java.util.Map;

final class DeskLoadResult {
    /**
     * Map returned by getDeskStateMapCount for the current filter, handed on unchanged to the
     * listener.
     */
    public Map<Integer, Integer> deskStateCount;

    /**
     * The loaded desks, never null.
     */
    List<Desk> desks;

    final DragDeskFragment fragment;

    DeskLoadResult(DragDeskFragment fragment) {
        this.fragment = fragment;
    }
}
