/*
 * Builds a short receipt with PosPrinterCommand in the configured charset and shows its log in the
 * activity's text field. It then appends a drawer command followed by that command's checksum. The
 * combined bytes go out over USB serial or the invoice port, chosen by the stored _USB flag.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;
import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.printer2.PosPrinterCommand;
import com.brivofen.serialport.ByteUtil;

final class CashDrawerKickAltListener implements View.OnClickListener {

    final SerialPortActivity activity;

    CashDrawerKickAltListener(SerialPortActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The type string prefixes every preference key used here: _CHARSET is read from the
        // global prefs and _USB from the serial prefs.
        String type = "SerialPortInvoice";
        String serialCharset = activity.globalPrefs.getString(type + "_CHARSET", "ISO8859-2");
        PosPrinterCommand cmd = new PosPrinterCommand();
        cmd.setEncoding(serialCharset);
        cmd.addLine("", "", "");
        cmd.addLine("", "1", "");
        String format = MoneyFormat.formatDigitToStr(0.5d, 2);
        cmd.addLine("", format + "/" + MoneyFormat.formatDigitToStr(0.5d, 2) + "/", "");
        String cmdhex = cmd.getCommands() + "";
        String log = cmd.getLog();
        activity.et.setText(log);
        Log.e("", log);
        String drawerCmd = "" + ByteUtil.bytes2HexStr(new byte[]{})
                + "";
        Log.d("", "drawer:" + drawerCmd);
        // The checksum is computed over the drawer hex alone, before it is appended, so it never
        // covers the receipt commands in cmdhex.
        drawerCmd = drawerCmd + cmd.toHex(PosPrinterCommand.computeChecksum(drawerCmd));
        byte[] cmdBytes;
        // The receipt hex comes first, so the printer receives the lines before the drawer
        // command.
        cmdBytes = ByteUtil.hexStr2bytes(cmdhex + drawerCmd);
        if (activity.serialPrefs
                .getBoolean(type + "_USB", false)) {
            activity.sendViaUsbSerial(type, cmdBytes);
        } else {
            activity.sendViaInvoicePort(type, cmdBytes);
        }
    }
}
