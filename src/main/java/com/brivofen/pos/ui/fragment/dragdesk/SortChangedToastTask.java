package com.brivofen.pos.ui.fragment.dragdesk;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Posted to the UI thread by DeskSortTask once the new order is saved.
 */
final class SortChangedToastTask implements Runnable {
    final DeskSortTask sortTask;

    SortChangedToastTask(DeskSortTask sortTask) {
        this.sortTask = sortTask;
    }

    @Override
    public void run() {
        // The screen may have been left since the sort was posted.
        if (sortTask.fragment.getActivity() != null) {
            ToastUtil.getInstance().showToast(sortTask.fragment.getActivity(), R.string.desk_sort_has_change);
        }
    }
}
