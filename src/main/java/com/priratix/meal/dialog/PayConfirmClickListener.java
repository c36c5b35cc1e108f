/*
 * Handles the pay dialog's confirm button and picks between refusing and calling
 * PayDialog.submitPay. A paid dialog shows the settled toast and stops. Order mode also needs a
 * network connection. Every other mode submits at once.
 */
package com.priratix.meal.dialog;

import android.view.View;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class PayConfirmClickListener implements View.OnClickListener {
    final PayDialog dialog;

    PayConfirmClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.paid) {
            ToastUtil.getInstance().showToast(dialog.getActivity(), dialog.getString(R.string.settled));
            return;
        }
        // Only order mode checks the network here. Other modes reach submitPay even when offline.
        if (dialog.mode == PayDialog.MODE_ORDER) {
            if (NetUtil.isNetworkAvailable(dialog.getActivity())) {
                PayDialog.submitPay(dialog);
                return;
            } else {
                ToastUtil.getInstance().showToast(dialog.getActivity(), dialog.getString(R.string.no_network));
                return;
            }
        } else {
            PayDialog.submitPay(dialog);
        }
    }
}
