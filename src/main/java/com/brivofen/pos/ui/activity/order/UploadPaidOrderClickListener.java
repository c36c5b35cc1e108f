/*
 * Debounced click handler from the view binding that passes the clicked view to the activity's
 * uploadPaidOrder. DebouncingOnClickListener drops clicks repeated within its debounce window.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UploadPaidOrderClickListener extends DebouncingOnClickListener {
    final OrderActivity_ViewBinding binding;
    final OrderActivity activity;

    UploadPaidOrderClickListener(final OrderActivity_ViewBinding binding, final OrderActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        activity.uploadPaidOrder(view);
    }
}
