package com.brivofen.pos.ui.fragment.dragdesk;

import com.brivofen.pos.dao.DeskDBHelper;

final class DeskSortTask implements Runnable {
    final DragDeskFragment fragment;

    DeskSortTask(DragDeskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Sort becomes the list index, starting at 0, and is saved only in mode -1.
        if (fragment.mode == -1) {
            for (int i = 0; i < fragment.desks.size(); i++) {
                fragment.desks.get(i).sort = i;
            }
            //update database
            DeskDBHelper.getInstance().sortDesks(fragment.desks);

            // The toast must be shown on the UI thread.
            fragment.getActivity().runOnUiThread(new SortChangedToastTask(this));
        }
    }
}
