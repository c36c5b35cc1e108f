/*
 * Stores the confirmed title under mergeTitle in the sale preferences, using an empty string for a
 * null or empty title, then asks the order uploader for an invoice for the fragment's saleOrderId.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v7.app.AppCompatActivity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.support.PreferenceManager;

final class MergeTitleConfirmListener implements OnConfirmListener {
    final BalanceDialogFragment fragment;

    MergeTitleConfirmListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirmClick(String title) {
        PreferenceManager.getInstance().getSaleGlobalPrefs().put("mergeTitle", StringUtils.isEmpty(title) ? "" : title).commit();
        this.fragment.orderUploader.requestInvoice((AppCompatActivity) this.fragment.getActivity(), this.fragment.saleOrderId);
    }
}
