/*
 * Rx map step that builds an ESC/POS replenish receipt for 80 mm paper from the scanned rows and
 * passes the buffer to printDataRepeated with a count of 1. The receipt has a double-width
 * centered title and an optional order id, then a separator. Each row gets a product number line
 * with price and quantity, plus an optional color and size line and an optional title line. The
 * total text read from tvTotal and a closing separator follow. Any exception is logged and
 * swallowed, and null is always returned.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.ScanReplenish;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.printer.esc.PaperSize;
import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;

import java.util.List;

import rx.functions.Func1;

final class PrintReceiptTask implements Func1{
    final PrintClickListener parent;
    /**
     * The rows given by PrintClickListener; each element is cast to ScanReplenish.
     */
    final List list;

    PrintReceiptTask(PrintClickListener parent,List list){
        this.parent=parent;
        this.list=list;
    }
    private Object printReceipt(){
        try {
            // The line width comes from the 80 mm paper size and is set through a static method on
            // EscCommand.
            int printWidth = PaperSize.ESC_80MM.getWidth();
            EscCommand cmd = new EscCommand();
            cmd.setCharset(KFTApplication.getInstance().getPrintCharset());
            EscCommand.setLineWidth(printWidth);
            cmd.flush();
            // The printable area width comes from Conf and is narrowed to a short.
            cmd.setPrintWidth((short) Conf.getConf().mPrintAreaWidth);
            cmd.setAlignment(Alignment.CENTER);
            // The title uses double width and normal height.
            cmd.setCharStyle(EscWidthScale.MUL_2,EscHeightScale.MUL_1);
            cmd.printText(parent.activity.getString(R.string.replenish_receipt)+"\n");
            // loadedRoId holds the roId of a loaded order; that header line is printed only when
            // it is non-empty.
            if (!StringUtils.isEmpty(parent.activity.loadedRoId)){
                cmd.printText(parent.activity.loadedRoId+"\n");
            }
            cmd.reset();
            cmd.printText(EscCommand.separatorLine());
            cmd.endLine();

            String currencyName = KFTApplication.getInstance().appPrefs().getString("baseCurrencyName", "");
            // Decimals default to 2 when no base currency is configured, and the name defaults to
            // empty, so prices then print without a suffix.
            int currencyDecimals = KFTApplication.getInstance().appPrefs().getInt("baseCurrencyDecimals", 2);
            cmd.setAlignment(Alignment.LEFT);
            for (int i=0;i<list.size();i++){
                ScanReplenish replenish= (ScanReplenish) list.get(i);

                String formatPrice= MoneyFormat.formatDigitToStr(replenish.roPrice,currencyDecimals)+currencyName;
                String formatNumber="x"+ MoneyFormat.formatDouble(replenish.number);
                int fLen=formatNumber.length();
                // Pads the quantity on the left to 10 characters so the column lines up; e.g. "x3"
                // has 2 characters and gets 8 spaces, while text of 10 or more characters is left
                // as is.
                if (fLen<10){
                    for (int j=0;j<10-fLen;j++) {
                        formatNumber = " " + formatNumber;
                    }
                }
                String lineFirst=replenish.productNumber;
                // alignLeftRight puts the product number on the left and the price, four spaces
                // and the quantity on the right; the newline is part of the right-hand text.
                lineFirst=cmd.alignLeftRight(lineFirst,(formatPrice+"    "+formatNumber+"\n"));
                cmd.printText(lineFirst);

                // 第二行
                String str = "";
                // Color and size are joined by a space. With only a size the line starts with a
                // space, and with neither the line is skipped.
                if (!StringUtils.isEmpty(replenish.color)) {
                    str += replenish.color;
                }
                if (!StringUtils.isEmpty(replenish.size)) {
                    str += " " + replenish.size;
                }
                if (!StringUtils.isEmpty(str)){
                    cmd.printText(str+"\n");
                }
                // 第三行
                String title = "";
                // Titles join as title1/title2, and title3 is not printed. With only title2 the
                // line starts with a slash.
                if (!StringUtils.isEmpty(replenish.title1)) {
                    title += replenish.title1;
                }
                if (!StringUtils.isEmpty(replenish.title2)) {
                    title += "/" + replenish.title2;
                }
                if (!StringUtils.isEmpty(title)){
                    cmd.printText(title+"\n");
                }
            }
            // The total is whatever text TotalSubscriber last put into tvTotal, printed
            // right-aligned after two blank lines. Empty text, e.g. after clear-all, prints no
            // total.
            String totalStr= parent.activity.tvTotal.getText().toString();
            if (!StringUtils.isEmpty(totalStr)){
                cmd.printText("\n");
                cmd.printText("\n");
                cmd.setAlignment(Alignment.RIGHT);
                cmd.printText(totalStr+"\n");
            }
            cmd.endLine();
            cmd.printText(EscCommand.separatorLine());
            cmd.endLine();
            cmd.endLine();
            cmd.feedLines((byte)0x02,true,false);
            parent.activity.printDataRepeated(cmd.getBuffer(),1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Object call(Object o) {
        // The value from Observable.just is ignored.
        return printReceipt();
    }
}
