/*
 * Sends a prepared invoice byte buffer to the device set under the SerialPortInvoice preferences,
 * then may show it in a TaxDialog. Over USB, it repeats the find, permission and driver checks of
 * the tax print and writes the buffer synchronously in chunks. Otherwise, it reuses a
 * SerialPortManager kept on the activity and opens or reopens it only when needed. All parsing and
 * I/O share one catch, which shows a fixed hint toast and logs the message.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos2.bean.TaxData;
import com.brivofen.pos2.ui.dialog.TaxDialog;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.serialport.SerialPort;
import com.brivofen.serialport.SerialPortManager;

final class InvoiceSendCallback extends ApiSubscriber {
	final ScanSaleActivity activity;
	InvoiceSendCallback(ScanSaleActivity a, Context context, String msg) {
        super(context, msg);
        activity = a;
    }

    @Override
    protected void _onError(String error) {
    	Logger.e("QSFGY","打印波兰小票异常："+error);
        ToastUtil.getInstance().showToast(activity.mActivity, error);
    }
    @Override
    protected void _onNext(Object obj, int code) {
    	TaxData res = (TaxData)obj;
        // An empty buffer sends nothing and skips the dialog.
        if(res.data.length>0){
            try{
                String taxSport = activity.globalPrefs.getString("SerialPortInvoice", "");
                // The port path before the colon is used only by the non-USB branch, to open the
                // serial port or match it.
                String port = taxSport.split(":")[0];
                String baudrate = taxSport.split(":")[1];
                String taxN81 = activity.globalPrefs.getString("SerialPortInvoice"+"_N81", "");
                String the_parity = taxN81.split("-")[0];
                String the_databits = taxN81.split("-")[1];
                String the_stopbits = taxN81.split("-")[2];

                boolean use_usb = activity.globalPrefs.getBoolean("SerialPortInvoice"+"_USB", false);
                //是否usb
                if(use_usb){
                    int PID = activity.globalPrefs.getInt("SerialPortInvoice"+"_PID",0);
                    int VID = activity.globalPrefs.getInt("SerialPortInvoice"+"_VID",0);


                    try{
                        activity.evbelorDevice = activity.printerManager.findDevice(VID, PID);
                        if (activity.evbelorDevice != null) {
                            if (!activity.printerManager.hasPermission(activity.evbelorDevice)) {
                                // After only requesting permission, the method returns, so nothing
                                // is sent or shown this time.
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


					int portInt = activity.globalPrefs.getInt("SerialPortInvoice"+"_PORT",0);
					UsbSerialPort usbport = driver.getPorts().get(portInt);
					usbport.open(usb);
					usbport.setParameters(Integer.parseInt(baudrate), Integer.parseInt(the_databits), Integer.parseInt(the_stopbits), t_parity);

					// The buffer is written on the calling thread in the pieces splitBytes returns
					// for a size of 1024, each with a 1000 ms timeout. The port is closed after
					// the last piece.
					byte[][] rcv= ByteUtil.splitBytes(res.data,1024);
					for(byte[] i:rcv){
						usbport.write(i,1000);
					}

					usbport.close();
					ToastUtil.getInstance().showToast(activity.mActivity, "已发送", true);

                }else{
                	// The manager is created once and kept on the activity, so later invoices
                	// reuse the port opened here.
                	if(activity.serialManager==null){
                		activity.serialManager = new SerialPortManager();
					}

					String port_name = activity.serialManager.getSerialPath();
					SerialPort sport = activity.serialManager.getSerialPort();
					boolean port_empty = StringUtils.isEmpty(port_name);
					// The port is reopened when no path is recorded and no port exists, or when
					// the recorded path differs from the configured one, ignoring case. For
					// example, a recorded /dev/ttyS1 with /DEV/TTYS1 configured reuses the open
					// port, as does an empty path with a live port.
					if((port_empty && sport==null) || (!port_empty && !port_name.equalsIgnoreCase(port))){
						// Only the first letter of the parity setting is passed.
						activity.serialManager.open(port, baudrate, Integer.parseInt(the_databits), Integer.parseInt(the_stopbits), the_parity.charAt(0));
						if(activity.serialManager.getSerialPort()==null){
                            ToastUtil.getInstance().showToast(activity.mActivity, "打开串口失败");
							return;
						}
						// The receive listener is attached only after a fresh open.
						activity.serialManager.setOnDataReceiveListener(new InvoiceReceiveListener(this));
					}
					activity.serialManager.sendCommand(res.data);
				}
				// This point is reached only when neither branch returned early. The preference
				// defaults to true, so the dialog shows unless it is turned off.
				boolean print_invoice = activity.appPrefs.getBoolean("EnablePlPrintSunMi_v2",true);
				if(print_invoice){
					TaxDialog taxDialog = new TaxDialog();
					taxDialog.setTitle("波兰发票");
					taxDialog.setBaudRate(9600);
					// The dialog always gets 9600 baud, no parity, 8 data bits and 1 stop bit,
					// whatever the configured port uses.
					taxDialog.setSerialParams(9600, "N", 8, 1);
					taxDialog.setData(res.data);
					taxDialog.show(activity.getSupportFragmentManager(), "taxDialog");
				}
            }catch(Exception ex){
                ToastUtil.getInstance().showToast(activity.mActivity, "请检查串口管理里检查发票设置");
                Logger.e(activity.tag, "tax print err: 请检查串口管理里检查发票设置。" + ex.getMessage());
            }
        }
    }
}
