/*
 * Handles the four actions of the customer VAT dialog for one order. Confirm writes a report
 * command straight to the USB fiscal port. Fiscal saves the customer's VAT number and data to
 * preferences, then prints through ReceiptPrinter using a FiscalReceiptBuilder. Error clears the
 * dialog and searches customers by VAT id, handing the result to CustomerVatSearchSubscriber.
 * Cancel opens the cash drawer dialog, which is backed by CashBoxCallback. Those helper classes
 * read the fields here directly, so the fields are package-visible and set once in the
 * constructor.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;
import android.widget.Toast;

import com.brivofen.api.OrderApi;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.CustomerVatDialog;
import com.brivofen.pos.ui.dialog.DrawerCallback;
import com.brivofen.pos.ui.dialog.DrawerDialog;
import com.priratix.fiscal.FiscalEntry;
import com.priratix.meal.callback.FiscalCallback;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.UsbPortHolder;

final class CustomerVatCallback implements FiscalCallback {
    final FiscalDispatcher owner;
    final CustomerVatDialog dialog;
    final RequestSubscriptions callback;
    final Activity activity;
    final SharePreferenceUtils prefs;
    final Order order;
    /**
     * Number of receipt copies; FiscalReceiptBuilder copies it into the print settings.
     */
    final int copyCount;

    CustomerVatCallback(FiscalDispatcher owner, CustomerVatDialog dialog, RequestSubscriptions callback, Activity activity, SharePreferenceUtils prefs, Order order, int copyCount) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
        this.activity = activity;
        this.prefs = prefs;
        this.order = order;
        this.copyCount = copyCount;
    }

    @Override
    public final void onConfirm() {
        try {
            FiscalCommandBuilder builder = new FiscalCommandBuilder();
            String cmdStr = FiscalCommandBuilder.buildReportCommand();
            UsbPortHolder.usbPort.writeDataImmediately(cmdStr);
        } catch (Exception e) {
            // Any failure, including a null USB port, is shown as a long toast with the exception
            // text.
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onFiscal(FiscalEntry data, String vatNum) {
        // An empty VAT number is stored as "". Both keys are committed before the upload dialog
        // starts, using the same keys that CustomerVatSearchSubscriber writes.
        prefs.put("CUSTOMER_VAT_NUM", StringUtils.isEmpty(vatNum) ? "" : vatNum)
                .put("CUSTOMER_DATA", Json2Bean.toJsonFromBean(data))
                .commit();
        // The FiscalReceiptBuilder becomes the upload dialog's provider, and the VAT dialog is
        // passed along to the result subscriber.
        new ReceiptPrinter()
                .showUploadDialog(
                        activity,
                        dialog,
                        new FiscalReceiptBuilder(this, data, vatNum));
    }

    @Override
    public final void onError(String vat) {
        // Clears the old customer first, so a failed search does not leave stale data on screen.
        this.dialog.clearCustomerInfo();
        // The search runs on the I/O scheduler and delivers on the main thread. Registering it
        // with callback lets it be cancelled along with the screen's other requests.
        this.callback.addSubscription(OrderApi.getInstance().getCustomerByVatId(vat, 0, 10)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CustomerVatSearchSubscriber(this, activity, activity.getString(R.string.vip_searching), vat)));
    }

    @Override
    public final void onCancel() {
        // The drawer's result goes to CashBoxCallback, which reads the activity from this object.
        DrawerCallback dataSender = new CashBoxCallback(this);
        DrawerDialog dialog2 = DrawerDialog.show6(this.activity, activity.getString(R.string.cash_box), this.activity.getString(R.string.cash_box_put_in), "", "0", dataSender);
        dialog2.show();
    }
}
