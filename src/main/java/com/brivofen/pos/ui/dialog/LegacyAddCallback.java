/*
 * Stores a customer created through the customer dialog on the older VIP fragment; a null result
 * keeps the current customer, and nothing is reloaded.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CustomerBean;

final class LegacyAddCallback implements CustomerSelectListener {

    final SelectVipDialogFragment0 fragment;

    LegacyAddCallback(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customer) {
        if (customer != null) {
            fragment.customer = customer;
        }
    }
}
