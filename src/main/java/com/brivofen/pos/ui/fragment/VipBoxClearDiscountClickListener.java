/*
 * Clears the stored sale discount, resets the fragment's customer through setCustomer(null), and
 * then reports the customer left by that reset to the selection listener, if one is set.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.api.bean.CustomerBean;

final class VipBoxClearDiscountClickListener implements View.OnClickListener {

    final VipBoxFragment fragment;

    VipBoxClearDiscountClickListener(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.prefs.remove("SaleDiscount").commit();
        // The cast picks the CustomerBean overload of setCustomer for the null argument.
        fragment.setCustomer((CustomerBean) null);
        if (fragment.selectionListener != null) {
            fragment.selectionListener.onCustomerSelected(fragment.customer);
        }
    }
}
