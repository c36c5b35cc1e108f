/*
 * Converts ReceiptInfo rows into one EscCommand stream for an ESC printer. Barcode height, module
 * width and charset mode are read from app preferences first. The method then sets charset, line
 * width and print area, and prints an optional inverse title from PrintOptions. Each row is laid
 * out by its newLine or cutPager flag, otherwise by how many items it holds. Char styles are set
 * only in some branches and are never reset between rows, so a row with no matching style keeps
 * the previous row's style. The two-argument overload fixes the paper at 80 mm.
 */
package com.brivofen.pos.receipt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.torravo.command.HriPosition;
import com.torravo.command.OnOffMode;
import com.torravo.image.BitmapConverter;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.ReceiptItem;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.printer.esc.PaperSize;

import java.io.IOException;
import java.util.List;

public final class ReceiptPrinter {
    PaperSize paperSize = PaperSize.ESC_80MM;

    /**将小票格式列表拼装成打印指令
     * @param paperSize 纸张大小
     * @param receipts 小票格式列表
     * @param options 打印选项
     * @return 返回拼装好的打印指令
     * @throws Exception 异常
     */
    public static EscCommand printReceipt(PaperSize paperSize, List<ReceiptInfo> receipts, PrintOptions options) throws Exception {
        // Preferences store these as strings, so a non-numeric value throws NumberFormatException
        // here; the defaults are 60 and 1.
        int iBarcodeH = Integer.parseInt(KFTApplication.getInstance().appPrefs().getString("BarcodeH", "60"));
        int iBarcodeW = Integer.parseInt(KFTApplication.getInstance().appPrefs().getString("BarcodeW", "1"));

        EscCommand cmd = new EscCommand();
        // When false, barcode text is first passed through formatText before printBarcode.
        boolean bBarcodeBuildinCharset = KFTApplication.getInstance().appPrefs().getBoolean("CompatEscBarcode_v2", false);

        // set paper width
        int feedWidth = paperSize.getWidth();
        // A positive options.printLineSize overrides the paper width.
        if (options != null && options.printLineSize > 0)
            feedWidth = options.printLineSize;
        else if (paperSize != null)
            feedWidth = paperSize.getWidth();

        // Charset and line width are set and flushed before any text is printed.
        cmd.setCharset(KFTApplication.getInstance().getPrintCharset());
        cmd.setLineWidth(feedWidth);
        cmd.flush();

        //set print area width
        cmd.setPrintWidth((short)Conf.getConf().mPrintAreaWidth);

        // Prints the header in inverse, left aligned. the merchant title is used only when the
        // customer title is empty. Inverse is switched off before the blank line that follows.
        cmd.setAlignment(Alignment.CENTER);
        // CENTER is the alignment left in effect when no options or no title is given.
        if (options != null) {
            if(!StringUtils.isEmpty(options.customerTitle)) {
                cmd.setAlignment(Alignment.LEFT);
                cmd.setInverse(OnOffMode.ON);
                cmd.printText(options.customerTitle + "\n");
                cmd.setInverse(OnOffMode.OFF);
                cmd.printText(" \n");
            } else if(!StringUtils.isEmpty(options.merchantTitle)) {
                cmd.setAlignment(Alignment.LEFT);
                cmd.setInverse(OnOffMode.ON);
                cmd.printText(options.merchantTitle + "\n");
                cmd.setInverse(OnOffMode.OFF);
                cmd.printText(" \n");
            }
        }
        // Flags are checked before item count: a newLine row is a single blank line, and a
        // cutPager row is two blank lines plus a paper feed.
        for (int i = 0; i < receipts.size(); i++) {
            ReceiptInfo info = receipts.get(i);
            if (info.newLine) {
                cmd.printText(" \n");
                continue;
            }

            if (info.cutPager) {
                cmd.printText(" \n");
                cmd.printText(" \n");
                cmd.feedPaper();
                continue;
            }

            List<ReceiptItem> items = info.items;
            int count = items.size();

            // Three items: the first two are joined by two spaces on the left and the third is
            // right-aligned. Style comes from the first item, boldW taking precedence over bold;
            // with neither set, the previous style stays.
            if (count == 3) {
                if (items.get(0).param.boldW)
                    cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
                else if (items.get(0).param.bold)
                    cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                String str1 = items.get(0).text;
                String str2 = items.get(1).text;
                String str3 = items.get(2).text;
                String line = cmd.alignLeftRight(str1 + "  " + str2, str3 + "\n");
                cmd.printText(line);
                cmd.endLine();
            } else if (count == 2) {
                ReceiptItem item = items.get(0);
                cmd.setAlignment(Alignment.LEFT);
                if (item.param.bold)
                    cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                else
                    cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                String line = cmd.alignLeftRight(items.get(0).text, items.get(1).text) + "\n";
                cmd.printText(line);
                cmd.endLine();
            } else if (count == 1) {
                ReceiptItem item = items.get(0);
                String text = item.text;
                // A single item whose text starts with LOGO_, BAR_ or QR_ is a marker for an image
                // or barcode, not printable text.
                if(!StringUtils.isEmpty(text) && (text.startsWith("LOGO_") || text.startsWith("BAR_") || text.startsWith("QR_"))) {
                    cmd.setAlignment(Alignment.CENTER);
                    if(text.startsWith("BAR_")) {
                        // The barcode value is taken from the file name: "BAR_/d/br_12345.png"
                        // becomes "br_12345.png" after the last slash, then "12345".
                        String barcodeText = text.substring(text.lastIndexOf("/")+1).replace("br_", "").replace(".png", "");
                        cmd.setHriPosition(HriPosition.BELOW);
                        cmd.setBarcodeHeight((byte) iBarcodeH);
                        cmd.setBarcodeModuleWidth((byte) iBarcodeW);

                        if(!bBarcodeBuildinCharset)
                            barcodeText = cmd.formatText(barcodeText);

                        cmd.printBarcode(barcodeText);
                    } else if (text.startsWith("LOGO_")) {
                        byte[] bitmapData;
                        // Dropping the five-character prefix leaves a file path; if it does not
                        // decode, the row prints nothing.
                        Bitmap bitmap = BitmapFactory.decodeFile(text.substring(5));
                        if(bitmap != null) {

                            int iBitmapLen = bitmap.getHeight();
                            bitmap.setDensity(160);
                            // The logo is redrawn onto a canvas 570 wide at its own height; the QR
                            // image below uses a fixed 550 by 400 canvas.
                            com.brivofen.label.ReceiptBuilder canvas = new com.brivofen.label.ReceiptBuilder(570, iBitmapLen);
                            canvas.addTextOfSize("", 10);
                            canvas.drawBitmap(bitmap);
                            bitmap = canvas.getBitmap();
                            if (bitmap == null)
                                continue;

                            try {
                                bitmapData = BitmapConverter.toBytes(bitmap);
                                // reset is issued before the raw raster bytes are appended; a
                                // conversion failure only logs and skips the image.
                                cmd.reset();
                                cmd.appendRaw(bitmapData);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if(text.startsWith("QR_")) {

                        Bitmap bitmap = BitmapFactory.decodeFile(text.substring(3));
                        if(bitmap != null) {
                            com.brivofen.label.ReceiptBuilder canvas = new com.brivofen.label.ReceiptBuilder(550, 400);
                            canvas.addTextOfSize("", 10);
                            canvas.drawBitmap(bitmap);
                            canvas.addTextOfSize("", 10);
                            bitmap = canvas.getBitmap();
                            if (bitmap == null)
                                continue;

                            try {
                                byte[] bitmapData = BitmapConverter.toBytes(bitmap);
                                cmd.reset();
                                cmd.appendRaw(bitmapData);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Marker rows skip the plain-text styling below.
                    continue;
                }

                // Any gravity other than RIGHT or CENTER prints left-aligned.
                cmd.setAlignment(item.param.gravity == Gravity.RIGHT ? Alignment.RIGHT : (item.param.gravity == Gravity.CENTER ? Alignment.CENTER : Alignment.LEFT));
                // Size 12 bold doubles width, and size 14 doubles height, adding width when bold.
                // Size 20, which CashBoxReceiptBuilder uses for titles and amounts, doubles both.
                // Other sizes leave the style unchanged.
                if (item.param.size == 12) {
                    if (item.param.bold) {
                        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
                    }
                } else if (item.param.size == 13) {
                    if (items.get(0).param.boldW)
                        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
                    else if (items.get(0).param.bold)
                        cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                } else if (item.param.size == 14) {
                    if (item.param.bold)
                        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                    else
                        cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                } else if (item.param.size == 20) {
                    cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                }
                String line = item.text + "\n";
                cmd.printText(line);
                cmd.endLine();
            } else {
                // Rows with no items or more than three print a separator line.
                String line = cmd.separatorLine() + "\n";
                cmd.printText(line);
            }
        }

        cmd.endLine();
        return cmd;
    }

    /**拼装打印指今数据
     * @param receipts 小票格式列表
     * @param options 打印选项
     * @return 返回拼装打印指今数据
     * @throws Exception 异常
     */
    public static EscCommand printReceipt(List<ReceiptInfo> receipts, PrintOptions options) throws Exception {
        // Uses 80 mm paper, though a positive printLineSize in options still overrides its width.
        return printReceipt(PaperSize.ESC_80MM, receipts, options);
    }
}
