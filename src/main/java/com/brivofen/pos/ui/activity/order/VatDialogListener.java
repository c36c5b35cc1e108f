/*
 * Callback for the customer VAT dialog of one sale order, holding the objects it was built with.
 * Confirm writes a report command to the USB fiscal port. Cancel opens the cash box drawer dialog.
 * Fiscal saves the customer and opens an upload dialog. Error clears the shown customer and
 * searches by VAT number through CustomerSearchCallback, which reads this listener's fields.
 */
package com.brivofen.pos.ui.activity.order;

import android.app.Activity;
import android.widget.Toast;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.CustomerVatDialog;
import com.brivofen.pos.ui.dialog.DrawerDialog;
import com.priratix.fiscal.FiscalEntry;
import com.priratix.meal.callback.FiscalCallback;
import com.priratix.meal.fiscal.ReceiptPrinter;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.UsbPortHolder;

final class VatDialogListener implements FiscalCallback {
    final OrderListActivity activity;
    final CustomerVatDialog dialog;
    final RequestSubscriptions rxManager;
    final Activity context;
    final SharePreferenceUtils prefs;
    final SaleOrder order;
    /**
     * VatInvoiceCallback passes the activity's fiscalType as this index.
     */
    final int index;

    VatDialogListener(OrderListActivity activity, CustomerVatDialog dialog, RequestSubscriptions rxManager, Activity context, SharePreferenceUtils prefs, SaleOrder order, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.rxManager = rxManager;
        this.context = context;
        this.prefs = prefs;
        this.order = order;
        this.index = index;
    }

    @Override
    public final void onConfirm() {
        // Any exception, including a missing USB port, is shown to the user.
        try {
            String command = FiscalCommandBuilder.buildReportCommand();
            UsbPortHolder.usbPort.writeDataImmediately(command);
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void onCancel() {
        // The drawer dialog is prefilled with an empty string and "0", and its FiscalReceiptSender
        // receives this listener.
        DrawerDialog.show6(this.context, this.context.getString(R.string.cash_box), this.context.getString(R.string.cash_box_put_in), "", "0", new FiscalReceiptSender(this))
                .show();
    }

    @Override
    public final void onFiscal(final FiscalEntry entry, final String vatNumber) {
        // An empty VAT number is saved as an empty string. The customer is written before the
        // upload dialog opens, so it stays saved even if the upload does not run.
        prefs.put("CUSTOMER_VAT_NUM", StringUtils.isEmpty(vatNumber) ? "" : vatNumber).put("CUSTOMER_DATA", Json2Bean.toJsonFromBean(entry)).commit();
        new ReceiptPrinter().showUploadDialog(context, dialog, new FiscalReportTask(this, entry, vatNumber));
    }

    @Override
    public final void onError(String vatNumber) {
        dialog.clearCustomerInfo();
        // The search runs on the schedulers from RxSchedulers and is tracked by rxManager. Up to
        // 10 results are asked for, but CustomerSearchCallback uses only the first.
        rxManager.add(OrderApi.getInstance().getCustomerByVatId(vatNumber, 0, 10).compose(RxSchedulers.applySchedulers())
                .subscribe(new CustomerSearchCallback(this, context, context.getString(R.string.vip_searching), vatNumber)));
    }
}
