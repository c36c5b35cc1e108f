/*
 * Applies the loaded SaleOptionInfo to the sale screen. It stores the info on the activity, uses
 * scanMode to decide whether the discount button is active, and wires the discount and immediate
 * minus buttons to listeners. Those listeners reach the activity through this subscriber.
 * onCompleted and onError do nothing.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleOptionInfo;
import com.brivofen.widget.MyCustomButton;

import rx.Subscriber;

final class SaleOptionSubscriber extends Subscriber {
    final HotelSaleActivity activity;

    SaleOptionSubscriber(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {}

    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onNext(Object obj) {
        activity.saleOptionInfo = (SaleOptionInfo) obj;
        // scanMode ends up true only when the sale discount is enabled; it stays false for a null
        // result.
        activity.scanMode = false;
        if (activity.saleOptionInfo != null) {
            activity.scanMode = false;
            if (activity.saleOptionInfo.enableSaleDiscount) {
                // The default discount may not exceed the configured maximum when the discount can be changed
                if (activity.saleOptionInfo.changeDiscount && activity.saleOptionInfo.maxSaleDiscount > 0.0d && activity.saleOptionInfo.defaultDiscount > activity.saleOptionInfo
                        .maxSaleDiscount) {
                    // For example, a default of 25 with a maximum of 20 becomes 20, and a maximum
                    // of zero leaves the default unchanged.
                    activity.saleOptionInfo.defaultDiscount = activity.saleOptionInfo.maxSaleDiscount;
                }
                activity.scanMode = true;
            } else {
                activity.scanMode = false;
            }
            if (activity.scanMode) {
                activity.btnDiscount.setVisibility(View.VISIBLE);
                MyCustomButton myCustomButton = activity.btnDiscount;
                // A positive default shows as the label plus a percentage, matching the "<label>
                // <value>%" form that DiscountClickListener splits. Zero shows the bare label,
                // which opens the dialog empty.
                myCustomButton.setButtonText(activity.saleOptionInfo.defaultDiscount > 0.0d ? String.format("%s %s%%", activity.getString(R.string.sale_box_discount), MoneyFormat.formatDouble(
                        activity.saleOptionInfo.defaultDiscount)) : activity.getString(R.string.sale_box_discount));
                // lastPrice starts at the default discount so that it matches the button text
                // until the user changes it.
                activity.lastPrice = activity.saleOptionInfo.defaultDiscount;
                activity.btnDiscount.setOnClickListener(new DiscountClickListener(this));
            }
            // These buttons are only made visible here; nothing in this method hides them when a
            // feature is off.
            if (activity.saleOptionInfo.enableSaleMinus) {
                activity.btnImmedMinus.setVisibility(View.VISIBLE);
                activity.btnImmedMinus.setOnClickListener(new ImmedMinusClickListener(this));
            }
        }
    }
}
