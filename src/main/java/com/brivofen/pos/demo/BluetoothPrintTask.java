/*
 * Builds a short receipt on a worker thread: it connects the activity's current printer, sets up
 * EscPrinter formatting, and prints a centred title, a double-size table line and then two
 * left-aligned label/value rows. Any exception along the way is logged under the activity's tag
 * rather than thrown.
 */
package com.brivofen.pos.demo;

import com.brivofen.printer.esc.EscPrinter;
import com.brivofen.core.util.Logger;

final class BluetoothPrintTask implements Runnable {
    final BluetoothPrintClickListener listener;
    
    BluetoothPrintTask(BluetoothPrintClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        try {
            listener.usbActivity.printer.connect();
            EscPrinter escPrinter = new EscPrinter();
            escPrinter.initialize();
            escPrinter.setDefaultLineSpacing();
            escPrinter.alignCenter();
            
            escPrinter.printText("美食餐厅\n\n");
            escPrinter.doubleSize();
            escPrinter.printText("桌号：1号桌\n\n");
            escPrinter.normalSize();
            
            escPrinter.alignLeft();
            escPrinter.printText(escPrinter.formatLine("订单编号", "201507161515\n"));
            escPrinter.printText(escPrinter.formatLine("点菜时间", "2016-02-16 10:46\n"));
            
            // The buffer is decoded and re-encoded as GBK, then sendBytes prints it on yet another
            // thread.
            listener.usbActivity.sendBytes(escPrinter.getBuffer().toString("gbk").getBytes("gbk"));
        } catch (Exception e) {
            Logger.e(listener.usbActivity.tag, "ddd" + e.getMessage());
        }
    }
}
