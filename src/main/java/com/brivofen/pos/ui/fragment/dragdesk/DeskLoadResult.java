package com.brivofen.pos.ui.fragment.dragdesk;

import java.util.Map;

final class DeskLoadResult {
    /**
     * Passed unchanged to DeskChangeListener.onDeskStateCountLoaded.
     */
    public Map<Integer, Integer> deskStateCount;

    final DragDeskFragment fragment;

    DeskLoadResult(DragDeskFragment fragment) {
        this.fragment = fragment;
    }
}
