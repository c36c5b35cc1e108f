/*
 * Handles an ErrData reply before invoicing the activity's current sale order. With code 0, orders
 * paid neither in cash nor by card are refused with a toast. Otherwise it asks for the USB fiscal
 * port when none is open and opens a CustomerVatDialog wired to a VatDialogListener. That listener
 * drives the later fiscal steps.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.CustomerVatDialog;
import com.priratix.meal.fiscal2.FiscalReceipt;
import com.evbelor.UsbPortHolder;

final class VatInvoiceCallback extends ApiSubscriber {
    final OrderListActivity activity;

    VatInvoiceCallback(OrderListActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    protected final void _onError(String message) {
        // Transport failures only show the message as a toast.
        ToastUtil.getInstance().showToast(activity.mActivity, new ErrData(message));
    }

    protected final void _onNext(Object result, int code) {
        ErrData data = (ErrData)result;
        if(data != null && data.code == 0) {
            // With no current sale order, a successful reply does nothing.
            if(activity.saleOrder != null) {
                // Both amounts must be exactly zero to refuse. Cash 0 and card 0 shows the toast,
                // while cash 0 and card 12.5 continues.
                if(activity.saleOrder.paidCash == 0.0D && activity.saleOrder.paidCard == 0.0D) {
                    ToastUtil.getInstance().showToast(activity.mActivity, "记账等类型的订单不可开票");
                } else {
                    if(UsbPortHolder.usbPort == null) {
                        // The broadcast only asks for the port; the dialog opens right away
                        // without waiting for it.
                        activity.mActivity.sendBroadcast(new Intent("kft.act.evbelor.usb"));
                    }

                    FiscalReceipt receipt = new FiscalReceipt();
                    receipt.roundingStep = activity.saleOrder.paidCash + activity.saleOrder.paidCard;
                    receipt.customerName = activity.saleOrder.soId;
                    // The listener gets the app preference store, where onFiscal and
                    // CustomerSearchCallback write CUSTOMER_VAT_NUM and CUSTOMER_DATA.
                    final SharePreferenceUtils prefs = KFTApplication.getInstance().appPrefs();
                    CustomerVatDialog dialog = new CustomerVatDialog(this.activity.mActivity);
                    VatDialogListener listener = new VatDialogListener(activity, dialog, activity.mRxManager, activity.mActivity, prefs, activity.saleOrder, activity.fiscalType);
                    // The listener must be set before show so the dialog's outcomes reach it.
                    dialog.setListener(listener);
                    dialog.show();
                    dialog.setMessage(this.activity.mActivity.getString(R.string.customer_vat_num));
                    dialog.loadSavedCustomer();
                }
            }
        } else {
            // A nonzero code shows the returned error itself as a toast.
            ToastUtil.getInstance().showToast(activity.mActivity, data);
        }

    }


}
