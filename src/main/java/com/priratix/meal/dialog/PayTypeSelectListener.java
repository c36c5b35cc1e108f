package com.priratix.meal.dialog;

import android.widget.EditText;

import com.brivofen.api.bean.PayTypeEnum;
import com.priratix.meal.adapter.PayInputCallback;

final class PayTypeSelectListener implements PayInputCallback {
    final PayDialog dialog;

    PayTypeSelectListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Totals refresh on every selection. calcSplit runs only when the position equals the Cash
     * ordinal, so list positions must follow PayTypeEnum order.
     */
    @Override
    public final void onPositionSelected(int position) {
        this.dialog.updateTotal();
        if (position == PayTypeEnum.Cash.ordinal()) {
            this.dialog.calcSplit();
        }
    }

    /**
     * The focused amount field becomes the on-screen keyboard's target.
     */
    @Override
    public final void onEditFocused(EditText input) {
        this.dialog.keyboard.bindEditText(input);
    }
}
