/*
 * Handles the other button of the zero-quantity delete prompt by running
 * AuthHelper.authorizeOrSkip with PreSaleVerifyCallback. That callback deletes the item on success
 * and restores its old quantity on failure.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;

final class PreSaleDeleteVerifier implements DialogInterface.OnClickListener {

    final PreSaleItem item;
    final PreSaleItemUpdater owner;

    PreSaleDeleteVerifier(PreSaleItemUpdater owner, PreSaleItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        (new AuthHelper()).authorizeOrSkip(owner.activity.mActivity, owner.activity.mRxManager, new PreSaleVerifyCallback(this));
    }
}
