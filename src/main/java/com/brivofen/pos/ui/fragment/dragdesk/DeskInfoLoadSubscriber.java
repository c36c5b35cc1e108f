/*
 * Receives DeskLoader's result on the main thread once the load that DragDeskFragment starts in
 * onActivityCreated finishes, and fills the grid from it.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Appends the desks DeskLoader read to the adapter's list, refreshes it and passes on the state
 * counts, on the main thread.
 */
final class DeskInfoLoadSubscriber extends ApiSubscriber {
    final DragDeskFragment fragment;

    DeskInfoLoadSubscriber(DragDeskFragment fragment, Context context, String msg) {
        super(context, msg, true, 0);

        this.fragment = fragment;
    }

    @Override
    protected void _onNext(Object o, int id) {
        DeskLoadResult result = (DeskLoadResult) o;

        // The adapter is null before onViewCreated and after onDestroy, which also nulls desks.
        // Checking the adapter therefore also keeps this line away from a null list, but the
        // loaded desks are dropped then.
        if (fragment.adapter != null) {
            // The list is the same instance the adapter holds, so appending and a full refresh are
            // enough to show it.
            fragment.desks.addAll(result.desks);
            fragment.adapter.notifyDataSetChanged();
        }

        // The counts reach the listener whether or not the grid was filled.
        if (fragment.deskChangeListener != null) {
            DeskChangeListener listener = fragment.deskChangeListener;
            fragment.desks.size();
            listener.onDeskStateCountLoaded(result.deskStateCount);
        }
    }

    @Override
    protected void _onError(String message) {
        // The error message from the load follows the fixed text after a "|" separator.
        ToastUtil.getInstance().showToast(fragment.getActivity(),
                fragment.getString(R.string.desk_getting_desk_info_error) + "|" + message);
    }
}
