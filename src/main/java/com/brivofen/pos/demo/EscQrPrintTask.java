/*
 * Prints an order row and then a QR image. It connects the printer, buffers the row, writes raw
 * command bytes straight to the printer's output stream, renders a fixed string to a QR image
 * file, raster-encodes the decoded bitmap and prints it centred, then adds an end marker. The
 * buffer goes to sendBytes as raw bytes, without the GBK round trip the other print tasks use.
 */
package com.brivofen.pos.demo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivofen.printer.esc.EscPrinter;
import com.brivofen.core.util.PathUtil;
import com.brivofen.printer.graphic.QrCodeWriter;
import com.brivofen.printer.graphic.RasterEncoder;

import java.io.File;

final class EscQrPrintTask implements Runnable {
    final EscQrPrintClickListener listener;
    
    EscQrPrintTask(EscQrPrintClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        try {
            listener.usbActivity.printer.connect();
            EscPrinter escPrinter = new EscPrinter();
            escPrinter.initialize();
            escPrinter.setDefaultLineSpacing();
            escPrinter.alignLeft();
            escPrinter.normalSize();
            escPrinter.printText(escPrinter.formatLine("订单编号2", "201507161515\n"));
            
            // This inner catch only logs a failure in the raw-byte or QR steps, so the row already
            // buffered is still sent below.
            try{
    
                escPrinter.getOutputStream().write(0x1D);
        escPrinter.getOutputStream().write(0x45);
        escPrinter.getOutputStream().write(0x43);
        escPrinter.getOutputStream().write(0x01);
        
        escPrinter.getOutputStream().write(0x1D);
        escPrinter.getOutputStream().write(0x68);
        escPrinter.getOutputStream().write(0xA2);
        
        escPrinter.getOutputStream().write(0x1D);
        escPrinter.getOutputStream().write(0x48);
        escPrinter.getOutputStream().write(0x32);
    
                PathUtil imageGenerator = PathUtil.getInstance();
                // A millisecond timestamp in the file name gives each run its own image path in
                // the cache folder.
                String qrImagePath = imageGenerator.getFile(listener.usbActivity, "cache").getPath() + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
                // If saving the QR image fails, no image is printed, but the left-aligned end
                // marker still is.
                if (QrCodeWriter.saveQrCode("185739fdfa0f0ea77bee316d91b94417", qrImagePath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(qrImagePath);
                    byte[] rasterData = RasterEncoder.encodeRaster(bitmap);
                    escPrinter.resetLineSpacing();
                    escPrinter.alignCenter();
                    escPrinter.printImage(rasterData);
                }
                escPrinter.alignLeft();
                escPrinter.printText("\nend\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            listener.usbActivity.sendBytes(escPrinter.getBuffer().toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
