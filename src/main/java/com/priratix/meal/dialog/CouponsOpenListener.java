/*
 * Opens the coupon search dialog from the pay dialog, with its title, button and hint taken from
 * string resources. It wires in a CouponSelectListener that writes the chosen coupon back into the
 * pay dialog and the given value view.
 */
package com.priratix.meal.dialog;

import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

final class CouponsOpenListener implements View.OnClickListener {

    private final PayDialog dialog;
    private final TextView valueView;

    CouponsOpenListener(PayDialog dialog, TextView valueView) {
        this.dialog = dialog;
        this.valueView = valueView;
    }

    @Override public void onClick(View v) {
        CouponsDialog couponsDialog = new CouponsDialog();
        // The selector receives the new dialog so it can dismiss it after a valid choice.
        couponsDialog.listener = new CouponSelectListener(dialog, valueView, couponsDialog);
        couponsDialog.setLeftSide();
        couponsDialog.title = dialog.getString(R.string.coupon2);
        couponsDialog.buttonText = dialog.getString(R.string.search);
        couponsDialog.hint = dialog.getString(R.string.coupon_id);
        couponsDialog.show(dialog.getActivity().getSupportFragmentManager(),
                "coupons");
    }
}
