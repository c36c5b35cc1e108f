/*
 * Handles a customer returned from the add dialog: it stores the customer, reports it to the
 * fragment's listener if one is set, and reloads the list from page zero.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CustomerBean;

final class VipAddCallback implements CustomerSelectListener {

    final SelectVipDialogFragment fragment;

    VipAddCallback(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customer) {
        fragment.selectedCustomer = customer;
        // The page is reset before loading, so the response replaces the list instead of adding a
        // page.
        fragment.pageIndex = 0;
        if (fragment.listener != null) {
            fragment.listener.onCustomerSelected(fragment.selectedCustomer);
        }
        fragment.loadCustomers(null);
    }
}
