/*
 * Applies a discount percentage entered in the discount dialog. onConfirm shows an alert whose
 * confirm button re-enters onConfirmWithFlag with order set to true. onConfirmWithFlag checks the
 * entry against saleOptionInfo, stores it in lastPrice, updates the button text and, when order is
 * set, runs the group amount search. When an entry is above a positive maximum, it goes to
 * authorization through ManualDiscountCallback if order is set; otherwise it raises an alert.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.dialog.DiscountCallback;
import com.brivofen.widget.MyCustomButton;

final class DiscountInputCallback implements DiscountCallback {
    final DiscountClickListener discountClickListener;

    DiscountInputCallback(DiscountClickListener discountClickListener) {
        this.discountClickListener = discountClickListener;
    }

    @Override
    public final void onConfirm(String message, String discount) {
        AlertDialog2 dialog = AlertDialog2.createReversedWithButtonListeners(this.discountClickListener.subscriber.activity.mActivity, message, this.discountClickListener.subscriber.activity
                .getString(R.string.confirm), this.discountClickListener.subscriber.activity.getString(R.string.close), new DiscountConfirmListener(this, discount), null);
        dialog.styleButton(0);
        dialog.show();
    }

    @Override
    public final void onConfirmWithFlag(String amount, boolean order) {
        String amount2;
        // An empty entry counts as a zero discount. Non-numeric text is not caught here, so
        // Double.parseDouble throws NumberFormatException below.
        if (StringUtils.isEmpty(amount)) {
            amount2 = "0";
        } else {
            amount2 = amount;
        }
        // Without changeDiscount the entry is rejected with a toast, and neither lastPrice nor the
        // button changes.
        if (!this.discountClickListener.subscriber.activity.saleOptionInfo.changeDiscount) {
            ToastUtil.getInstance().showToast(this.discountClickListener.subscriber.activity.mActivity, this.discountClickListener.subscriber.activity.getString(R.string.not_change_discount));
        } else if (this.discountClickListener.subscriber.activity.saleOptionInfo.maxSaleDiscount <= 0.0d || Double.parseDouble(amount2) <= this.discountClickListener.subscriber.activity.saleOptionInfo.maxSaleDiscount) {
            // lastPrice holds the accepted percentage even when order is false and no search runs.
            this.discountClickListener.subscriber.activity.lastPrice = Double.parseDouble(amount2);
            MyCustomButton myCustomButton = this.discountClickListener.subscriber.activity.btnDiscount;
            StringBuilder sb = new StringBuilder();
            sb.append(this.discountClickListener.subscriber.activity.getString(R.string.sale_box_discount));
            sb.append(" ");
            sb.append(amount2);
            sb.append("%");
            myCustomButton.setButtonText(sb.toString());
            // Without order, only the stored value and the button text change.
            if (order) {
                this.discountClickListener.subscriber.activity.onGroupAmountSearch(Double.parseDouble(amount2), this.discountClickListener.subscriber.activity.groupPrice);
            }
        } else if (order) {
            // Above the maximum discount: requires an authorization
            AuthHelper authHelper = new AuthHelper();
            // Authorization passes the activity's deleteDetailAllowed flag. On success,
            // ManualDiscountCallback runs the search with the over-limit amount, while lastPrice
            // and the button text stay as they were.
            ManualDiscountCallback manualDiscountCallback = new ManualDiscountCallback(this, amount2);
            authHelper.authorize(this.discountClickListener.subscriber.activity.mActivity, this.discountClickListener.subscriber.activity.mRxManager,
                    this.discountClickListener.subscriber.activity.deleteDetailAllowed, manualDiscountCallback);
        } else {
            // Over the limit without order, the alert shows the maximum as a formatted percentage
            // in parentheses, and its only button dismisses it.
            AlertDialog2 aDialog = AlertDialog2.createWithButton(this.discountClickListener.subscriber.activity.mActivity, new StringBuilder().append(this.discountClickListener.subscriber.activity
                    .getString(R.string.cannot_more_than_max_sale_discount)).append("(").append(MoneyFormat.formatDouble(this.discountClickListener.subscriber.activity.saleOptionInfo
                    .maxSaleDiscount)).append("%)").toString(), this.discountClickListener.subscriber.activity.getString(R.string.confirm), DismissDialogListener.DISMISS_LISTENER);
            aDialog.show();
        }
    }
}
