/*
 * Stores the customer returned by the add dialog on the older fragment, even when it is null, then
 * reloads the full list with no search text.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CustomerBean;

final class LegacyCustomerSelectCallback implements CustomerSelectListener {

    final SelectVipDialogFragment0 fragment;

    LegacyCustomerSelectCallback(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customer) {
        fragment.customer = customer;
        fragment.loadCustomers(null);
    }
}
