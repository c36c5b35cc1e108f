/*
 * Swipe-to-refresh handler for the tag pool list; it stops the spinner at once, then reloads the
 * tag pools from DBHelper and replaces the adapter's list.
 */
package com.brivofen.pos2.ui.dialog;

import android.support.v4.widget.SwipeRefreshLayout;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.TagPool;

import java.util.ArrayList;
import java.util.List;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TagPoolDialog dialog;
    final SwipeRefreshLayout layout;

    RefreshListener(TagPoolDialog dialog, SwipeRefreshLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final void onRefresh() {
        layout.setRefreshing(false);
        // This is the same query the TagPoolDialog constructor runs, so a refresh shows what a
        // newly opened dialog would show.
        List<TagPool> tagPools = DBHelper.getInstance().getTagPools(0, 9999);
        // When ListUtils reports the result empty, a new ArrayList is handed to the adapter in its
        // place.
        List list = ListUtils.isEmpty(tagPools) ? new ArrayList() : tagPools;
        dialog.adapter.setList(list);
    }
}
