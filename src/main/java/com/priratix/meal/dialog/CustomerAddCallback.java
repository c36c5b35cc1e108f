/*
 * Receives the customer created through the add-customer dialog and shows it at the top of the
 * customers list.
 */
package com.priratix.meal.dialog;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.pos.ui.dialog.CustomerSelectListener;

final class CustomerAddCallback implements CustomerSelectListener {

    final CustomerAddClickListener parent;

    CustomerAddCallback(CustomerAddClickListener parent) {
        this.parent = parent;
    }

    @Override public void onCustomerSelected(CustomerBean customer) {
        // A null customer leaves the list untouched; otherwise the customer is inserted at index 0
        // and the whole adapter is refreshed.
        if (customer != null) {
            parent.dialog.customerFragment.getAdapter()
                    .getData()
                    .add(0, customer);
            parent.dialog.customerFragment.getAdapter()
                    .notifyDataSetChanged();
        }
    }
}
