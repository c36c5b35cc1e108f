/*
 * Handles discount input from a DiscountDialog. onConfirm first asks the user to confirm message
 * s; confirming goes through ConfirmClickListener back into onConfirmWithFlag with the flag true.
 * onConfirmWithFlag turns empty input into "0". When authRequired is set, it runs the
 * authorization flow and lets ValidatedInputCallback apply the result. Otherwise it applies the
 * input directly through SaleBoxFragment.applyDiscount.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.dialog.DiscountCallback;
import com.brivofen.pos.ui.dialog.DiscountDialog;

final class SaleBoxInputCallback implements DiscountCallback {
    final SaleBoxFragment fragment;
    final View view;
    final DiscountDialog dialog;

    SaleBoxInputCallback(SaleBoxFragment fragment, View view, DiscountDialog dialog) {
        this.fragment = fragment;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(final String s, String string) {
        // Only the confirm button has a listener; the close button has null.
        AlertDialog2 alertDialog2 = AlertDialog2.createReversedWithButtonListeners(this.fragment.getActivity(),
                s, this.fragment.getString(R.string.confirm), this.fragment.getString(R.string.close),
                new ConfirmClickListener(this, string), null);
        alertDialog2.styleButton(0);
        alertDialog2.show();
    }

    @Override
    public final void onConfirmWithFlag(String s, boolean b) {
        String string = s;
        if (StringUtils.isEmpty(s)) {
            string = "0";
        }
        // Offline mode requires authorization before the input is applied
        if (this.fragment.authRequired) {
            (new AuthHelper()).authorize(this.fragment.getActivity(), this.fragment.mRxManager,
                    true, new ValidatedInputCallback(this, string, b));
        } else {
            SaleBoxFragment.applyDiscount(this.fragment, this.view, string, b, this.dialog);
        }

    }
}
