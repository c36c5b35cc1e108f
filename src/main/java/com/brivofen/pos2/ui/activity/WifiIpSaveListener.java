/*
 * When an edit is submitted, calls connectWifiPrinter, then reads IP and port from the activity's
 * edit fields, stores them on the activity and commits both preferences in one write.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.helper.SubmitEditorListener;

final class WifiIpSaveListener extends SubmitEditorListener {

    final PurchaseOrdersActivity activity;

    WifiIpSaveListener(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onSubmit(String str) {
        this.activity.connectWifiPrinter();

        this.activity.wifiPrinterIp = this.activity.etIp.getText().toString();

        String port = this.activity.etPort.getText().toString();
        // An empty port becomes 9100; text that is not an integer makes parseInt throw
        // NumberFormatException.
        port = StringUtils.isEmpty(port) ? "9100" : port;
        this.activity.wifiPrinterPort = Integer.parseInt(port);

        this.activity.appPrefs.put("WifiPrinterIP", this.activity.wifiPrinterIp).put("WifiPrinterPort", this.activity.wifiPrinterPort).commit();
    }
}
