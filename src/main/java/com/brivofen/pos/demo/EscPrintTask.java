/*
 * Connects the activity's printer, builds two left-aligned, normal-size label/value rows with
 * EscPrinter, then sends the buffer as GBK bytes through sendBytes. Only the
 * UnsupportedEncodingException from the GBK conversion is caught, and its stack trace is printed;
 * other runtime exceptions are not caught here.
 */
package com.brivofen.pos.demo;

import com.brivofen.printer.esc.EscPrinter;

import java.io.UnsupportedEncodingException;

final class EscPrintTask implements Runnable {
    final EscPrintClickListener listener;
    
    EscPrintTask(EscPrintClickListener listener) {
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
            escPrinter.printText(escPrinter.formatLine("订单编号", "201507161515\n"));
            escPrinter.printText(escPrinter.formatLine("SSSS", "201507161515\n"));
            listener.usbActivity.sendBytes(escPrinter.getBuffer().toString("gbk").getBytes("gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
