/*
 * Receives the SaleDataHolder built for the receipt and, when it holds bytes, opens a TaxDialog
 * with those bytes using fixed serial settings: 9600 baud, parity N, 8 data bits and 1 stop bit.
 * Stream errors, and exceptions while setting up or showing the dialog, each give a toast and a
 * log entry.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos2.ui.dialog.TaxDialog;

final class SerialTaxPrintCallback extends ApiSubscriber {
   final SaleActivity activity;

   SerialTaxPrintCallback(SaleActivity activity, Context context, String msg) {
      super(context, msg);
      this.activity = activity;
   }

   /**
    * Errors are shown as a toast and logged.
    */
   @Override
   protected final void _onError(String msg) {
      ToastUtil.getInstance().showToast(this.activity.mActivity, msg);
      Logger.e("SaleActivity", "tax print err:" + msg);
   }

   @Override
   protected final void _onNext(Object result, int code) {
      SaleDataHolder holder = (SaleDataHolder)result;
      // An empty byte array shows nothing.
      if(holder.bytes.length > 0) {
         try {
            TaxDialog dialog = new TaxDialog();
            dialog.setTitle("\u6ce2\u5170\u53d1\u7968");
            dialog.setBaudRate(9600);
            dialog.setSerialParams(9600, "N", 8, 1);
            dialog.setData(holder.bytes);
            dialog.show(this.activity.getSupportFragmentManager(), "taxDialog");
         } catch (Exception e) {
            ToastUtil.getInstance().showToast(this.activity.mActivity, "\u8bbe\u7f6e\u4e32\u53e3\u4fe1\u606f");
            Logger.e("SaleActivity", "tax print err:" + e.getMessage());
         }
      }

   }
}
