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
        PrinterInfo serialPortElectronicScale = new PrinterInfo(activity, "SerialPortElectronicScale", activity.getString(R.string.electronic_scale), "");
        serialPortElectronicScale.brand = globalPrefs.getString(serialPortElectronicScale.portId, "");
        serialPortElectronicScale.detail = globalPrefs.getString(serialPortElectronicScale.portId + "", "");
        serialPortElectronicScale.type = globalPrefs.getString(serialPortElectronicScale.portId + "_TYPE", "");
        serialPortElectronicScale.statusText = globalPrefs.getString(serialPortElectronicScale.portId + "_HEX_CMD", "");
        serialPortElectronicScale.baudRate = globalPrefs.getInt(serialPortElectronicScale.portId + "_RESP_BYTE_LENGTH", 11);
        list.add(serialPortElectronicScale);
        PrinterInfo serialPortInvoice = new PrinterInfo(activity, "SerialPortInvoice", activity.getString(R.string.electronic_invoice), "");
        serialPortInvoice.brand = globalPrefs.getString(serialPortInvoice.portId, "");
        serialPortInvoice.detail = globalPrefs.getString(serialPortInvoice.portId + "", "");
        list.add(serialPortInvoice);
        PrinterInfo serialPortHuTax = new PrinterInfo(activity, "SerialPortHuTax", activity.getString(R.string.hungary_tax), "");
        serialPortHuTax.brand = globalPrefs.getString(serialPortHuTax.portId, "");
        serialPortHuTax.detail = globalPrefs.getString(serialPortHuTax.portId + "", "");
        list.add(serialPortHuTax);
        return list;
    }
}
