/*
 * Click handler that shows the check-network toast for the VIP fragment and starts no reload.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class VipNetworkErrorListener implements View.OnClickListener {

    final SelectVipDialogFragment fragment;

    VipNetworkErrorListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), R.string.check_network_conn);
    }
}
