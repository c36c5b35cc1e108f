/*
 * Map step of NipDialog.queryCustomer. It looks up customers by the given record's NIP. If
 * dialog.errData has code -1 once that subscribe call returns and a name is present, it adds a new
 * customer built from the dialog's record and fields. The ErrData it returns is what
 * NipQueryCallback checks.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.priratix.fiscal.pl.PLNipData;

import rx.functions.Func1;

final class NipCustomerCallFunc implements Func1 {
    final NipDialog dialog;
    final PLNipData nipData;

    NipCustomerCallFunc(NipDialog dialog, PLNipData nipData) {
        this.dialog = dialog;
        this.nipData = nipData;
    }

    @Override
    public final Object call(Object o) {
        // A fresh ErrData is created on each call, so a code left from an earlier query is not
        // reused.
        dialog.errData = new ErrData();

        // The lookup uses the nipData passed in, with a limit of 50. The customer created below is
        // built from dialog.nipData and the address, city and postcode fields instead.
        OrderApi.getInstance().getCustomers(nipData.Nip, 50).subscribe(new CustomerNipCallback(this, dialog.getContext()));
        // no customer with this NIP yet: create one from the dialog fields
        if (dialog.errData.code == -1 && !StringUtils.isEmpty(dialog.nipData.Nazwa)) {
            CustomerBean customer = new CustomerBean();
            customer.vatId = dialog.nipData.Nip;
            customer.name = dialog.nipData.Nazwa;
            customer.vatCompany = customer.name;

            customer.vatAddress = dialog.addressEdit.getText().toString();
            customer.city = dialog.cityEdit.getText().toString().trim();
            customer.postcode = dialog.postcodeEdit.getText().toString().trim();

            OrderApi.getInstance().addCustomer(customer).subscribe(new CustomerIdCallback(this, dialog.context));
        }

        return dialog.errData;
    }
}
