package com.brivofen.pos.ui.fragment.dragdesk;

import android.app.Activity;

import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;

import java.util.List;

final class DeskSortTask implements Runnable {
    final DragDeskFragment fragment;

    DeskSortTask(DragDeskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Sort becomes the list index, starting at 0, and is saved only in mode -1. The list is
        // read once, as onDestroy sets it to null.
        List<Desk> desks = fragment.desks;
        if (fragment.mode == -1 && desks != null) {
            for (int i = 0; i < desks.size(); i++) {
                desks.get(i).sort = i;
            }
            //update database
            DeskDBHelper.getInstance().sortDesks(desks);

            // The toast must be shown on the UI thread.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new SortChangedToastTask(this));
            }
        }
    }
}
