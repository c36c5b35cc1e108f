/*
 * Renders each page of a local PDF to a bitmap and prints it on the activity's USB printer, then
 * sends blank GBK text and finishes the print job. The file descriptor and renderer are stored in
 * the activity's fields. On success, and also before Lollipop or for a PDF with no pages,
 * DismissProgressRunnable is posted. Any exception posts ShowErrorRunnable instead, which also
 * closes the dialog.
 */
package com.brivofen.pos2.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.brivofen.pos.R;

import java.io.File;

/**
 * 渲染 PDF 文件各页并逐页打印。
 */
final class PdfPrintTask implements Runnable {

    final SIIWebActivity activity;
    final File file;

    PdfPrintTask(SIIWebActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        try {
            activity.pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            // PdfRenderer exists only from API 21 (Lollipop). On older devices nothing is printed,
            // but the dialog is still dismissed.
            if (activity.pdfDescriptor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.pdfRenderer = new PdfRenderer(activity.pdfDescriptor);
                int length = activity.pdfRenderer.getPageCount();

                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        Paint paint = new Paint();
                        paint.setColor(Color.RED);
                        PdfRenderer.Page page = activity.pdfRenderer.openPage(i);
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        // The bitmap is filled white first because a new ARGB_8888 bitmap is
                        // transparent and render draws only the page content onto it.
                        new Canvas(bitmap).drawColor(activity.getResources().getColor(R.color.white));
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        SIIWebActivity.printBitmap(activity, bitmap);
                        // The bitmap and the page are released after each print, so only one page
                        // is open at a time, as PdfRenderer requires.
                        bitmap.recycle();
                        page.close();
                    }

                    for (int i = 0; i < 3; i++) {
                        activity.printer.printText("        \n        \n", "GBK", activity.usbDevice);
                    }

                    activity.printer.printText("  \n", "GBK", activity.usbDevice);
                    activity.printer.finishPrint(activity.usbDevice);
                }
            }

            activity.runOnUiThread(new DismissProgressRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new ShowErrorRunnable(this, e));
            e.printStackTrace();
        }
    }
}
