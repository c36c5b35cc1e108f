/*
 * Receives the result of a customer search by VAT number and, when the API reports success, fills
 * the VAT dialog with the first match. The match becomes a FiscalEntry: the VAT number as label,
 * the company as value and the address as unit. That entry is saved under the same preference keys
 * that CustomerVatCallback.onFiscal uses, then shown in the dialog. Errors and empty results
 * become toasts.
 */
package com.priratix.meal.fiscal;

import android.content.Context;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.data.CustomersData;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.priratix.fiscal.FiscalEntry;

final class CustomerVatSearchSubscriber extends ApiSubscriber {
    final CustomerVatCallback parent;
    final String vatNumber;

    CustomerVatSearchSubscriber(CustomerVatCallback parent, Context context, String message, String vatNumber) {
        super(context, message);
        this.parent = parent;
        this.vatNumber = vatNumber;
    }

    @Override
    protected final void _onError(String message) {
        ErrData err = new ErrData(message);
        ToastUtil.getInstance().showToast(parent.activity, err);
    }

    @Override
    protected final void _onNext(Object obj, int type) {
        // Unchecked cast: the search observable is expected to emit ResData<CustomersData>.
        ResData<CustomersData> data = (ResData<CustomersData>) obj;
        // Only error code 0 is handled. Any other code leaves the dialog unchanged and shows
        // nothing.
        if (data.error.code == 0) {
            if (!ListUtils.isEmpty(data.data.customers)) {
                CustomerBean cust = data.data.customers.get(0);
                FiscalEntry entry = new FiscalEntry();
                entry.label = vatNumber;
                entry.value = cust.vatCompany;
                entry.unit = cust.vatAddress;
                parent.prefs.put("CUSTOMER_VAT_NUM", vatNumber)
                        .put("CUSTOMER_DATA", Json2Bean.toJsonFromBean(entry))
                        .commit();
                parent.dialog.setVatNumber(entry.label);
                parent.dialog.setCustomerInfo(entry);
                // total counts every match, so a value of 2 or more means several customers share
                // this VAT number. The first match is still used, and a warning toast asks the
                // user to check the customer list.
                if (data.data.total > 1) {
                    ToastUtil.getInstance().showToast(parent.activity, new ErrData("发现多个客户对应同一个税号，请到网页客户列表里核对"));
                }
            } else {
                ErrData err = new ErrData(parent.activity.getString(R.string.customer_not_exist));
                ToastUtil.getInstance().showToast(parent.activity, err);
            }
        }
    }
}
