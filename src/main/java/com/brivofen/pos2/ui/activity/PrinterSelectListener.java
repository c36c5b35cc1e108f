/*
 * Reacts to device-list choices in the serial port activity. On selection it hides the scale,
 * invoice and tax panels and the message view, loads the saved USB flag for the port id, relabels
 * the toggle and then shows only the panel matching the port id. On connect it opens the
 * activity's port dialog.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class PrinterSelectListener implements PrinterSelectionCallback {
    final PrinterListCallback parent;

    PrinterSelectListener(PrinterListCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSelected(PrinterInfo printerinfo) {
        parent.activity.rlElec.setVisibility(View.GONE);
        parent.activity.llInvoice.setVisibility(View.GONE);
        parent.activity.llHuTax.setVisibility(View.GONE);
        parent.activity.msg.setVisibility(View.GONE);
        // UsbToggleListener writes to this same key, so toggling afterwards saves the flag for the
        // device selected here.
        parent.activity.usbFlagKey = printerinfo.portId + "_USB";
        parent.activity.usbMode = parent.activity.globalPrefs.getBoolean(parent.activity.usbFlagKey, false);
        parent.activity.usbToggleView.setText(parent.activity.usbMode ? "转串口" : "转USB");
        if (printerinfo.portId.equalsIgnoreCase("SerialPortElectronicScale")) {
            parent.activity.rlElec.setVisibility(View.VISIBLE);
        } else if (printerinfo.portId.equalsIgnoreCase("SerialPortInvoice")) {
            parent.activity.llInvoice.setVisibility(View.VISIBLE);
        } else if (printerinfo.portId.equalsIgnoreCase("SerialPortHuTax")) {
            parent.activity.llHuTax.setVisibility(View.VISIBLE);
            parent.activity.msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onConnect(PrinterInfo printerinfo) {
        parent.activity.showPortDialog(printerinfo);
    }
}
