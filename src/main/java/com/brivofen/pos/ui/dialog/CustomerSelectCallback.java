/*
 * Receives the customer picked or created in the customer dialog and, when one is given, stores it
 * on the VIP fragment and reports it through onCustomerChosen.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CustomerBean;

final class CustomerSelectCallback implements CustomerSelectListener {

    final SelectVipDialogFragment fragment;

    CustomerSelectCallback(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customer) {
        // A null customer means nothing was chosen, so the current selection stays as it was.
        if (customer != null) {
            fragment.selectedCustomer = customer;
            fragment.onCustomerChosen(fragment.selectedCustomer);
        }
    }
}
