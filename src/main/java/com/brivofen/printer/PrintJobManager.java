/*
 * Sends print jobs to one or more printers picked by index from Printer's shared array, and
 * repeats them for extra copies. Each job is split into chunks of at most 256 bytes and then
 * closed with endJob. When copies is above 1, print keeps a clone of each job in pendingData, and
 * flush later resends them. Call setCopies before printing and flush after, because setCopies
 * discards any queued jobs.
 */
package com.brivofen.printer;

import android.content.Context;

import com.torravo.command.EscCommand;
import com.torravo.util.ByteConverter;
import com.d.TsplBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressWarnings("unused")
public final class PrintJobManager {
    /**
     * Jobs kept only while copies is above 1, for flush to resend; emptied by flush and setCopies.
     */
    public List<Vector<Byte>> pendingData = null;
    int copies = 1;
    Context context;
    private boolean showToast = true;
    /**
     * Strings parsed as integers to index Printer.getPrinters(); a non-numeric entry throws
     * NumberFormatException.
     */
    private List<String> printerIndexes;

    public PrintJobManager(Context context, List<String> printerIndexes) {
        this.context = context;
        this.pendingData = new ArrayList<Vector<Byte>>();
        this.printerIndexes = printerIndexes;
    }

    private void showToast(Context context, String message) {
        new Thread(new ToastTask(this, context, message)).start();
    }

    private void clearPending() {
        this.pendingData.clear();
    }

    /**
     * Sends the job to each listed printer, skipping empty slots. A connected printer is sent to
     * at once. Any other printer gets startJob first and then the same chunking. In both cases
     * endJob follows, along with a toast when a context is set.
     */
    private void sendToPrinters(Vector<Byte> bytes) {
        for (int i = 0; i < this.printerIndexes.size(); i++) {
            Printer printer = Printer.getPrinters()[Integer.parseInt(this.printerIndexes.get(i))];
            if (printer != null) {
                if (printer.isConnected()) {
                    Vector<Byte> tempVector = new Vector<Byte>();

                    for (int j = 0; j < bytes.size(); j++) {
                        // A chunk is flushed once it reaches 256 bytes, before the next byte is
                        // added. For example, 600 bytes go out as 256, 256 and 88.
                        if (tempVector.size() >= 256) {
                            printer.send(tempVector);
                            tempVector.clear();
                        }
                        tempVector.add(bytes.get(j));
                    }

                    if (tempVector.size() > 0) {
                        printer.send(tempVector);
                        tempVector.clear();
                        // The bytes 27, 64 follow only if the last chunk was not empty, so an
                        // empty job gets no trailer but still gets endJob.
                        printer.send(ByteConverter.toVector(new byte[]{27, 64}));
                    }

                    printer.endJob();
                    if (this.showToast && context != null)
                        showToast(context, context.getString(StringIds.printJobSent));
                } else {
                    printer.startJob();
                    Vector<Byte> printerCommands = new Vector<Byte>();

                    for (int j = 0; j < bytes.size(); j++) {
                        if (printerCommands.size() >= 256) {
                            printer.send(printerCommands);
                            printerCommands.clear();
                        }

                        printerCommands.add(bytes.get(j));
                    }

                    if (printerCommands.size() > 0) {
                        printer.send(printerCommands);
                        printerCommands.clear();
                        printer.send(ByteConverter.toVector(new byte[]{27, 64}));
                    }

                    printer.endJob();
                    if (this.showToast && context != null)
                        showToast(context, context.getString(StringIds.printJobSent));
                }
            }
        }
    }

    public final void flush() {
        // Starts at 1 because print has already sent each job once. With copies = 3, each pending
        // job is sent twice more, which makes three copies in all.
        for (int j = 1; j < this.copies; j++) {
            for (int i = 0; i < this.pendingData.size(); i++) {
                sendToPrinters(this.pendingData.get(i));
            }
        }
        clearPending();
    }

    public final void setCopies(int copies) {
        this.copies = copies;
        // Clears jobs queued under the old copy count, so flush never resends them with the new
        // count.
        clearPending();
    }

    public final void printEsc(EscCommand escCommand) {
        print(escCommand.getBuffer());
        escCommand.clearBuffer();
    }

    public final void print(TsplBuilder tsplBuilder) {
        print(tsplBuilder.getBuffer());
        tsplBuilder.reset();
    }

    public final void print(Vector<Byte> bytes) {
        // Stores a clone, so later changes to the caller's vector, such as the clearing done by
        // printEsc and print(TsplBuilder) right after this call, leave the queued copy intact.
        if (this.copies > 1) this.pendingData.add((Vector<Byte>) bytes.clone());
        this.sendToPrinters(bytes);
    }
}
