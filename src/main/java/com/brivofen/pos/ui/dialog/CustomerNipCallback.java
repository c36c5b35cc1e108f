/*
 * Searches a customer list reply for the customer whose VAT id equals the NIP held in the owning
 * call's nipData. On a match, that customer's id and name are copied into nipData and the dialog's
 * errData is left as it was. A failed request, an empty list or no match each leave an error in
 * errData instead.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.data.CustomersData;
import com.brivofen.core.StringIds;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;

import java.util.Iterator;

final class CustomerNipCallback extends ApiSubscriber {
    final NipCustomerCallFunc owner;

    CustomerNipCallback(NipCustomerCallFunc nipCustomerCallFunc, Context context) {
        super(context);
        owner = nipCustomerCallFunc;
    }

    @Override
    protected final void _onError(String message) {
        owner.dialog.errData = new ErrData(message);
    }

    @Override
    protected final void _onNext(Object object, int page) {
        boolean hasNip = false;
        ResData data = (ResData) object;
        // A null reply becomes the generic request-error string from resources, so this path never
        // leaves errData null.
        if (data == null || data.error.code != 0) {
            owner.dialog.errData = data != null ? data.error : new ErrData(owner.dialog.context.getString(StringIds.REQUEST_ERROR));
            return;
        }
        if (!ListUtils.isEmpty(((CustomersData) data.data).customers)) {
            Iterator iterator = ((CustomersData) data.data).customers.iterator();
            while (iterator.hasNext()) {
                CustomerBean customerBean = (CustomerBean) iterator.next();
                // The first customer with a non-empty VAT id equal to the NIP wins, and the loop
                // stops there.
                if (!StringUtils.isEmpty(customerBean.vatId) && customerBean.vatId.equals(owner.nipData.Nip)) {
                    hasNip = true;
                    owner.nipData.CustomerId = customerBean.id;
                    owner.nipData.CustomerName = customerBean.name;
                    break;
                }
            }
        } else {
            hasNip = false;
        }
        // The not-found error is given code -1, so callers that test for code 0 see a failure.
        if (!hasNip) {
            owner.dialog.errData = new ErrData("不存在");
            owner.dialog.errData.code = -1;
        }
    }
}
