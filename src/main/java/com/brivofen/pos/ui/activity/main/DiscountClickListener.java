/*
 * Handles a tap on the discount button once the sale options are loaded. When the discount can be
 * changed, it opens a percentage input dialog prefilled from the button text and passes the entry
 * to DiscountInputCallback. When only a positive activity discount exists, it requests
 * authorization, and ActivityDiscountCallback applies that discount. With neither, the tap does
 * nothing.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.dialog.DiscountDialog;

final class DiscountClickListener implements View.OnClickListener {
    final SaleOptionSubscriber subscriber;

    DiscountClickListener(SaleOptionSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(View v) {
        if (subscriber.activity.saleOptionInfo.changeDiscount || subscriber.activity.saleOptionInfo.activityDiscount > 0.0d) {
            // Inside the outer check this reduces to changeDiscount alone, because without it the
            // activity discount must be positive; a changeable discount therefore takes precedence
            // over the activity discount.
            if (subscriber.activity.saleOptionInfo.changeDiscount || subscriber.activity.saleOptionInfo.activityDiscount <= 0.0d) {
                String discount = "";
                // Text with no second word, such as the bare label shown for a zero default,
                // throws here; the exception is swallowed and the dialog opens empty. For example,
                // "<label> 15%" prefills "15".
                try {
                    // Button text has the form "<label> <value>%"
                    discount = subscriber.activity.btnDiscount.getButtonText().toString().split(" ")[1];
                    discount = discount.replace("%", "");
                } catch (Exception e) {
                }
                DiscountDialog discountDialog = DiscountDialog.showWithCallback(subscriber.activity.mActivity, subscriber.activity.getString(R.string.discount_percentage), subscriber
                        .activity.getString(R.string.confirm), subscriber.activity.getString(R.string.cancel), discount, new DiscountInputCallback(this));
                discountDialog.setInputHint(subscriber.activity.getString(R.string.discount_tip));
                discountDialog.show();
                return;
            }
            // Only the activity discount is allowed: it needs an authorization first
            AuthHelper authHelper = new AuthHelper();
            StringBuilder sb = new StringBuilder();
            sb.append(subscriber.activity.getString(R.string.auth_activity_discount));
            // The prompt ends with the formatted activity discount and a percent sign, so the
            // authorizer sees the rate being granted.
            sb.append(MoneyFormat.formatDouble(subscriber.activity.saleOptionInfo.activityDiscount));
            sb.append("%");
            authHelper.authorizeWithHint(subscriber.activity.mActivity, subscriber.activity.mRxManager, true, new ActivityDiscountCallback(this), sb.toString());
        }
    }
}
