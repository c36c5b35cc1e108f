/*
 * Click handler for the older VIP fragment that only shows the check-network toast and starts no
 * reload.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class LegacyToastListener implements View.OnClickListener {

    final SelectVipDialogFragment0 fragment;

    LegacyToastListener(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), R.string.check_network_conn);
    }
}
