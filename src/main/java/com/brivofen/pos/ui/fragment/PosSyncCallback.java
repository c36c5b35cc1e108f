/*
 * Subscriber for a POS sync request. On success it toasts the fragment's stored sync error if one
 * was set, otherwise the completion text, and then closes and clears the sync options dialog;
 * errors are only logged.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.util.Log;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class PosSyncCallback extends ApiSubscriber {

    final NavBarFragment fragment;

    PosSyncCallback(NavBarFragment fragment, Context context, String tip) {
        super(context, tip);
        this.fragment = fragment;
    }

    @Override
    protected void _onError(String errMsg) {
        Log.e(fragment.logTag, "_onError1");
    }

    @Override
    protected void _onNext(Object res, int requestCode) {
        ToastUtil.getInstance().showToast(fragment.activity, fragment.syncError != null ? fragment.syncError : fragment.getString(R.string.pos_sync_completed));
        // Nulling the field after closing stops a later result from dismissing the same dialog
        // again.
        if (fragment.syncOptionsDialog != null) {
            fragment.syncOptionsDialog.dismissAndHideKeyboard();
            fragment.syncOptionsDialog = null;
        }
    }
}
