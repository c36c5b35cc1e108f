/*
 * Receives the barcode list from the tax-lines step and sends it to the tax device configured
 * under the SerialPortHuTax preferences. With the USB flag set, it finds the device by VID and
 * PID, stops early if permission or a driver is missing, opens the configured port and writes the
 * codes on a background thread. Without the flag, a TaxDialog gets the codes and the serial
 * settings. Setting parsing and port opening run inside one try, so a malformed setting ends in an
 * error toast and a log line.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos2.ui.dialog.TaxDialog;

import java.util.List;

final class HuTaxPrintCallback extends ApiSubscriber {
    final ScanSaleActivity activity;
    HuTaxPrintCallback(ScanSaleActivity a, Context context, String msg) {
        super(context, msg);
        activity = a;
    }

    @Override
    protected void _onError(String error) {
        // Errors from earlier in the chain are only shown as a toast; nothing is sent.
        ToastUtil.getInstance().showToast(activity.mActivity, error);
    }

    @Override
    protected void _onNext(Object obj, int code) {
        List<String> res = (List<String>)obj;
        // An empty list sends nothing and shows nothing.
        if(res.size()>0){
            try{
                String taxSport = activity.globalPrefs.getString("SerialPortHuTax", "");
                // The setting holds port and baud rate separated by a colon, and only the baud
                // rate is used here. A value without a colon throws
                // ArrayIndexOutOfBoundsException, which the outer catch handles.
                String baudrate = taxSport.split(":")[1];
                String taxN81 = activity.globalPrefs.getString("SerialPortHuTax"+"_N81", "");
                // The serial format is stored as parity-databits-stopbits, for example N-8-1.
                String the_parity = taxN81.split("-")[0];
                String the_databits = taxN81.split("-")[1];
                String the_stopbits = taxN81.split("-")[2];

                boolean use_usb = activity.globalPrefs.getBoolean("SerialPortHuTax"+"_USB", false);
                //是否usb
                if(use_usb){
                    // A missing PID, VID or port index reads as 0.
                    int PID = activity.globalPrefs.getInt("SerialPortHuTax"+"_PID",0);
                    int VID = activity.globalPrefs.getInt("SerialPortHuTax"+"_VID",0);
                    int  portInt = activity.globalPrefs.getInt("SerialPortHuTax"+"_PORT",0);

                    try{
                        activity.evbelorDevice = activity.printerManager.findDevice(VID, PID);
                        if (activity.evbelorDevice != null) {
                            if (!activity.printerManager.hasPermission(activity.evbelorDevice)) {
                                // Permission is only requested here and the call returns. Nothing
                                // in this method resends the codes once access is granted.
                                activity.printerManager.requestPermission(activity.evbelorDevice);
                                ToastUtil.getInstance().showToast(activity.mActivity, "正在获取USB权限。。。pid="+PID+"====,vid="+VID);
                                return;
                            }
                        } else { // no device
                            ToastUtil.getInstance().showToast(activity.mActivity, "未发现设备");
                            return;
                        }
                    }catch(Exception e){
                        ToastUtil.getInstance().showToast(activity.mActivity, "未发现设备"+e.getMessage());
                    }

                    // Parity letters other than N, E or O, including lower case, fall back to no
                    // parity.
                    int t_parity = UsbSerialPort.PARITY_NONE;
                    switch (the_parity){
                        case "N":{
                            t_parity = UsbSerialPort.PARITY_NONE;
                        }break;
                        case "E":{
                            t_parity = UsbSerialPort.PARITY_EVEN;
                        }break;
                        case "O":{
                            t_parity = UsbSerialPort.PARITY_ODD;
                        }break;
                    }

                    UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                    UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(activity.evbelorDevice);
                    if (driver == null) {
                        ToastUtil.getInstance().showToast(activity.mActivity, "driver不存在");
                        return;
                    }

                    UsbDeviceConnection usb = usbManager.openDevice(activity.evbelorDevice);

                    if (usb == null) {
                        return;
                    }
                    // An index past the driver's port count throws and lands in the outer catch.
                    UsbSerialPort usbport = driver.getPorts().get(portInt);
                    usbport.open(usb);
                    // Baud rate, data bits and stop bits are parsed here, so a non-numeric setting
                    // also ends in the outer catch.
                    usbport.setParameters(Integer.parseInt(baudrate), Integer.parseInt(the_databits), Integer.parseInt(the_stopbits), t_parity);
                    // Each command ends with CRLF. The pause is 1000 ms after the first command
                    // and 500 ms after each later one, on a thread of its own, as the results come
                    // on the main thread. A failed write is logged and the loop moves on.
                    new Thread(() -> {
                        for(int i = 0;i<res.size();i++){
                            try {
                                String txt = res.get(i)+"\r\n";
                                usbport.write(txt.getBytes(), 2000);
                                if(i>0){
                                    Thread.sleep(500);
                                }else{
                                    Thread.sleep(1000);
                                }

                                Log.e("TerminalFragment", "send code:" + res.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The port is closed once, after every command has been tried, and the
                        // sent toast follows even if some writes failed.
                        try {
                            usbport.close();
                            ToastUtil.getInstance().showToast(activity.mActivity, "已发送", true);
                        } catch (Exception ex) {
                            ToastUtil.getInstance().showToast(activity.mActivity, ex.getMessage(), true);
                            Logger.e(activity.tag, "tax print err:" + ex.getMessage());
                        }
                    }).start();
                }else{
                    // Without USB, the dialog receives the codes and the parsed serial parameters;
                    // the baud rate is passed to both setters.
                    TaxDialog taxDialog = new TaxDialog();
                    taxDialog.setBaudRate(Integer.parseInt(baudrate));
                    taxDialog.setSerialParams(Integer.parseInt(baudrate), the_parity, Integer.parseInt(the_databits), Integer.parseInt(the_stopbits));
                    taxDialog.setTaxCodes(res);
                    taxDialog.show(activity.getSupportFragmentManager(), "taxDialog");
                }
            }catch(Exception ex){
                ToastUtil.getInstance().showToast(activity.mActivity, ex.getMessage(), true);
                Logger.e(activity.tag, "tax print err:" + ex.getMessage());
            }
        }
    }
}
