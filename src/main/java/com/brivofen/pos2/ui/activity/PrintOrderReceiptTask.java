/*
 * Builds receipt lines for an order and prints them, as an Rx step whose call ignores its
 * argument. The lines come from the builder chosen by the conf's default receipt type. Printing
 * then goes through printReceipt2 when DEV_EPSON_PRINT is set. Otherwise the lines become an ESC
 * command buffer sized, fed and repeated from the Pos settings. The result is always an empty
 * list, because printing happens as a side effect. An exception in the ESC branch is caught and
 * printed, so a failed print still returns normally.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.receipt.Default3ReceiptBuilder;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptBuilder3;
import com.brivofen.pos.receipt.ReceiptBuilder4;
import com.brivofen.pos.receipt.ReceiptBuilder5;
import com.brivofen.pos.receipt.ReceiptPrinter;
import com.brivofen.printer.esc.PaperSize;
import com.torravo.command.EscCommand;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

final class PrintOrderReceiptTask implements Func1 {
  PrintOrderReceiptTask(ScanSaleActivity activity, Order order) {
    this.activity = activity;
    this.order = order;
  }
  
  private List<byte[]> buildReceiptData() {
    final String receiptType = Conf.getConf().mSaleOrderDefaultReceiptType;
    List<ReceiptInfo> list;
    // Types are tried in this order, and any unmatched type falls to ReceiptBuilder2.
    if (receiptType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
      list = ReceiptBuilder4.buildReceipt(order);
    } else if (receiptType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
      list = ReceiptBuilder5.buildReceipt(order);
    } else if (receiptType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
      list = new ReceiptBuilder3().buildReceipt(order);
    } else if (receiptType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
      list = new Default3ReceiptBuilder(activity.printParameter).buildReceipt(order);
    } else {
      list = new ReceiptBuilder2(activity.printParameter).buildReceipt(order);
    }
    // This branch prints one copy with a cut and no cash box, and it ignores the print-count, feed
    // and cut settings read below.
    if (KFTConst.DEV_EPSON_PRINT) {
      PrintOptions options = new PrintOptions();
      options.printCount = 1;
      options.autoCut = true;
      options.openCashBox = false;
      activity.printReceipt2(order, list, options);
    } else {
      try {
        KFTApplication.getInstance().getSettings();
        String ticketType = SettingHelper.getSettingValue("PosTicketEscType", "");
        PaperSize size;
        // Only "58MM", in any case, selects 58 mm paper; an empty or other value gives 80 mm.
        if (!StringUtils.isEmpty(ticketType) && ticketType.equalsIgnoreCase("58MM")) {
          size = PaperSize.ESC_58MM;
        } else {
          size = PaperSize.ESC_80MM;
        }
        ReceiptPrinter rprinter = new ReceiptPrinter();
        EscCommand cmd = rprinter.printReceipt(size, list, null);
        KFTApplication.getInstance().getSettings();
        // A non-numeric value throws NumberFormatException, which the catch below swallows, so
        // nothing prints.
        int printCount = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
        KFTApplication.getInstance().getSettings();
        // 默认走纸2行
        int printFeedPager = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        KFTApplication.getInstance().getSettings();
        // 默认自动切纸
        boolean isAutoCutPage = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        KFTApplication.getInstance().getSettings();
        // 默认自动打开钱箱
        boolean isAutoOpenCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        cmd.printNewLine();
        cmd.printNewLine();
        // The feed is the setting plus two, after the two new lines above: the default of 2 feeds
        // 4 lines.
        cmd.feedLines((byte) (printFeedPager + 2), isAutoCutPage, isAutoOpenCashBox);
        // A zero or negative count still prints one copy.
        if (printCount <= 0) {
          printCount = 1;
        }
        // The same finished buffer is sent printCount times.
        activity.printDataRepeated(cmd.getBuffer(), printCount);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return new ArrayList<>();
  }
  
  @Override
  public Object call(Object arg) {
    // The argument is ignored; the order was captured at construction.
    return buildReceiptData();
  }
  
  final ScanSaleActivity activity;
  final Order order;
}
