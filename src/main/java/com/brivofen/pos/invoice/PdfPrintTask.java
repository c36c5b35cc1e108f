/*
 * Renders each page of a downloaded PDF to a bitmap and sends it to the owner's ByteSink as print
 * bytes, framed by start, layout, feed and end commands from EscCommands. It runs as the map step
 * of the Rx chain built in DownloadHandler. The paper width comes from settings, and the print
 * area width comes from the app configuration.
 */
package com.brivofen.pos.invoice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.printer.BitmapPrintUtils;
import com.brivofen.printer.EscCommands;
import com.brivofen.printer.PrinterCommands;

import java.io.File;
import java.io.IOException;

import print.data.util.image.PrintDataUtils;

final class PdfPrintTask implements rx.functions.Func1<Object, Object> {
    final InvoicePdfDownloader downloader;
    final File file;

    PdfPrintTask(
            InvoicePdfDownloader taxInvoiceLoader,
             File file) {
        this.downloader = taxInvoiceLoader;
        this.file = file;
    }

    private Object printPdf() {
        ParcelFileDescriptor mFileDescriptor = null;
        PdfRenderer mPdfRenderer = null;
        PdfRenderer.Page bitmapPage = null;
        try {
            KFTApplication.getInstance()
                    .getSettings();
            // "58MM", in any letter case, selects 58 mm paper; any other value, including an empty
            // one, keeps 80.
            String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
            int printWidth = 80;
            if (!StringUtils.isEmpty(escType)) {
                if (escType.equalsIgnoreCase("58MM")) {
                    printWidth = 58;
                }
            }
            int maxLengthForOneLine = KFTApplication.getConf().mPrintAreaWidth;
            // A print area width of 0 counts as unset and falls back to 576 pixels for 80 mm paper
            // or 384 for 58 mm.
            if (maxLengthForOneLine == 0) {
                if (printWidth == 80) {
                    maxLengthForOneLine = 576;
                } else {
                    maxLengthForOneLine = 384;
                }
            }
            mFileDescriptor = ParcelFileDescriptor
                    .open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            // Below API 21 nothing is sent, and the descriptor is only closed.
            if (mFileDescriptor != null) {
                // For devices running Android 5.0 (API level 21) and higher...
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mPdfRenderer = new PdfRenderer(mFileDescriptor);
                    int pages = mPdfRenderer.getPageCount();
                    // A PDF with no pages sends nothing, not even the start command.
                    if (pages > 0) {
                        // Header writes pass 0 as the second argument, page images pass 1 and
                        // trailer commands pass 2; the third header write sends null.
                        downloader.printerProfile.write(
                                EscCommands.START_COMMAND, 0);
                        downloader.printerProfile.write(
                                EscCommands.LAYOUT_COMMAND, 0);
                        downloader.printerProfile.write(
                                null, 0);
                        for (int i = 0; i < pages; i++) {
                            bitmapPage = mPdfRenderer
                                    .openPage(i);
                            // Pages render at the print width in whole bytes, keeping their aspect
                            // ratio, with the height rounded up to whole bytes as toPrintBytes does.
                            int bitMapwidth = (maxLengthForOneLine + 7) / 8 * 8;
                            // Example: an area of 576 and a 612x792 page give width 576 and height
                            // 792*576/612 = 745, rounded up to 752; an area of 380 would widen the
                            // bitmap to 384.
                            int bitMapHeight = (bitmapPage.getHeight() * bitMapwidth
                                    / bitmapPage.getWidth() + 7) / 8 * 8;


                            Bitmap pdfBitmap = Bitmap.createBitmap(bitMapwidth,
                                    bitMapHeight, Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(pdfBitmap);
                            // The page draws only its own content, so the bitmap is filled white
                            // first to leave no transparent areas.
                            canvas.drawColor(Color.WHITE);
                            // A null clip and a null transform fit the whole page into the whole
                            // bitmap.
                            bitmapPage.render(pdfBitmap, null, null,
                                    PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                            // toPrintBytes receives the unrounded print area width, not
                            // bitMapwidth.
                            byte[] printBitBytes = BitmapPrintUtils
                                    .toPrintBytes(pdfBitmap, maxLengthForOneLine);
                            downloader.printerProfile.write(printBitBytes, 1);
                            // PdfRenderer allows only one open page at a time, so each page closes
                            // before the next opens; nulling it keeps the finally block from
                            // closing it again.
                            pdfBitmap.recycle();
                            bitmapPage.close();
                            bitmapPage = null;
                        }
                        // These assignments write into EscCommands' shared static arrays, so the
                        // values stay in place for every later user of those arrays.
                        EscCommands.FEED_COMMAND[2] = 30;
                        downloader.printerProfile.write(PrintDataUtils.joinBytes(
                                new byte[][]{EscCommands.FEED_COMMAND}), 2);
                        EscCommands.END_COMMAND[3] = 1;
                        downloader.printerProfile.write(PrintDataUtils.joinBytes(
                                new byte[][]{EscCommands.END_COMMAND}), 2);
                        downloader.printerProfile.write(PrinterCommands.getInitBytes(), 2);
                    }
                    mPdfRenderer.close();
                    mPdfRenderer = null;
                }
                mFileDescriptor.close();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the Rx chain never receives an error from
            // here.
            e.printStackTrace();
        } finally {
            // The page and the renderer exist only on API 21 and higher, hence the same check
            // before closing them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (bitmapPage != null) {
                    bitmapPage.close();
                }
                if (mPdfRenderer != null) {
                    mPdfRenderer.close();
                }
            }
            if (mFileDescriptor != null) {
                try {
                    mFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null ;
    }

    /**
     * The input value is ignored, and the result is always null.
     */
    @Override
    public final Object call(Object o) {
        return printPdf();
    }
}
