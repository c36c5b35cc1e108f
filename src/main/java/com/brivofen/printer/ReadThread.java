/*
 * Reads from a printer's connection in a loop until cancelled. Each read that returns bytes is
 * posted to the printer's handler as message 10000, with the byte count and a copy of the buffer.
 */
package com.brivofen.printer;

import android.os.Bundle;
import android.os.Message;

final class ReadThread extends Thread {
    final Printer printer;
    private volatile boolean running = false;
    /**
     * Reused for every read, so only the first read_data_cnt bytes of a posted array are valid.
     */
    private byte[] buffer = new byte[100];

    public ReadThread(Printer printer) {
        this.printer = printer;
        running = true;
    }

    public final void cancel() {
        this.running = false;
    }

    @Override
    public final void run() {
        try {
            while (this.running) {
                int cnt = this.printer.connection.read(this.buffer);
                if (cnt > 0) {
                    Message msg = Message.obtain();
                    msg.what = 10000;
                    Bundle bundle = new Bundle();
                    bundle.putInt("read_data_cnt", cnt);
                    // Cloned because the next read overwrites the buffer while the handler may
                    // still be using the posted array.
                    bundle.putByteArray("read_buffer_array", this.buffer.clone());
                    msg.setData(bundle);
                    this.printer.handler.sendMessage(msg);
                }
            }
        } catch (Exception ignored) {
            // Any read failure ends the loop, and the job is ended only if the printer's slot is
            // still registered.
            if (Printer.printers[this.printer.index] != null) this.printer.endJob();
        }
    }
}
