/*
 * Drawer dialog callback that turns the dialog's confirm or cancel into a FISCAL_SK drawer
 * request. The request is passed, together with the activity, to the fragment's presenter cast to
 * DailyKnotPresenter.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.ui.dialog.DrawerCallback;
import com.priratix.fiscal.FiscalRequest;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.SkasaJobType;
import com.priratix.fiscal.sk.ISkasaReceiptType;
import com.priratix.meal.presenter.DailyKnotPresenter;

final class SkasaDrawerDialogCallback implements DrawerCallback {
    final DailyKnotFragment fragment;

    SkasaDrawerDialogCallback(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    public final void onConfirm(double amount, String payName) {
        FiscalRequest request = new FiscalRequest(FiscalType.FISCAL_SK.getCode(), SkasaJobType.SK_DRAWER);
        request.receiptType = ISkasaReceiptType.VK;
        request.amount = amount;
        ((DailyKnotPresenter) this.fragment.mPresenter).sendToISkasa(this.fragment.getActivity(), request);
    }

    public final void onCancel(double amount, String payName) {
        FiscalRequest request = new FiscalRequest(FiscalType.FISCAL_SK.getCode(), SkasaJobType.SK_DRAWER);
        request.receiptType = ISkasaReceiptType.VY;
        // Cancel uses receipt type VY instead of VK and sends the absolute amount, so -20.5 and
        // 20.5 both go out as 20.5, while confirm keeps the sign.
        request.amount = Math.abs(amount);
        ((DailyKnotPresenter) this.fragment.mPresenter).sendToISkasa(this.fragment.getActivity(), request);
    }
}
