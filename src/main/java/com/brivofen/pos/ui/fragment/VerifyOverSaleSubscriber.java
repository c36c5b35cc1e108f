/*
 * API subscriber that reacts to a VerifyOverSaleResult for the wholesale screen: it plays the
 * sound for the fragment's specIndex when stock suffices, otherwise plays an error sound and
 * alerts with the available quantity.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.VerifyOverSaleResult;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.SoundHelper;

final class VerifyOverSaleSubscriber extends ApiSubscriber {

    final WholesaleFragment fragment;

    VerifyOverSaleSubscriber(WholesaleFragment fragment, Context context, String message) {
        super(context, message);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object data, int code) {
        VerifyOverSaleResult result = (VerifyOverSaleResult) data;
        if (result.stockEnough) {
            SoundHelper.playSoundForIndex(fragment.specIndex);
        } else {
            KFTApplication.getInstance().playSoundError();
            fragment.showAlert(fragment.getString(R.string.inventory_shortage) + "(" + MoneyFormat.formatDouble(result.stockQty) + ")");
        }
        // The adapter refresh is posted in both outcomes so the list redraws after every check.
        fragment.getRecyclerView().post(new OverSaleNotifyRunnable(this));
    }
}
