/*
 * Runs after the user confirms a merge title. It stores the title in the sale preferences under
 * mergeTitle, using "" for a blank title, and then starts FiscalDispatcher.startClFiscal for the
 * same order and receipt callback. It differs from MergeTitleConfirmListener only in which
 * dispatcher entry point it calls.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.dialog.OnConfirmListener;

final class MergeTitleConfirmAltListener implements OnConfirmListener {
    final FiscalDispatcher owner;
    final Activity activity;
    final RequestSubscriptions callback;
    final Order order;
    final DataCallback receiptCallback;

    MergeTitleConfirmAltListener(FiscalDispatcher owner, Activity activity, RequestSubscriptions callback, Order order, DataCallback receiptCallback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.order = order;
        this.receiptCallback = receiptCallback;
    }

    @Override
    public final void onConfirmClick(String title) {
        // The commit completes before the fiscal flow starts, so the title is saved first.
        PreferenceManager.getInstance().getSaleGlobalPrefs().put("mergeTitle", StringUtils.isEmpty(title) ? "" : title).commit();
        FiscalDispatcher.startClFiscal(activity, callback, order, receiptCallback);
    }
}
