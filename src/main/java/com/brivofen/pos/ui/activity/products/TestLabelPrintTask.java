package com.brivofen.pos.ui.activity.products;

import android.util.Log;

import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.label.zpl.PrinterCommandEncoder;

/**
 * Sends a fixed test label chosen by activity.printZebraCount (1, 2 or 3). Any other value encodes an
 * empty command list.
 */
final class TestLabelPrintTask implements rx.functions.Func1 {

    final ProductListActivity activity;

    TestLabelPrintTask(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        // Commands are collected in order and encoded into one byte array, so every case ends in a
        // single startPrint call.
        PrinterCommandBuilder builder = new PrinterCommandBuilder();

        Log.e("ssss", "======" + activity.printZebraCount);
        // printZebraCount picks one of three fixed formats; for any other value, the empty
        // encoding is still passed to startPrint.
        if (activity.printZebraCount == 1) {
            builder.add("^XA");

            builder.add("^LH0,0"); // label home

            builder.add("^FO50,50");
            builder.add("^A0,32,25");
            builder.add("^FDExample1^FS");
            builder.add("^XZ");
        } else if (activity.printZebraCount == 2) {
            // Unlike cases 1 and 3, this format is added as one multi-line command rather than one
            // command per fragment.
            String zpl = "^XA\n" +
                    "^JMA^LL180^PW660^MD10^RP2^PON^LRN^LH10,0\n" +
                    "^FO20,147^AFN,26,13^FDZ007203149 - ZS565-110-001-1^FS\n" +
                    "^FO20,92^BY3,3,50^BCN,50,N,N,N,A^FDZ007203149^FS\n" +
                    "^FO20,92^BY3,2,4,50^BCN,50,Y,N,N,A^FD1100705042001^FS\n" +
                    "^FO480,5^BXN,6,200^FDZ007203149,1100705042001,ZS565-110-001-1,ABCD1234^FS\n" +
                    "^PQ1\n" +
                    "^XZ";
            builder.add(zpl);
        } else if (activity.printZebraCount == 3) {
            builder.add("^XA");
            builder.add("^FO10,10");
            builder.add("^BQN,2,10");
            builder.add("^FDMM,AAC-42^FS");
            builder.add("^XZ");
        }

        byte[] cmds = PrinterCommandEncoder.encode(builder.build());
        // ByteConverter converts the encoded bytes before the activity's print path receives them
        // under the key PRINT_KEY3.
        activity.startPrint(com.torravo.util.ByteConverter.toVector(cmds), "PRINT_KEY3");
        return null;
    }

}
