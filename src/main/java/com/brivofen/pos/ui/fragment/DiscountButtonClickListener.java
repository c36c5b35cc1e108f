/*
 * Opens the discount dialog prefilled with the percentage read from the tapped button's label.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

final class DiscountButtonClickListener implements View.OnClickListener {
    final SaleBoxFragment saleBox;

    DiscountButtonClickListener(SaleBoxFragment saleBox) {
        this.saleBox = saleBox;
    }

    @Override
    public final void onClick(View v) {
        String content = "0";
        try {
            TextView view = (TextView) v;
            String title = view.getText().toString();
            // A label such as "Discount 85%" gives "85"; a label without a second word throws, is
            // caught, and leaves "0".
            content = title.split(" ")[1].replace("%", "");
        } catch (Exception e) {

        }
        SaleBoxFragment.showDiscountDialog(saleBox, v, content);
    }
}
