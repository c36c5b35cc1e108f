/*
 * Prints a test receipt on the invoice printer. It holds one item line built with buildLine and a
 * total line in which 57.4525, formatted to two decimals by MoneyFormat, appears twice with
 * slashes between. The command log is shown in the activity's text field, and the hex commands go
 * out over USB serial or the invoice port, depending on the _USB preference.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;
import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.printer2.PosPrinterCommand;
import com.brivofen.serialport.ByteUtil;

final class TestReceiptOneListener implements View.OnClickListener {

    final SerialPortActivity activity;

    TestReceiptOneListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String type = "SerialPortInvoice";
        String serialCharset = activity.globalPrefs.getString(type + "_CHARSET", "ISO8859-2");
        PosPrinterCommand cmd = new PosPrinterCommand();
        cmd.setEncoding(serialCharset);
        cmd.addLine("", "", "");
        cmd.addLine("", "1", "");
        cmd.buildLine("1$lCukier", "25", "", "3.00", false);
        String format = MoneyFormat.formatDigitToStr(57.4525d, 2);
        System.out.println(format);
        cmd.addLine("", format + "/" + format + "/", "");
        String cmdhex = cmd.getCommands();
        String log = cmd.getLog();
        activity.et.setText(log);
        Log.e("", log);
        // The same bytes are sent on either route; only the transport changes.
        if (activity.serialPrefs.getBoolean(type + "_USB", false)) {
            activity.sendViaUsbSerial(type, ByteUtil.hexStr2bytes(cmdhex));
        } else {
            activity.sendViaInvoicePort(type, ByteUtil.hexStr2bytes(cmdhex));
        }
    }
}
