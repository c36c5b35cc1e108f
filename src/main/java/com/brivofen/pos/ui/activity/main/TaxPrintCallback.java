/*
 * Receives the tax code lines and, when there are any, opens a TaxDialog configured from the
 * SerialPortHuTax preferences for baud rate, parity, data bits and stop bits. Stream errors show a
 * toast, while failures in parsing the settings or showing the dialog are only logged.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos2.ui.dialog.TaxDialog;

import java.util.List;

final class TaxPrintCallback extends ApiSubscriber {
   final SaleActivity activity;

   TaxPrintCallback(SaleActivity activity, Context context, String msg) {
      super(context, msg);
      this.activity = activity;
   }

   @Override
   protected final void _onError(String msg) {
      ToastUtil.getInstance().showToast(this.activity.mActivity, msg);
   }

   @Override
   protected final void _onNext(Object result, int code) {
      List lines = (List)result;
      // An empty list opens no dialog.
      if(lines.size() > 0) {
         try {
            // stored as "<port>:<baud rate>"
            String port = this.activity.globalPrefs.getString("SerialPortHuTax", "");
            port.split(":");
            // Only the part after the colon is used; for example ":9600" gives baud 9600, while an
            // empty or colon-less setting throws and ends in the catch below.
            String baudRate = port.split(":")[1];
            // stored as "<parity>-<data bits>-<stop bits>"
            String format = this.activity.globalPrefs.getString("SerialPortHuTax" + "_N81", "");
            // For example "N-8-1" gives parity N, 8 data bits and 1 stop bit; a setting with fewer
            // parts throws.
            String parity = format.split("-")[0];
            String dataBits = format.split("-")[1];
            String stopBits = format.split("-")[2];
            TaxDialog dialog = new TaxDialog();
            dialog.setBaudRate(Integer.parseInt(baudRate));
            dialog.setSerialParams(Integer.parseInt(baudRate), parity, Integer.parseInt(dataBits), Integer.parseInt(stopBits));
            dialog.setTaxCodes(lines);
            dialog.show(this.activity.getSupportFragmentManager(), "taxDialog");
         } catch (Exception e) {
            Logger.e("SaleActivity", "tax print err:" + e.getMessage());
         }
      }

   }
}
