/*
 * Runnable that toasts, on the activity's mActivity, the not_set string followed directly by
 * kitchen_printer, with no separator between the two.
 */
package com.brivofen.pos.ui;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ShowKitchenNotSetToastTask implements Runnable
{
    final PrintTicketBaseActivity activity;

    ShowKitchenNotSetToastTask(PrintTicketBaseActivity ticketBaseActivity) {
        activity = ticketBaseActivity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.not_set) + activity.getString(R.string.kitchen_printer));
    }
}
