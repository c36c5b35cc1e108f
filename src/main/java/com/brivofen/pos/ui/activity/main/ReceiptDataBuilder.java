/*
 * Rx mapping function that turns the current pre-sale list into receipt data for a serial printer.
 * It writes one printer command line per item, then a closing line with the login account, the
 * amount given to the constructor and the sum of the line totals. It returns the encoded bytes and
 * the command log in a SaleDataHolder, and the charset comes from global preferences.
 */
package com.brivofen.pos.ui.activity.main;

import android.util.Log;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.printer2.PosPrinterCommand;
import com.brivofen.serialport.ByteUtil;
import com.priratix.meal.global.ConfigManager;

import java.util.List;

import rx.functions.Func1;

final class ReceiptDataBuilder implements Func1 {
   final SaleActivity activity;
   /**
    * Written on the closing line before the computed total.
    */
   final double amount;

   ReceiptDataBuilder(SaleActivity activity, double amount) {
      this.activity = activity;
      this.amount = amount;
   }

   @Override
   public final Object call(Object input) {
      SaleDataHolder holder = new SaleDataHolder(this.activity);
      boolean printTitle1 = ConfigManager.getInstance().getPrintTitle1();
      ConfigManager.getInstance().getPrintTitle2();
      String account = this.activity.globalPrefs.getString("login_account", "");
      List<PreSaleItem> preSaleList = DBHelper.getInstance().getPreSaleList();

      // ISO8859-2 is used when no invoice charset is stored.
      String charset = this.activity.globalPrefs.getString("SerialPortInvoice_CHARSET", "ISO8859-2");

      PosPrinterCommand command = new PosPrinterCommand();
      command.setEncoding(charset);
      command.addLine("0;0$h", "", "");
      double total = 0.0D;
      double price;
      double lineTotal;
      // With no items, only the first and closing lines are written, and total stays 0.
      if(!ListUtils.isEmpty(preSaleList)) {
         for(int i = 0; i < preSaleList.size(); ++i) {
            PreSaleItem item = preSaleList.get(i);
            String title;
            // With title printing on, the first title is used and the second title fills in when
            // it is empty; otherwise the product number is printed.
            if (printTitle1) {
               if (!StringUtils.isEmpty(item.title)) {
                  title = item.title;
               } else {
                  title = item.title2;
               }
            } else {
               title = item.productNumber;
            }

            // Price and line total both go through formatDigit with 2 digits before summing, so
            // the closing total adds up exactly the values printed on the lines.
            price = MoneyFormat.formatDigit(item.price, 2);
            lineTotal = MoneyFormat.formatDigit(item.number * price, 2);
            total += lineTotal;
            command.addLine("1$l" + title, MoneyFormat.formatDigitToStr(item.number), "A/" + MoneyFormat.formatDouble(price) + "/" + MoneyFormat.formatDouble(lineTotal) + "/");
         }
      }

      command.addLine("1;0$e" + account, MoneyFormat.formatDigitToStr(this.amount, 2) + "/" + MoneyFormat.formatDigitToStr(total, 2) + "/", "");
      // getCommands yields a hex string, which is converted to raw bytes for the serial port.
      holder.bytes = ByteUtil.hexStr2bytes(command.getCommands());
      holder.text = command.getLog();
      Log.e("ESC DATA", "\\n" + holder.text);
      return holder;
   }
}
