/*
 * Reads the desks and the state counts for the fragment's current area, filter and mode. It runs
 * as the map step of the load chain built in onActivityCreated, so it runs on a new thread rather
 * than the main one.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

final class DeskLoader implements Func1 {
    final DragDeskFragment fragment;

    DeskLoader(DragDeskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        // The fragment's fields are read here, when the load runs, so setFilter has to be called
        // before then.
        List<Desk> _desks = DeskDBHelper.getInstance().getDeskList(fragment.areaId, fragment.filter, fragment.mode, 0, 500);
        // A null or empty result becomes a new empty list, which keeps result.desks non-null for
        // the subscriber's addAll.
        if (ListUtils.isEmpty(_desks)) {
            _desks = new ArrayList<>();
        }

        DeskLoadResult result = new DeskLoadResult(fragment);
        // The adapter's list is appended to on the main thread, by DeskInfoLoadSubscriber.
        result.desks = _desks;
        result.deskStateCount = DeskDBHelper.getInstance().getDeskStateMapCount(fragment.filter);

        return result;
    }
}
