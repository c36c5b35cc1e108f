/*
 * Handles the reply to a customer search by VAT number started from VatDialogListener.onError. On
 * success, the first matching customer becomes a FiscalEntry. That entry is saved to the
 * listener's preferences and shown in the listener's dialog. Failures and empty results only show
 * a toast.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.data.CustomersData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.priratix.fiscal.FiscalEntry;

final class CustomerSearchCallback extends ApiSubscriber {
    final VatDialogListener parent;
    final String vatNumber;

    CustomerSearchCallback(VatDialogListener parent, Context context, String message, String vatNumber) {
        super(context, message);
        this.parent = parent;
        this.vatNumber = vatNumber;
    }

    /**
     * A failed request changes nothing. It only shows the message as a toast in the parent
     * listener's context.
     */
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(parent.context, new ErrData(message));
    }

    protected final void _onNext(Object result, int code) {
        ResData data = (ResData)result;
        // A nonzero error code is dropped silently: no toast is shown, nothing is saved and the
        // dialog is left as it is.
        if(data.error.code == 0) {
            if(!ListUtils.isEmpty(((CustomersData)data.data).customers)) {
                CustomerBean bean = ((CustomersData)data.data).customers.get(0);
                // The entry keeps the searched VAT number in label, the company in value and the
                // address in unit.
                FiscalEntry entry = new FiscalEntry();
                entry.label = vatNumber;
                entry.value = bean.vatCompany;
                entry.unit = bean.vatAddress;
                // The VAT number and the entry serialized as JSON go to the same two keys that
                // VatDialogListener.onFiscal writes.
                parent.prefs.put("CUSTOMER_VAT_NUM", vatNumber).put("CUSTOMER_DATA", Json2Bean.toJsonFromBean(entry)).commit();
                parent.dialog.setVatNumber(entry.label);
                parent.dialog.setCustomerInfo(entry);
                // The total counts every match on the server, but only the first one is used. With
                // two or more matches, the first is still saved and shown, and then a warning
                // toast follows.
                if(((CustomersData)data.data).total > 1) {
                    ErrData error = new ErrData("发现多个客户对应同一个税号，请到网页客户列表里核对");
                    ToastUtil.getInstance().showToast(parent.context, error);
                }
            } else {
                // Shown when the customer list comes back empty.
                ToastUtil.getInstance().showToast(parent.context, new ErrData(parent.context.getString(R.string.customer_not_exist)));
            }
        }

    }
}
