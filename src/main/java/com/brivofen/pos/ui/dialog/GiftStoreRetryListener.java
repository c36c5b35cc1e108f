/*
 * Retry click handler for the gift store that shows the check-network toast and then requests the
 * gift groups again.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class GiftStoreRetryListener implements View.OnClickListener {

    final SelectGiftStoreFragment fragment;

    GiftStoreRetryListener(SelectGiftStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The toast appears on every tap, before the result of the reload is known.
        ToastUtil.getInstance().showToast(fragment.getActivity(), R.string.check_network_conn);
        fragment.loadGiftGroups();
    }
}
