/*
 * An Rx Func1 that ignores its argument and builds the list of serial devices for the screen: an
 * electronic scale, an electronic invoice printer and a Hungarian tax device, each as a
 * PrinterInfo. Every entry's settings are read from the application's global prefs, with the
 * entry's port id as the key or key prefix. Only the scale also loads a type, a hex command and an
 * expected response length.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class SerialPortConfigLoader implements Func1 {

    private final SerialPortActivity activity;

    SerialPortConfigLoader(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object ignored) {
        SerialPortActivity activity = this.activity;
        SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        List list = new ArrayList();
        // The scale is the only entry that needs a query command and a fixed-size reply, so it is
        // the only one with those extra fields.
        PrinterInfo serialPortElectronicScale = new PrinterInfo(activity, "SerialPortElectronicScale", activity.getString(R.string.electronic_scale), "");
        serialPortElectronicScale.pathAndBaud = globalPrefs.getString(serialPortElectronicScale.portId, "");
        serialPortElectronicScale.framing = globalPrefs.getString(serialPortElectronicScale.portId + "", "");
        serialPortElectronicScale.type = globalPrefs.getString(serialPortElectronicScale.portId + "_TYPE", "");
        serialPortElectronicScale.hexCmd = globalPrefs.getString(serialPortElectronicScale.portId + "_HEX_CMD", "");
        // When nothing has been saved, the reply is expected to be 11 bytes long.
        serialPortElectronicScale.respByteLength = globalPrefs.getInt(serialPortElectronicScale.portId + "_RESP_BYTE_LENGTH", 11);
        list.add(serialPortElectronicScale);
        // The invoice and tax entries carry only the port path, baud and framing strings.
        PrinterInfo serialPortInvoice = new PrinterInfo(activity, "SerialPortInvoice", activity.getString(R.string.electronic_invoice), "");
        serialPortInvoice.pathAndBaud = globalPrefs.getString(serialPortInvoice.portId, "");
        serialPortInvoice.framing = globalPrefs.getString(serialPortInvoice.portId + "", "");
        list.add(serialPortInvoice);
        PrinterInfo serialPortHuTax = new PrinterInfo(activity, "SerialPortHuTax", activity.getString(R.string.hungary_tax), "");
        serialPortHuTax.pathAndBaud = globalPrefs.getString(serialPortHuTax.portId, "");
        serialPortHuTax.framing = globalPrefs.getString(serialPortHuTax.portId + "", "");
        list.add(serialPortHuTax);
        // Returned as an Object because Func1 is used raw; the list always holds three entries in
        // the order scale, invoice, tax.
        return list;
    }
}
