/*
 * When an edit is submitted, performs the same steps as WifiIpSaveListener: calls
 * connectWifiPrinter, reads both IP and port from the edit fields, stores them on the activity and
 * commits both preferences together.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.helper.SubmitEditorListener;

final class WifiPortSaveListener extends SubmitEditorListener {

    final PurchaseOrdersActivity activity;

    WifiPortSaveListener(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onSubmit(String str) {
        this.activity.connectWifiPrinter();
        this.activity.wifiPrinterIp = this.activity.etIp.getText().toString();

        String port = this.activity.etPort.getText().toString();
        // For example, an empty field stores port 9100 and "9200" stores 9200; non-numeric text
        // throws NumberFormatException.
        port = StringUtils.isEmpty(port) ? "9100" : port;
        this.activity.wifiPrinterPort = Integer.parseInt(port);

        this.activity.appPrefs.put("WifiPrinterIP", this.activity.wifiPrinterIp).put("WifiPrinterPort", this.activity.wifiPrinterPort).commit();
    }
}
