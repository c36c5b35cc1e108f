/*
 * Switches PurchaseOrdersActivity between WiFi and USB printing on each click, saving the new type
 * under "UsePrinterType" and showing the IP, port and connection views only in WiFi mode.
 * Switching to WiFi also starts connectWifiPrinter.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.pos.config.PrintOptions;

final class PrinterTypeToggleListener implements View.OnClickListener {

    final PurchaseOrdersActivity activity;

    PrinterTypeToggleListener(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // printerType holds PrintOptions constants minus one; any value other than WIFI - 1, not
        // only USB - 1, falls to the else branch and becomes WiFi.
        if (this.activity.printerType == PrintOptions.WIFI - 1) {
            this.activity.printerType = PrintOptions.USB - 1;
            this.activity.appPrefs.put("UsePrinterType", this.activity.printerType).commit();

            this.activity.etIp.setVisibility(View.GONE);
            this.activity.etPort.setVisibility(View.GONE);
            this.activity.tvWifiConn.setVisibility(View.GONE);
        } else {
            this.activity.printerType = PrintOptions.WIFI - 1;
            this.activity.appPrefs.put("UsePrinterType", this.activity.printerType).commit();

            this.activity.etIp.setVisibility(View.VISIBLE);
            this.activity.etPort.setVisibility(View.VISIBLE);
            this.activity.tvWifiConn.setVisibility(View.VISIBLE);

            this.activity.connectWifiPrinter();
        }
    }
}
