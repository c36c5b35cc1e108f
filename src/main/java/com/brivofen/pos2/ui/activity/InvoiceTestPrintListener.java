/*
 * Sends a test invoice in the configured charset, which defaults to ISO8859-2. The invoice
 * contains a line with a Polish product name and the price 2.5. The command log is shown in the
 * activity's text field, and the hex commands are decoded and sent over USB serial or the invoice
 * port, chosen by the _USB preference.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;
import android.view.View;

import com.brivofen.printer2.PosPrinterCommand;
import com.brivofen.serialport.ByteUtil;

final class InvoiceTestPrintListener implements View.OnClickListener {

    final SerialPortActivity activity;

    InvoiceTestPrintListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String type = "SerialPortInvoice";
        String serialCharset = activity.globalPrefs.getString(type + "_CHARSET", "ISO8859-2");
        PosPrinterCommand cmd = new PosPrinterCommand();
        cmd.setEncoding(serialCharset);
        // The text holds non-ASCII letters such as ł, so it exercises the encoding set above.
        String testString = "Słuchawki C5845 z mikrofonem 1,2 m - czarny czerwony";
        cmd.addLine("", "", "");
        cmd.addLine(testString, "2.5", "");
        cmd.addLine("", "", "");
        cmd.printText("");
        String cmdhex = cmd.getCommands();
        String log = cmd.getLog();
        activity.et.setText(log);
        Log.e("", log);
        if (activity.serialPrefs
                .getBoolean(type + "_USB", false)) {
            activity.sendViaUsbSerial(type, ByteUtil.hexStr2bytes(cmdhex));
        } else {
            activity.sendViaInvoicePort(type, ByteUtil.hexStr2bytes(cmdhex));
        }
    }
}
