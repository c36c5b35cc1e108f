/*
 * Adapter callback for a tapped customer row: it stores the customer as the selection and passes
 * it on to the fragment's onCustomerChosen.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.pos.ui.adapter.CustomerCallback;

final class VipItemSelectListener implements CustomerCallback {

    final SelectVipDialogFragment fragment;

    VipItemSelectListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customer) {
        fragment.selectedCustomer = customer;
        fragment.onCustomerChosen(fragment.selectedCustomer);
    }
}
