/*
 * On click, sends a fixed test print to the invoice device. It builds a PosPrinterCommand in the
 * charset saved for the invoice port (default ISO8859-2), shows the command log in the text field
 * and logs it. It then converts the hex command string to bytes and sends it over USB serial or
 * the invoice serial port.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;
import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.printer2.PosPrinterCommand;
import com.brivofen.serialport.ByteUtil;

final class InvoicePrintClickListener implements View.OnClickListener {
    final SerialPortActivity activity;

    InvoicePrintClickListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String encoding = activity.globalPrefs.getString("SerialPortInvoice" + "_CHARSET", "ISO8859-2");
        PosPrinterCommand command = new PosPrinterCommand();
        command.setEncoding(encoding);
        command.addLine("0;0$h", "", "");
        command.addLine("1$lfghjkl", "1", "A/0.5/0.5/");
        command.addLine("1;0$e2046", MoneyFormat.formatDigitToStr(0.5d, 2) + "/" + MoneyFormat.formatDigitToStr(0.5d, 2) + "/", "");
        String commands = command.getCommands();
        String commandLog = command.getLog();
        activity.et.setText(commandLog);
        Log.e("send ESC", commandLog);
        // The flag defaults to false, so the plain serial port path is used unless USB is set.
        if (activity.serialPrefs.getBoolean("SerialPortInvoice" + "_USB", false)) {
            activity.sendViaUsbSerial("SerialPortInvoice", ByteUtil.hexStr2bytes(commands));
        } else {
            activity.sendViaInvoicePort("SerialPortInvoice", ByteUtil.hexStr2bytes(commands));
        }
    }
}
