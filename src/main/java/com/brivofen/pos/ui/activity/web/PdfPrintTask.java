/*
 * Renders each page of a downloaded PDF into a bitmap and streams it as raster bytes to the
 * activity's USB printer, then prints three blank lines and sends a closing command sequence. It
 * runs on a plain worker thread started by printPdf, so all UI work goes back through
 * runOnUiThread. The progress dialog is dismissed on success, and any exception is shown as a
 * toast. PdfRenderer needs Android 5.0, so on older versions nothing prints and the dialog just
 * closes. Native resources are released in the finally block whatever happens.
 */
package com.brivofen.pos.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.PdfRenderer.Page;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.torravo.util.ByteConverter;
import com.brivofen.pos.R;
import com.brivofen.printer.BitmapPrintUtils;
import com.brivofen.printer.PrinterCommands;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

final class PdfPrintTask implements Runnable {
  final WebActivity activity;

  final File file;

  PdfPrintTask(WebActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }

  @Override
  public final void run() {
    ParcelFileDescriptor descriptor = null;
    PdfRenderer renderer = null;
    Page page = null; //每一页即一张位图
    Bitmap bitmap = null;
    try {
      // PdfRenderer reads the document through this seekable file descriptor.
      descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
      if (descriptor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        renderer = new PdfRenderer(descriptor);
        final int pageCount = renderer.getPageCount();
        if (pageCount > 0) {
          for (int i = 0; i < pageCount; i++) {
            // PdfRenderer allows only one open page at a time, so each page is closed at the end
            // of its iteration before the next openPage.
            page = renderer.openPage(i);
            // rendered at the printed width (500 dots in whole bytes), which toPrintBytes keeps

            int width = (500 + 7) / 8 * 8;
            // Height keeps the page's aspect ratio at the 504-dot width and is rounded up to a
            // multiple of 8: a 595x842 page gives 842*504/595 = 713, rounded to 720.
            int height = (page.getHeight() * width / page.getWidth() + 7) / 8 * 8;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            //设置背景色
            canvas.drawColor(activity.getResources().getColor(R.color.white));

            // render draws only the page content, so the white fill above gives the bitmap a white
            // background under it.
            page.render(bitmap, null, null, Page.RENDER_MODE_FOR_DISPLAY);
            byte[] initBytes = PrinterCommands.getInitBytes();
            byte[] statusBytes = PrinterCommands.getStatusBytes();
            //get bitmap bytes
            if (bitmap != null) {
              // Init and status bytes are sent again before every page, not once per job.
              activity.printer.write(initBytes, activity.usbDevice);
              activity.printer.write(statusBytes, activity.usbDevice);
              // Converts at 500 dots, the width the bitmap size above was planned around.
              byte[] imagePrint = BitmapPrintUtils.toPrintBytes(bitmap, 500);
              // 按2048字节分块发送
              Vector<Byte> v = new Vector<>();
              for (int j = 0; j < imagePrint.length; j++) {
                // Bytes go out in chunks of 2048: a 30,000-byte image becomes 14 full writes plus
                // a final 1,328-byte write after the loop.
                if (v.size() >= 2048) {
                  activity.printer.write(ByteConverter.toByteArray(v), activity.usbDevice);
                  v.clear();
                }
                v.add(imagePrint[j]);
              }
              if (!v.isEmpty()) {
                activity.printer.write(ByteConverter.toByteArray(v), activity.usbDevice);
              }
            }
            bitmap.recycle();
            page.close();
            // Clearing page stops the finally block from closing this page a second time.
            page = null;
          }
          // The three CRLF lines in GBK are printed once after all pages, not after each page.
          activity.printer.printText("\r\n", "GBK", activity.usbDevice);
          activity.printer.printText("\r\n", "GBK", activity.usbDevice);
          activity.printer.printText("\r\n", "GBK", activity.usbDevice);
          activity.printer.write(new byte[]{0x1b, (byte) 0x4a, 0x30, 0x1d, 0x56, 0x42, 0x01}, activity.usbDevice); // 切纸
        }
      }
      // Also reached when the SDK check or a zero page count skipped printing, so the dialog
      // closes in those cases too.
      activity.runOnUiThread(new DismissDialogRunnable(this));
    } catch (Exception e) {
      // Any exception from opening, rendering or writing ends the job here; the runnable toasts
      // its message and closes the dialog.
      activity.runOnUiThread(new ShowErrorRunnable(this, e));
      e.printStackTrace();
    } finally {
      // Cleanup order matters: the page must close before the renderer, and the renderer before
      // the descriptor it reads from.
      if (bitmap != null) {
        bitmap.recycle();
      }
      if (page != null) {
        page.close();
      }
      if (renderer != null) {
        renderer.close();
      }
      if (descriptor != null) {
        try {
          descriptor.close();
        } catch (IOException ignored) {
        }
      }
    }
  }
}
