/*
 * Opens the customer dialog titled for adding a member, with a CustomerAddCallback that inserts
 * the saved customer into the customers dialog's list.
 */
package com.priratix.meal.dialog;

import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.CustomerDialog;

final class CustomerAddClickListener implements View.OnClickListener {

    final CustomersDialog dialog;

    CustomerAddClickListener(CustomersDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        CustomerDialog.show2(dialog.getActivity(),
                dialog.getString(R.string.vip_title_add),
                new CustomerAddCallback(this)).show();
    }
}
